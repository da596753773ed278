/*
 * Cancels the order through OrderApi.cancelOrder and returns the order as the server has it
 * afterwards.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Cancels the order with the reason the passenger gave.
 */
class SubmitTask extends AsyncRequest<Order> {
	private final long orderId;
	private final String reasonText;

	/**
	 * The id and reason are copied now, so a reason changed after the task is built is not sent.
	 */
	SubmitTask(CancelReason activity) {
		this.orderId = activity.orderId;
		this.reasonText = activity.reasonText;
	}

	@Override
	protected Order load() throws AsyncException {
		return OrderApi.cancelOrder(orderId, 0, reasonText);
	}
}
