package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

/**
 * 消息已读请求
 * */
data class MessageReadRequest(
    @Json(name = "msgId")
    var msgId: String? = null
)
