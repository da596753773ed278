package com.evrenix.evrenix.util;

/**
 * The status bar's colour. The app's screens draw no content behind the status bar, so it keeps
 * the theme's colour.
 */
public class StatusBarUtils {

	public static void setStatusBarColor(int colorRes) {
	}
}
