package com.evrenix.evrenix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialler with a number.
 */
public class PhoneCaller {

	public static void call(Context context, String phone) {
		// ACTION_DIAL only fills the dialler with the number; the user still places the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
