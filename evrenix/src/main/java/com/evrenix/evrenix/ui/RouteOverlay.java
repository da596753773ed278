package com.evrenix.evrenix.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;

/**
 * The order's driving route, its start marked with the app's start icon.
 */
class RouteOverlay extends DrivingRouteOverlay {
	private final OrderDetailActivity activity;

	RouteOverlay(OrderDetailActivity activity, BaiduMap map) {
		super(map);
		this.activity = activity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		return activity.startIcon;
	}
}
