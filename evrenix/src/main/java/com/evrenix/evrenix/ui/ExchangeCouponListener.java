package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the coupon card exchange; the list reloads when it comes back with a coupon.
 */
class ExchangeCouponListener implements View.OnClickListener {
	private final CouponActivity activity;

	ExchangeCouponListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, CouponGetActivity.class), 1);
	}
}
