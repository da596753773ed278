package com.bralevex.venus.logserver

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.bralevex.library.LogEntry

/**
 * Turns a [LogEntry] into a log-service record and hands it to the producer client.
 */
object LogServer {

    private val client = LogProducerClient()

    @JvmStatic
    fun log(entry: LogEntry) {
        val log = Log()
        log.putContent("level", entry.logLevel().name)
        log.putContent("type", entry.logType().name)
        entry.writeTo(log)
        client.addLog(log)
    }
}
