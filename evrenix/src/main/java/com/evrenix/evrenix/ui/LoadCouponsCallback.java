/*
 * Ends a coupon list refresh and, when coupons arrived, replaces the screen's list and redraws it.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Coupon;

import java.util.List;

/**
 * Shows the loaded coupons in place of the old list.
 */
class LoadCouponsCallback implements AfterInit<List<Coupon>> {
	private final CouponActivity activity;

	LoadCouponsCallback(CouponActivity activity, boolean pullDown) {
		this.activity = activity;
	}

	@Override
	public void call(List<Coupon> coupons) {
		// The spinner stops before the null check, so a failed load does not leave it running.
		activity.listHolder.pullToRefresh.onRefreshComplete();
		if (coupons == null) return;
		activity.coupons.clear();
		activity.coupons.addAll(coupons);
		activity.adapter.notifyDataSetChanged();
	}
}
