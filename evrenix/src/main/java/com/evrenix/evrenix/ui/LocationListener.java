/*
 * Draws each location fix from the SDK as the my-location point on OrderDetailActivity's map,
 * using the activity's mapView, baiduMap and followCheckBox fields directly.
 */
package com.evrenix.evrenix.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * Shows the passenger's position on the order's map; in follow mode the map keeps it centred.
 */
class LocationListener implements BDLocationListener {
	private final OrderDetailActivity activity;

	LocationListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix or a null mapView ends the callback before the map is touched.
		if (location == null || activity.mapView == null) return;
		activity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
				.latitude(location.getLatitude()).longitude(location.getLongitude()).build());
		// The checkbox is read on every fix, so toggling it takes effect at the next update.
		if (activity.followCheckBox.isChecked()) {
			activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
					new LatLng(location.getLatitude(), location.getLongitude())));
		}
	}
}
