package com.bralevex.library

import com.aliyun.sls.android.producer.Log
import com.bralevex.venus.logserver.constant.LogLevel
import com.bralevex.venus.logserver.constant.LogType

/**
 * One record for the log service: its level, its type, and the fields it writes.
 */
interface LogEntry {
    fun logLevel(): LogLevel
    fun logType(): LogType
    fun writeTo(log: Log)
}
