/*
 * Background request for one order's driver info JSON, built either from the rating screen or
 * straight from an order id.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.google.gson.JsonObject;

/**
 * Loads the score and trip count of the order's driver.
 */
class DriverScoreTask extends AsyncRequest<JsonObject> {
	private final long orderId;

	DriverScoreTask(EvaluateRateActivity activity) {
		this(activity.order.getId());
	}

	/**
	 * LoadTask reuses this constructor with the cancelled order's id.
	 */
	DriverScoreTask(long orderId) {
		this.orderId = orderId;
	}

	@Override
	protected JsonObject load() throws AsyncException {
		return OrderApi.findDriverInfo(orderId);
	}
}
