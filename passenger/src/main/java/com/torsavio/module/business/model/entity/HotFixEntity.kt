package com.torsavio.module.business.model.entity

import com.squareup.moshi.JsonClass

//更新热修复的信息
@JsonClass(generateAdapter = true)
class HotFixEntity(
    var versionCode: Int,
    var url: String
)
