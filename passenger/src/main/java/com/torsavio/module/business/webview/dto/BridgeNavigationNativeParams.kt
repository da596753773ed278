package com.torsavio.module.business.webview.dto

import com.squareup.moshi.JsonClass

/**
 * @param url 本地页面路由，如 "/order/list"
 */
@JsonClass(generateAdapter = true)
class BridgeNavigationNativeParams(
    var url: String? = null
)
