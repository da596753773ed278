/*
 * Fetches the order with the id given at construction through OrderApi, with the coupon-use screen
 * as context; any failure comes out of load as an AsyncException.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Loads the order a coupon paid for.
 */
class OrderDetailCallback extends AsyncRequest<Order> {
	private final CouponSerialActivity activity;
	private final long orderId;

	OrderDetailCallback(CouponSerialActivity activity, long orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	protected Order load() throws AsyncException {
		return OrderApi.findOrderById(activity, orderId);
	}
}
