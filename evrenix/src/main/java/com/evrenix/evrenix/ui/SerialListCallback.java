/*
 * Loads the list of uses of one coupon from UserApi. The coupon's id is copied from the activity
 * at construction, so load reads nothing from the activity.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.CouponSerialItemBean;

import java.util.List;

/**
 * Loads the uses of the screen's coupon.
 */
class SerialListCallback extends AsyncRequest<List<CouponSerialItemBean>> {
	private final long couponId;

	SerialListCallback(CouponSerialActivity activity) {
		this.couponId = activity.coupon.getId();
	}

	@Override
	protected List<CouponSerialItemBean> load() throws AsyncException {
		return UserApi.findCouponSerial(couponId);
	}
}
