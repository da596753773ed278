package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a payment went through: the order is loaded again and its rating offered.
 */
class PayOkReceiver extends BroadcastReceiver {
	private final OrderDetailActivity activity;

	PayOkReceiver(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshOrderDetail(true);
	}
}
