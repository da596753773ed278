package com.bralevex.venus.logserver

import com.bralevex.library.LogEntry
import com.bralevex.library.util.concurrent.GlobalExecutor

/**
 * Sends log entries to the log service through [LogServer].
 */
object LogUploader {

    private val executor by lazy { GlobalExecutor.getIOExecutor("LogUploader") }

    /** Queues [entry]; it is written on a background thread. */
    @JvmStatic
    fun log(entry: LogEntry) {
        executor.execute { LogServer.log(entry) }
    }

    /** Writes [entry] now, on the calling thread. */
    @JvmStatic
    fun upload(entry: LogEntry) {
        LogServer.log(entry)
    }
}
