/*
 * Handles the result of a cancel request from the order screen: it closes the loading dialog and,
 * when the server returned the order, stores it on the activity, clears it from OrderManager if it
 * was the order being dispatched, broadcasts "order_change" with its id and shows a toast.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.OrderManager;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * After a cancel: the order is no longer dispatched, the other screens hear of it, this one closes.
 */
class CancelOrderHandler implements AfterInit<Order> {
	private final OrderDetailActivity activity;
	private final LoadingDialog dialog;

	CancelOrderHandler(OrderDetailActivity activity, LoadingDialog dialog, int reason, String extraReason) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void call(Order order) {
		// Dismissed before the null check so the dialog also closes when the cancel gave no order.
		dialog.dismiss();
		if (order == null) return;
		activity.order = order;
		if (activity.isCurrentOrder()) {
			OrderManager.getInstance().setCurrentOrder(null);
		}
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("order_change").putExtra("order_id", order.getId()));
		Toast.makeText(activity, "订单已取消", Toast.LENGTH_SHORT).show();
		activity.onOrderUpdated(false);
	}
}
