package com.torsavio.module.basecommon.request

import com.squareup.moshi.u51f4

/**
 * 消息id请求
 * */
data class MessageIdRequest(
    @u51f4(name = "id")
    var id: String? = null
)
