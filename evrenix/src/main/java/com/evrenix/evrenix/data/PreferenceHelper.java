package com.evrenix.evrenix.data;

import android.content.Context;

/**
 * The app's preferences under the name the common address screen uses: the session's store.
 */
public class PreferenceHelper extends UserSession {

	public PreferenceHelper(Context context) {
		super(context);
	}
}
