package com.evrenix.evrenix.util;

import android.util.Log;

/**
 * Writes to the platform log.
 */
public class AppLogger {

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
