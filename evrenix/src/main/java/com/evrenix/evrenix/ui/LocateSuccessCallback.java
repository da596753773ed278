/*
 * Fetches, as an async request, the last fix known to a LocationClient built on the application
 * context.
 */
package com.evrenix.evrenix.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Reads where the device was last located.
 */
class LocateSuccessCallback extends AsyncRequest<BDLocation> {

	LocateSuccessCallback(PublishNowOrderActivity activity) {
	}

	@Override
	protected BDLocation load() {
		// A new client is created per call, and no locating is started here.
		return new LocationClient(App.context).getLastKnownLocation();
	}
}
