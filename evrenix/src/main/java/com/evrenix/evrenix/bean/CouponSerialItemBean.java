package com.evrenix.evrenix.bean;

/**
 * One use of a coupon: the order it paid for, how much and when.
 */
public class CouponSerialItemBean {

	private long order_id;
	private float value;
	private String time;

	public long getOrder_id() {
		return order_id;
	}

	public float getValue() {
		return value;
	}

	public String getTime() {
		return time;
	}
}
