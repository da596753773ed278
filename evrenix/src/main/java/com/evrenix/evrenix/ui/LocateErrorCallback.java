/*
 * After a location attempt on the instant-order screen, hides the loading dialog and shows a toast
 * with either the address or a failure message.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Tells the user where they are, or that they could not be located.
 */
class LocateErrorCallback implements AfterInit<BDLocation> {
	private final PublishNowOrderActivity activity;
	private final LoadingDialog loading;

	LocateErrorCallback(PublishNowOrderActivity activity, LoadingDialog loading) {
		this.activity = activity;
		this.loading = loading;
	}

	@Override
	public void call(BDLocation location) {
		loading.dismiss();
		// A null location counts as failure, and otherwise getAddrStr follows a current-location
		// prefix.
		Toast.makeText(activity, location == null ? "定位失败" : "当前位置：" + location.getAddrStr(), Toast.LENGTH_SHORT).show();
	}
}
