/*
 * Logs under one fixed tag, joining the arguments with spaces. A Throwable becomes its full stack
 * trace, and null prints as "null".
 */
package com.bralevex.library.log

import android.util.Log

object LogUtil {
    private const val TAG = "LogUtil"

    @JvmStatic
    fun d(vararg msg: Any?) {
        Log.d(TAG, join(msg))
    }

    @JvmStatic
    fun i(vararg msg: Any?) {
        Log.i(TAG, join(msg))
    }

    @JvmStatic
    fun e(vararg msg: Any?) {
        Log.e(TAG, join(msg))
    }

    private fun join(msg: Array<out Any?>) = msg.joinToString(" ") {
        if (it is Throwable) Log.getStackTraceString(it) else it.toString()
    }
}
