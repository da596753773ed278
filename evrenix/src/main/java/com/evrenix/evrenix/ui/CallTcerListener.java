/*
 * Opens the phone dialer with the driver's number filled in; ACTION_DIAL leaves placing the call
 * to the passenger, so no call permission is needed.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the order's driver.
 */
class CallTcerListener implements View.OnClickListener {
	private final OrderDetailActivity activity;
	private final String phone;

	CallTcerListener(OrderDetailActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
