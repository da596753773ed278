package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Asks the server for the text that shares the trip.
 */
class ShareTask extends AsyncRequest<String> {
	private final long orderId;

	ShareTask(TripDetailActivity activity) {
		this.orderId = activity.order.getId();
	}

	@Override
	protected String load() throws AsyncException {
		return OrderApi.shareOrder(orderId);
	}
}
