/*
 * Routes the keyboard's editor action into the coupon screen's own click handling, as if the
 * submit view had been tapped.
 */
package com.evrenix.evrenix.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key submits the card number.
 */
class CardEditorActionListener implements TextView.OnEditorActionListener {
	private final CouponGetActivity activity;

	CardEditorActionListener(CouponGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onClick(activity.submitView);
		// Every actionId submits, and returning true consumes the action so the keyboard runs no
		// default behaviour.
		return true;
	}
}
