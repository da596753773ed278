/*
 * Process-wide logger over Android Log under one tag. Error and debug messages are written only
 * when debug mode is on, while warnings are always written. Tag and debug flag are fixed by
 * whichever getInstance call creates the instance.
 */
package com.torsavio.library.map.log

import android.util.Log

class DefaultLog private constructor() : Logger {

    override fun error(msg: String) {
        if (debugMode) {
            Log.e(TAG, msg)
        }
    }

    override fun log(msg: String) {
        if (debugMode) {
            Log.d(TAG, msg)
        }
    }

    override fun warn(msg: String) {
        Log.w(TAG, msg)
    }

    private var TAG = ""
    fun setTag(tag: String) {
        TAG = tag
    }

    companion object {
        private var mInstance: DefaultLog? = null
        private var debugMode: Boolean = false

        /**
         * Only the first call applies tag and debug; later calls return the same instance and
         * ignore both arguments.
         */
        @JvmOverloads
        fun getInstance(tag: String, debug: Boolean = true): DefaultLog {
            if (mInstance == null) {
                mInstance = DefaultLog()
                mInstance?.setTag(tag)
                debugMode = debug
            }
            return mInstance!!
        }
    }
}
