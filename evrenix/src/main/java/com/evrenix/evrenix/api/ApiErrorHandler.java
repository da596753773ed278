package com.evrenix.evrenix.api;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user why a call failed.
 */
public class ApiErrorHandler {

	public static void handle(Activity activity, LoginResult result) {
		Toast.makeText(activity, result.getError(), Toast.LENGTH_SHORT).show();
	}
}
