package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.CouponSerialItemBean;

import java.util.List;

/**
 * Shows the coupon's uses; a failed load leaves the list empty.
 */
class SerialListErrorCallback implements AfterInit<List<CouponSerialItemBean>> {
	private final CouponSerialActivity activity;

	SerialListErrorCallback(CouponSerialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(List<CouponSerialItemBean> items) {
		if (items == null) return;
		activity.items.clear();
		activity.items.addAll(items);
		activity.adapter.notifyDataSetChanged();
	}
}
