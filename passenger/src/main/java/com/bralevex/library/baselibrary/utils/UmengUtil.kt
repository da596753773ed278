package com.bralevex.library.baselibrary.utils

import com.bralevex.library.log.LogUtil

/**
 * Custom error logs and event counts. There is no analytics service here, so both go to the log.
 */
object UmengUtil {

    @JvmStatic
    fun generateCustomLog(msg: String, tag: String) {
        LogUtil.e("[$tag]", msg)
    }

    @JvmStatic
    fun generateCustomLog(throwable: Throwable, tag: String) {
        LogUtil.e("[$tag]", throwable)
    }

    @JvmStatic
    fun stat(eventId: String?) {
        LogUtil.i("stat", eventId)
    }

    @JvmStatic
    fun stat(eventId: String?, data: Map<String, Any?>) {
        LogUtil.i("stat", eventId, data)
    }
}
