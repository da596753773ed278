/*
 * Background request that fetches the current driver coordinates for the order shown on the detail
 * screen.
 */
package com.evrenix.evrenix.ui;

import com.baidu.mapapi.model.LatLng;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Asks where the order's driver is.
 */
class DriverLocationTask extends AsyncRequest<LatLng> {
	private final OrderDetailActivity activity;

	DriverLocationTask(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LatLng load() throws AsyncException {
		// The order is read from the activity when load runs, not when the task is built.
		return OrderApi.findDriverLocation(activity.order.getId());
	}
}
