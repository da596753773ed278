package com.evrenix.evrenix.common;

/**
 * The logged-in passenger of this process, for code that has no session at hand.
 */
public class Session {
	public static long userId;
}
