/*
 * Background request that cancels one order through OrderApi, carrying the order id, a reason code
 * and a free-text reason.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Asks the server to cancel the order, with the reason.
 */
class CancelOrderTask extends AsyncRequest<Order> {
	private final long orderId;
	private final int reason;
	private final String extraReason;

	CancelOrderTask(OrderDetailActivity activity, Long orderId, int reason, String extraReason) {
		// The order id arrives as a Long and is unboxed here, so a null id throws
		// NullPointerException when the task is built.
		this.orderId = orderId;
		this.reason = reason;
		this.extraReason = extraReason;
	}

	@Override
	protected Order load() throws AsyncException {
		return OrderApi.cancelOrder(orderId, reason, extraReason);
	}
}
