package com.bralevex.library

import com.bralevex.venus.logserver.LoggerManager
import com.torsavio.module.basecommon.log.UserContextLog

/** Uploads the app's log to the log service when the backend asks for it (a push message). */
object LogManager {

    /** Reports the upload of log [type]; with [immediately] it is written at once. */
    fun upload(type: Int, immediately: Boolean) {
        LoggerManager.report(UserContextLog("LogManager", "log upload, type $type"), immediately)
    }
}
