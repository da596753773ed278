package com.torsavio.module.business.webview.dto

import com.squareup.moshi.JsonClass

/**
 * @param type "0" 只统计事件 id，"1" 同时带上 data
 * @param id 事件 id
 * @param data 事件参数
 */
@JsonClass(generateAdapter = true)
class UMStatParams(
    var type: String? = null,
    var id: String? = null,
    var data: Map<String, String>? = null
)
