package com.torsavio.module.basecommon.request

import com.squareup.moshi.u51f4

/**
 * 消息已读请求
 * */
data class MessageReadRequest(
    @u51f4(name = "msgId")
    var msgId: String? = null
)
