package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Asks the server to text a code to the phone: "200" once sent, else the error.
 */
class SmsCodeTask extends AsyncRequest<String> {
	private final String mobile;

	SmsCodeTask(RegistActivity activity, String mobile) {
		this.mobile = mobile;
	}

	@Override
	protected String load() {
		return UserApi.getVerifyCode(mobile);
	}
}
