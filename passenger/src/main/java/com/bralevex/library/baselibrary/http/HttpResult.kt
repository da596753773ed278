package com.bralevex.library.baselibrary.http

/**
 * The envelope of every backend reply.
 */
data class HttpResult<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null,
)
