package com.bralevex.library.baselibrary.init.utils

import android.util.Log

/**
 * The task dispatcher's log; silent unless debug is on.
 */
object DispatcherLog {
    private const val TAG = "TaskDispatcher"
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun i(msg: String) {
        if (debug) Log.i(TAG, msg)
    }
}
