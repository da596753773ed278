/*
 * Ends a share-text request: the token is dismissed on every outcome, and a non-null text is
 * passed with the activity to DisplayUtil.shareText.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.util.DisplayUtil;
import com.evrenix.evrenix.util.RequestToken;

/**
 * Hands the share text to the apps that share.
 */
class ShareCallback implements AfterInit<String> {
	private final TripDetailActivity activity;
	private final RequestToken token;

	ShareCallback(TripDetailActivity activity, RequestToken token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void call(String text) {
		token.dismiss();
		// Null means the request failed, so no share is offered.
		if (text != null) {
			DisplayUtil.shareText(activity, text);
		}
	}
}
