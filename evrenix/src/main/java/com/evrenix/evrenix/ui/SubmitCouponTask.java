/*
 * Redeems the card number through UserApi.exchangeCoupon and returns the coupon the server gives
 * back.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Coupon;

/**
 * Redeems the card number.
 */
class SubmitCouponTask extends AsyncRequest<Coupon> {
	private final String card;

	SubmitCouponTask(CouponGetActivity activity, CharSequence card) {
		// The text is copied to a String here, so later edits to the field do not change what is
		// sent.
		this.card = card.toString();
	}

	@Override
	protected Coupon load() throws AsyncException {
		return UserApi.exchangeCoupon(card);
	}
}
