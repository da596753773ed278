/*
 * Holds the passenger's id, name, mobile and promo code, fixed by the constructor and only read
 * afterwards; UserSession.getUser builds one from shared preferences, with id 0 when none is
 * stored.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

/**
 * The logged-in passenger's account.
 */
public class User implements Serializable {
	private long id;
	private String name;
	private String mobile;
	private String pop_code;

	public User(long id, String name, String mobile, String pop_code) {
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		this.pop_code = pop_code;
	}

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPop_code() {
		return pop_code;
	}
}
