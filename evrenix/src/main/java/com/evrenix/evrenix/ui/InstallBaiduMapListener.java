/*
 * Dialog button handler on the order detail screen that fires a market view intent for the Baidu
 * Map package.
 */
package com.evrenix.evrenix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Baidu Map app's page in the app market.
 */
class InstallBaiduMapListener implements DialogInterface.OnClickListener {
	private final OrderDetailActivity activity;

	InstallBaiduMapListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button wired to this listener opens the market
		// page.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.baidu.BaiduMap")));
	}
}
