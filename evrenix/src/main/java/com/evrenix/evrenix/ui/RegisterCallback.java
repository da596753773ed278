/*
 * Ends a registration attempt: the request token is dismissed on every outcome. Only a non-null
 * result shows the success toast and closes the screen.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.util.RequestToken;

/**
 * The account exists: the screen closes.
 */
class RegisterCallback implements AfterInit<Boolean> {
	private final RegistActivity activity;
	private final RequestToken token;

	RegisterCallback(RegistActivity activity, RequestToken token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void call(Boolean registered) {
		token.dismiss();
		// Null means the register request failed, so the form stays open.
		if (registered == null) return;
		Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
