package com.evrenix.evrenix.bean;

import java.io.Serializable;

/**
 * A coupon of the passenger's: its name, what is left of its value, when it expires, its colour.
 */
public class Coupon implements Serializable {
	private long id;
	private String name;
	private float leftValue;
	private String expire;
	private String bg_color;

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public float getLeftValue() {
		return leftValue;
	}
	public String getExpire() {
		return expire;
	}
	public String getBg_color() {
		return bg_color;
	}
}
