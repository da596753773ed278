package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Ends the wait for the first fix, which gives the destination search its city.
 */
class LocationCallback implements BDLocationListener {
	private final PublishNowOrderActivity activity;
	private final LoadingDialog loading;

	LocationCallback(PublishNowOrderActivity activity, LoadingDialog loading) {
		this.activity = activity;
		this.loading = loading;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		loading.dismiss();
		if (location == null) {
			Toast.makeText(activity, "定位失败，将在全国范围内搜索", Toast.LENGTH_SHORT).show();
		}
	}
}
