/*
 * Holds banner URL, title, jumpType and jumpUrl, defaulting to empty or zero.
 */
package com.torsavio.module.basecommon.response

data class AdvertiseRes(
    var bannerUrl: String = "",
    var title: String = "",
    var jumpType: Int = 0,
    var jumpUrl: String = ""
)
