/*
 * Runs after the complaint request: it closes the progress token, and on success shows a
 * confirmation toast and ends the complaint screen.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.util.RequestToken;

/**
 * The complaint was taken: the screen closes.
 */
class ComplaintSubmitCallback implements AfterInit<Boolean> {
	private final ComplaintActivity activity;
	private final RequestToken token;

	ComplaintSubmitCallback(ComplaintActivity activity, RequestToken token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void call(Boolean sent) {
		// Comes before the null check so that the progress also goes away when sending failed and
		// sent is null.
		token.dismiss();
		if (sent == null) return;
		Toast.makeText(activity, "投诉已提交", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
