/*
 * Builds a normal-level log entry of type Other that records a class name, message, phone and
 * driver number. Phone and driver number are read when the entry is written.
 */
package com.torsavio.module.basecommon.log

import com.aliyun.sls.android.producer.Log
import com.bralevex.library.LogEntry
import com.bralevex.library.baselibrary.cache.UserCacheModel
import com.bralevex.venus.logserver.constant.LogLevel
import com.bralevex.venus.logserver.constant.LogType

open class UserContextLog(private val className:String,private val msg:String): LogEntry {
    override fun logLevel(): LogLevel {
        return  LogLevel.NORMAL;
    }

    override fun logType(): LogType {
        return LogType.Other;
    }

    override fun writeTo(log: Log) {
        log.putContent("className",className)
        log.putContent("msg",msg)
        // If the cached user lookup throws, "phoneError" is logged instead. A null phone logs
        // "phoneNull", so the "phone" key is always written.
        var phone: String
        try {
            phone = UserCacheModel.instance.user.phone?:"phoneNull"
        }catch (e:Exception){
            phone = "phoneError"
        }
        log.putContent("phone",phone);

        // The driver number is stored under the "uid" key, with "uidNull" or "uidError" as
        // fallbacks.
        var driverNo: String
        try {
            driverNo = UserCacheModel.instance.user.driverNo?:"uidNull"
        }catch (e:Exception){
            driverNo = "uidError"
        }
        log.putContent("uid",driverNo);
    }
}
