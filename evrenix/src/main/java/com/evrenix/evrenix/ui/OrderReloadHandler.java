package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Shows the reloaded order; one still waiting for payment says so.
 */
class OrderReloadHandler extends OrderDetailHandler {

	OrderReloadHandler(OrderDetailActivity activity, LoadingDialog dialog) {
		super(activity, dialog, false);
	}

	@Override
	public void call(Order order) {
		super.call(order);
		if (order != null && order.getState() == Order.STATE.WAIT_PAY) {
			Toast.makeText(activity, "订单尚未支付", Toast.LENGTH_SHORT).show();
		}
	}
}
