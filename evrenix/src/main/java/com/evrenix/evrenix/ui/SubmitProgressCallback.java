/*
 * Ends a reservation submit: the dialog is dismissed on every outcome. A published order shows a
 * toast, opens OrderDetailActivity with the order's id as "order_id", and finishes the form.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * After submitting a reservation: the submitted order's screen in place of the form.
 */
class SubmitProgressCallback implements AfterInit<Order> {
	private final PublishOrderActivity activity;
	private final LoadingDialog dialog;

	SubmitProgressCallback(PublishOrderActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void call(Order order) {
		dialog.dismiss();
		// Null means the submit failed, so the form stays with what was entered.
		if (order == null) return;
		Toast.makeText(activity, "预约成功", Toast.LENGTH_SHORT).show();
		activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("order_id", order.getId()));
		// Finishing after the detail screen starts takes the form off the back stack, so going
		// back does not land on it.
		activity.finish();
	}
}
