/*
 * Builds a network log entry at normal level and network type, whose content is a JSON string
 * marking a request or a response with the message and current passenger number. writeTo stores
 * that JSON under "content", beside "serverTime".
 */
package com.torsavio.module.basecommon.log

import com.aliyun.sls.android.producer.Log
import com.bralevex.library.AccountManager
import com.bralevex.library.LogEntry
import com.bralevex.venus.logserver.constant.LogLevel
import com.bralevex.venus.logserver.constant.LogType
import org.json.JSONObject

class NetworkLogEntry(private val msg: String, private val isRequest: Boolean): LogEntry {
    private var serverTime: String? = null
    private var page: String? = null
    private var background = true //默认为true
    override fun logLevel(): LogLevel {
        return LogLevel.NORMAL
    }

    override fun logType(): LogType {
        return LogType.NetWork
    }

    /**
     * The JSON is rebuilt on each call, so the uid reflects the account at that moment. With no
     * account, org.json drops the "uid" key.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("background", background)
        jsonObject.put("uid", AccountManager.instance.account?.passengerNo)
        jsonObject.put("type", if (isRequest) "Request" else "Response")
        jsonObject.put("page", page)
        jsonObject.put("description", msg)
        return jsonObject.toString()
    }

    /**
     * toString supplies the logged content, so the content always matches the JSON format above.
     */
    override fun writeTo(log: Log) {
        log.putContent("content", toString())
        log.putContent("serverTime", serverTime)
    }
}
