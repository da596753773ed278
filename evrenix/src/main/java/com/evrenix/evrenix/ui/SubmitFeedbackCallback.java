/*
 * Ends a feedback send: the dialog is dismissed on every outcome. A non-null result thanks the
 * passenger and finishes the screen, while a null one leaves the text in place.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Thanks the passenger for feedback that was sent and closes the screen.
 */
class SubmitFeedbackCallback implements AfterInit<Boolean> {
	private final FeedBackActivity activity;
	private final LoadingDialog dialog;

	SubmitFeedbackCallback(FeedBackActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void call(Boolean sent) {
		dialog.dismiss();
		if (sent == null) return;
		Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
