/*
 * Baidu location listener for the address screen that dismisses the loading dialog on each fix and
 * warns with a toast when no location arrived.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Ends the wait for the first fix, which gives the searches their city.
 */
class LocateCallback implements BDLocationListener {
	private final AddressInputActivity activity;
	private final LoadingDialog dialog;

	LocateCallback(AddressInputActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		dialog.dismiss();
		if (location == null) {
			// The toast says the search will cover the whole country.
			Toast.makeText(activity, "定位失败，将在全国范围内搜索", Toast.LENGTH_SHORT).show();
		}
	}
}
