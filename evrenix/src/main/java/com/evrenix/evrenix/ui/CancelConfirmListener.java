package com.evrenix.evrenix.ui;

import android.content.DialogInterface;

/**
 * Cancels the order once the passenger confirmed: on the order screen at once, on the cancel
 * reason screen with the reason given.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
	private final OrderDetailActivity activity;
	private final CancelReason reason;

	CancelConfirmListener(OrderDetailActivity activity) {
		this.activity = activity;
		this.reason = null;
	}

	CancelConfirmListener(CancelReason reason) {
		this.activity = null;
		this.reason = reason;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (reason != null) {
			reason.submitCancel();
		} else {
			activity.cancelOrderRequest(activity.order.getId(), 0, "");
		}
	}
}
