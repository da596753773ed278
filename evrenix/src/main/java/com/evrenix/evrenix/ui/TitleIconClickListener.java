package com.evrenix.evrenix.ui;

import android.view.View;

/**
 * The title bar's phone: calls the order's driver.
 */
class TitleIconClickListener implements View.OnClickListener {
	private final OrderDetailActivity activity;

	TitleIconClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new CallTcerListener(activity, activity.order.getTcer_mobile()).onClick(v);
	}
}
