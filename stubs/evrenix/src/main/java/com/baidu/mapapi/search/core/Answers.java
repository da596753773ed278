// Stand-in for the Baidu search SDK (a server, not served): answers arrive on the main thread after the
// request returns, as the SDK's do.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public class Answers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
