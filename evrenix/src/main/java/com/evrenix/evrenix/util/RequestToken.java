package com.evrenix.evrenix.util;

import android.content.Context;

/**
 * The loading dialog of one request, handed to the request's callback, which dismisses it.
 */
public class RequestToken extends LoadingDialog {

	public RequestToken(Context context) {
		super(context);
	}
}
