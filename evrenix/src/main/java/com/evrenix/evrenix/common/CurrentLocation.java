package com.evrenix.evrenix.common;

/**
 * Where the passenger was last located (degrees); LocationHelper keeps it.
 */
public class CurrentLocation {

	public static double latitude;
	public static double longitude;
}
