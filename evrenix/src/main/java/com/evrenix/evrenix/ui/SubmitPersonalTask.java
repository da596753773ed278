/*
 * Sends the user id, company id and name through UserApi.submitPersonal and returns the company
 * the server answers with.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Company;

/**
 * Saves the passenger's name and who the rides are for.
 */
class SubmitPersonalTask extends AsyncRequest<Company> {
	/**
	 * All three values are fixed at construction, and the activity itself is not kept.
	 */
	private final long userId, companyId;
	private final String name;

	SubmitPersonalTask(CompletePersonalActivity activity, long userId, long companyId, String name) {
		this.userId = userId;
		this.companyId = companyId;
		this.name = name;
	}

	@Override
	protected Company load() throws AsyncException {
		return UserApi.submitPersonal(userId, companyId, name);
	}
}
