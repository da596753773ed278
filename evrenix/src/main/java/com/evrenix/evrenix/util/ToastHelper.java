/*
 * Binds a short toast to one activity; make is the only way to get one, since the constructor is
 * private.
 */
package com.evrenix.evrenix.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short message over an activity.
 */
public class ToastHelper {

	private final Activity activity;

	private ToastHelper(Activity activity) {
		this.activity = activity;
	}

	public static ToastHelper make(Activity activity) {
		return new ToastHelper(activity);
	}

	public void show(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
