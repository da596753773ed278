/*
 * Shows each order as a TwoLineAdapter row: its route from start to end on top, and its use time
 * below. When the adapter is built with showState, the time is followed by a label for the order's
 * state.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;

import com.evrenix.evrenix.bean.Order;

import java.util.ArrayList;

/**
 * Orders: from where to where, when, and (if asked) their state.
 */
public class OrderAdapter extends TwoLineAdapter<Order> {

	private final boolean showState;

	public OrderAdapter(Context context, ArrayList<Order> orders, boolean showState) {
		super(context, orders);
		this.showState = showState;
	}

	@Override
	protected CharSequence title(Order order) {
		return order.getStart_addr() + " → " + order.getEnd_addr();
	}

	@Override
	protected CharSequence detail(Order order) {
		return order.getUse_time() + (showState ? "  " + stateText(order.getState()) : "");
	}

	/**
	 * UNKNOWN gives no label, and any state not listed here falls to the cancelled label. The
	 * state must not be null, since switching on a null enum throws.
	 */
	private static String stateText(Order.STATE state) {
		switch (state) {
		case UN_HANDLE:
			return "等待接单";
		case GOING:
			return "司机前往";
		case TRANSPORTING:
			return "行驶中";
		case WAIT_PAY:
			return "等待支付";
		case COMPLETE:
			return "待评价";
		case EVALUATED:
			return "已评价";
		case UNKNOWN:
			return "";
		default:
			return "已取消";
		}
	}
}
