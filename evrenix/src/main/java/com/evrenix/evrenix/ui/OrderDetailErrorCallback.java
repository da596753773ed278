/*
 * Handles the order loaded for the coupon-use screen. The dialog is dismissed on every outcome,
 * and a non-null order opens OrderDetailActivity with its id as the "order_id" extra.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Opens the loaded order; a failed load stays on the list.
 */
class OrderDetailErrorCallback implements AfterInit<Order> {
	private final CouponSerialActivity activity;
	private final LoadingDialog loading;

	OrderDetailErrorCallback(CouponSerialActivity activity, LoadingDialog loading) {
		this.activity = activity;
		this.loading = loading;
	}

	@Override
	public void call(Order order) {
		loading.dismiss();
		// Null means the load failed, so the screen stays where it is.
		if (order == null) return;
		activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("order_id", order.getId()));
	}
}
