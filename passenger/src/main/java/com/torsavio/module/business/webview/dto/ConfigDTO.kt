package com.torsavio.module.business.webview.dto

import com.squareup.moshi.JsonClass

/**
 * @param primaryColor 主题色，如 "#FF3CB851"
 */
@JsonClass(generateAdapter = true)
class ConfigDTO(
    var primaryColor: String? = null
)
