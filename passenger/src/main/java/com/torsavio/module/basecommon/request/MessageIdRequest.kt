package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

/**
 * 消息id请求
 * */
data class MessageIdRequest(
    @Json(name = "id")
    var id: String? = null
)
