package com.torsavio.module.basecommon.event

/**
 * 个推透传消息体
 * @description GetuiMessageEvent
 */
data class GetuiMessageEvent(
    var clientId: String? = null,
    var data: String? = null,

    )
