package com.torsavio.module.basecommon.response.driver

/**
 * 获取token 结果
 * */
data class FaceTokenEntity(
    var bizToken: String? = null,
    var hasSource: Boolean? = null,
    var image: String? = null
)
