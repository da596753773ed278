/*
 * Sends the mobile, password and code through UserApi.register.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Registers the phone with its password and the texted code.
 */
class RegisterTask extends AsyncRequest<Boolean> {
	private final String mobile, password, code;

	RegisterTask(RegistActivity activity, String mobile, String password, String code) {
		this.mobile = mobile;
		this.password = password;
		this.code = code;
	}

	@Override
	protected Boolean load() throws AsyncException {
		UserApi.register(mobile, password, code);
		// The server gives no data back, so true only marks that register returned without
		// throwing.
		return true;
	}
}
