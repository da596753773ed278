package com.evrenix.evrenix.storage;

import android.content.Context;

/**
 * The passenger's session under the name the personal details screen uses: data.UserSession.
 */
public class UserSession extends com.evrenix.evrenix.data.UserSession {

	public UserSession(Context context) {
		super(context);
	}
}
