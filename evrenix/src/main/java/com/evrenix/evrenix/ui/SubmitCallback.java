package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.RequestToken;

/**
 * The order is cancelled: the screens showing it hear so, and this one closes.
 */
class SubmitCallback implements AfterInit<Order> {
	private final CancelReason activity;
	private final RequestToken token;

	SubmitCallback(CancelReason activity, RequestToken token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void call(Order order) {
		token.dismiss();
		if (order == null) return;
		told(activity, "订单已取消", order);
		activity.finish();
	}

	/** Tells the passenger what became of the order, and the screens showing it that it changed. */
	static void told(Activity activity, String text, Order order) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("order_change").putExtra("order_id", order.getId()));
	}
}
