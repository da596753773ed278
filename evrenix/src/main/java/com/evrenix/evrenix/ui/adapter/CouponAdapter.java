/*
 * Lays out each coupon as a two-line row, name and remaining value over the expiry, and paints the
 * row in the coupon's own background colour.
 */
package com.evrenix.evrenix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evrenix.evrenix.adapter.TwoLineAdapter;
import com.evrenix.evrenix.bean.Coupon;

import java.util.ArrayList;

/**
 * The passenger's coupons, each on its own colour.
 */
public class CouponAdapter extends TwoLineAdapter<Coupon> {

	public CouponAdapter(Context context, ArrayList<Coupon> coupons) {
		super(context, coupons);
	}

	@Override
	protected CharSequence title(Coupon coupon) {
		// Two spaces separate name and value; a left value of 5 ends the line with "5元".
		return coupon.getName() + "  " + coupon.getLeftValue() + "元";
	}

	@Override
	protected CharSequence detail(Coupon coupon) {
		return "有效期至 " + coupon.getExpire();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// Color.parseColor throws on a null or unreadable string, so bg_color must be "#RRGGBB",
		// "#AARRGGBB" or a known colour name.
		row.setBackgroundColor(Color.parseColor(getItem(position).getBg_color()));
		return row;
	}
}
