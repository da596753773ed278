package com.bralevex.library.tts

import android.util.Log

/**
 * Both levels print only when debug is true, which defaults to false until init is called.
 */
object TTSLogger {
    private var tag = "Logger"
    var debug: Boolean = false

    /**
     * 初始化
     *
     * @param tag 必须，设置log日志前缀
     * @param isDebug 必须，设置是否开启log日志
     */
    fun init(tag: String, isDebug : Boolean) {
        debug = isDebug
        this.tag = tag
    }

    /**
     * debug级别 log日志打印
     *
     * @param msg main message
     */
    fun debug(msg: String) {
        if (debug) {
            Log.d(tag, msg)
        }
    }


    /**
     * error级别 log日志打印
     *
     * @param msg main message
     */
    fun error(msg: String) {
        // Errors are suppressed too when debug is off.
        if (debug) {
            Log.e(tag, msg)
        }
    }
}
