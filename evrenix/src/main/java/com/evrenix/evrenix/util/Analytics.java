package com.evrenix.evrenix.util;

import com.evrenix.evrenix.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts the user's actions with Umeng, by event number.
 */
public class Analytics {

	public static void track(int event) {
		MobclickAgent.onEvent(App.context, String.valueOf(event));
	}

	public static void logEvent(int event) {
		track(event);
	}

	public static void onEvent(int event) {
		track(event);
	}
}
