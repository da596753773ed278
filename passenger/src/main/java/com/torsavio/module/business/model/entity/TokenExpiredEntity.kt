package com.torsavio.module.business.model.entity

import com.squareup.moshi.JsonClass

//token过期
@JsonClass(generateAdapter = true)
class TokenExpiredEntity(
    var token: String? = null,
    var msg: String? = null
)
