package com.bralevex.library.baselibrary.utils

import android.os.Handler
import android.os.Looper

object GlobalTool {

    /** Posts work to the main thread. */
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
