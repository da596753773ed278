package com.evrenix.evrenix.util;

/**
 * Formats fees for display.
 */
public class DensityUtil {

	/** A fee with two decimals, e.g. 12.5 → "12.50". */
	public static String formatFee(float fee) {
		return String.format(java.util.Locale.US, "%.2f", fee);
	}
}
