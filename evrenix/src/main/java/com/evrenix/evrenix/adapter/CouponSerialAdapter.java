/*
 * Turns each coupon use into a TwoLineAdapter row: the amount deducted on top, the time it was
 * used underneath.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;

import com.evrenix.evrenix.bean.CouponSerialItemBean;

import java.util.ArrayList;

/**
 * The uses of a coupon: how much it paid and when.
 */
public class CouponSerialAdapter extends TwoLineAdapter<CouponSerialItemBean> {

	public CouponSerialAdapter(Context context, ArrayList<CouponSerialItemBean> items) {
		super(context, items);
	}

	@Override
	protected CharSequence title(CouponSerialItemBean item) {
		// The float is concatenated in Java's float form, so a value of 5 shows as 5.0 and 12.5 as
		// 12.5.
		return "抵扣 " + item.getValue() + "元";
	}

	@Override
	protected CharSequence detail(CouponSerialItemBean item) {
		return item.getTime();
	}
}
