/*
 * Puts a loaded coupon-use list into the activity's items and adapter through ListCallback.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.bean.CouponSerialItemBean;

/**
 * Shows the coupon's uses.
 */
class SerialListErrorCallback extends ListCallback<CouponSerialItemBean> {

	SerialListErrorCallback(CouponSerialActivity activity) {
		super(activity.items, activity.adapter);
	}
}
