package com.evrenix.evrenix.ui;

import android.content.DialogInterface;

/**
 * Cancels the order once the passenger confirmed.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
	private final OrderDetailActivity activity;

	CancelConfirmListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelOrderRequest(activity.order.getId(), 0, "");
	}
}
