package com.bralevex.venus.logserver

import com.bralevex.library.LogEntry

/**
 * Reports app events to the log service.
 */
object LoggerManager {

    /** With [immediately] the entry is written at once, otherwise it is queued. */
    @JvmStatic
    fun report(entry: LogEntry, immediately: Boolean) {
        if (immediately) LogUploader.upload(entry) else LogUploader.log(entry)
    }
}
