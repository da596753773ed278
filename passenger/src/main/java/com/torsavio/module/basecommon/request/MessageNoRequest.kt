package com.torsavio.module.basecommon.request

import com.squareup.moshi.u51f4

/**
 * 消息编号请求
 * */
data class MessageNoRequest(
    @u51f4(name = "messageNo")
    var messageNo: String? = null
)
