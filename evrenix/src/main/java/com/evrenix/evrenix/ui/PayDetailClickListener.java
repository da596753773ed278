/*
 * On click, opens PayDetailActivity with the whole order as the "order" extra. The order is read
 * at click time, so the latest loaded one goes.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the order's fee breakdown.
 */
class PayDetailClickListener implements View.OnClickListener {
	private final OrderDetailActivity activity;

	PayDetailClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PayDetailActivity.class).putExtra("order", activity.order));
	}
}
