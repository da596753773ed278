/*
 * After the personal details are saved, stores the returned company's id and name in UserSession
 * under "yc_id" and "yc_name". It then lets the activity choose between finishing and going to the
 * main screen.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.storage.UserSession;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Keeps the saved details in the session, where the form reads them, and goes on.
 */
class SubmitPersonalCallback implements AfterInit<Company> {
	private final CompletePersonalActivity activity;
	private final LoadingDialog dialog;

	SubmitPersonalCallback(CompletePersonalActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void call(Company company) {
		dialog.dismiss();
		// Null means the save failed, so the session keeps its old values and the form stays.
		if (company == null) return;
		UserSession session = new UserSession(activity);
		session.putLong("yc_id", company.getId());
		session.putString("yc_name", company.getName());
		// This runs after the session writes, so whatever screen comes next already reads the new
		// company.
		activity.finishOrGoMain();
	}
}
