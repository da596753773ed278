package com.torsavio.module.business.webview.dto

import com.squareup.moshi.JsonClass

/**
 * @param url 待识别图片的地址
 * @param type 证件类型
 */
@JsonClass(generateAdapter = true)
class OcrRequestParams(
    var url: String? = null,
    var type: Int = 0
)
