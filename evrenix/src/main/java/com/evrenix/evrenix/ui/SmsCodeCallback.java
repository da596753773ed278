/*
 * Shows the outcome of a code request as a toast: the answer "200" shows the success string, and
 * any other answer is shown as the text the server sent.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AfterInit;

/**
 * Tells the passenger whether the code was sent.
 */
class SmsCodeCallback implements AfterInit<String> {
	private final RegistActivity activity;

	SmsCodeCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(String answer) {
		Toast.makeText(activity, "200".equals(answer) ? activity.getString(R.string.tips_verify_code_success) : answer,
				Toast.LENGTH_SHORT).show();
	}
}
