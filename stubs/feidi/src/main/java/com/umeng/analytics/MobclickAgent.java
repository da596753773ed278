// Stand-in for Umeng analytics' MobclickAgent (a vendor service, not served).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Errors the app reports go to the platform log. */
public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError", error);
    }
}
