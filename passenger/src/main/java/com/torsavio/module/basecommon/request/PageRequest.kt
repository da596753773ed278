package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

/**
 * @desc 分页请求
 */
data class PageRequest(
    @Json(name = "pageNum") var pageNum: Int? = null,
    @Json(name = "pageSize") var pageSize: Int? = 10
)
