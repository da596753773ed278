package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

/**
 * @desc 推送已读请求
 */
data class PushReadRequest(@Json(name = "id") var id: String? = null)
