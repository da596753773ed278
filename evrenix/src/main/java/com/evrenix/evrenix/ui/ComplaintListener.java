/*
 * Click handler that starts ComplaintActivity for one order, passing the order's id as the
 * order_id extra.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrenix.evrenix.bean.Order;

/**
 * Opens the complaint about the driver of the cancelled order.
 */
class ComplaintListener implements View.OnClickListener {
	private final Activity activity;
	private final Order order;

	ComplaintListener(CancelDetailActivity activity) {
		// Takes the order from the cancel detail screen, while ComplainClickListener uses the
		// two-argument form.
		this(activity, activity.order);
	}

	ComplaintListener(Activity activity, Order order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ComplaintActivity.class).putExtra("order_id", order.getId()));
	}
}
