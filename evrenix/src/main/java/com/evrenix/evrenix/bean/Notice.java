package com.evrenix.evrenix.bean;

/**
 * A notice the server shows to every passenger.
 */
public class Notice {
	private String text;

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
