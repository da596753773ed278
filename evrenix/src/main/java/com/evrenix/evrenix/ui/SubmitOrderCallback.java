/*
 * Publishes the order built by the reservation form through OrderApi.publishOrder and returns the
 * order as the server answers it.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Submits the reservation.
 */
class SubmitOrderCallback extends AsyncRequest<Order> {
	private final Order order;

	SubmitOrderCallback(PublishOrderActivity activity, Order order) {
		this.order = order;
	}

	@Override
	protected Order load() throws AsyncException {
		return OrderApi.publishOrder(order);
	}
}
