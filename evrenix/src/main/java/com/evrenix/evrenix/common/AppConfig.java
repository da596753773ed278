package com.evrenix.evrenix.common;

import android.os.Environment;

/**
 * Where the app keeps its files.
 */
public class AppConfig {
	/** Voice notes recorded for instant orders. */
	public static String recordDir = Environment.getExternalStorageDirectory() + "/evrenix/record";
}
