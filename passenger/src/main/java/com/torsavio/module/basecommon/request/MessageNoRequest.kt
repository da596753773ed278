package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

/**
 * 消息编号请求
 * */
data class MessageNoRequest(
    @Json(name = "messageNo")
    var messageNo: String? = null
)
