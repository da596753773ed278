package com.torsavio.module.business.webview.dto

import com.squareup.moshi.JsonClass

/**
 * 应用、设备与登录信息，返回给网页
 */
@JsonClass(generateAdapter = true)
class AppInfoDTO(
    var appId: String? = null,
    var brandNo: String? = null,
    var appName: String? = null,
    var appBuild: Int = 0,
    var appVersion: String? = null,
    var phoneType: String? = null,
    var phoneRelease: String? = null,
    var phoneBrand: String? = null,
    var phoneModel: String? = null,
    var uid: String? = null,
    var token: String? = null
)
