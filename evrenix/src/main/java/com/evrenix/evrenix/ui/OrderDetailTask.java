/*
 * Fetches from the server the current state of the order that the detail screen holds.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Loads the screen's order as the server has it now.
 */
class OrderDetailTask extends AsyncRequest<Order> {
	private final OrderDetailActivity activity;

	OrderDetailTask(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Order load() throws AsyncException {
		// The id is read when load runs, not at construction, so an id set on the order after the
		// task was built is used.
		return OrderApi.findOrderById(activity, activity.order.getId());
	}
}
