package com.evrenix.evrenix.ui;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrenix.evrenix.async.AfterInit;

/**
 * Puts the driver on the map and asks again a few seconds later, while the driver is on the way.
 */
class DriverLocationHandler implements AfterInit<LatLng> {
	static final long INTERVAL = 5000;
	private final OrderDetailActivity activity;

	DriverLocationHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(LatLng driver) {
		activity.requesting = false;
		if (activity.mapView == null) return;
		if (driver != null) {
			if (activity.startMarker == null) {
				activity.startMarker = (Marker) activity.baiduMap.addOverlay(
						new MarkerOptions().position(driver).icon(activity.startIcon));
			} else {
				activity.startMarker.setPosition(driver);
			}
		}
		activity.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.loadDriverLocation();
			}
		}, INTERVAL);
	}
}
