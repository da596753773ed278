/*
 * Background request for the coupon list from UserApi.findCoupons, which needs nothing from the
 * screen.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Coupon;

import java.util.List;

/**
 * Loads the passenger's coupons.
 */
class LoadCouponsTask extends AsyncRequest<List<Coupon>> {

	LoadCouponsTask(CouponActivity activity) {
	}

	@Override
	protected List<Coupon> load() throws AsyncException {
		return UserApi.findCoupons();
	}
}
