/*
 * A total count and a nullable list of items, both mutable.
 */
package com.bralevex.library.baselibrary.http

data class PageData<T>(
    var total: Int = 0,
    var list: List<T>? = null,
)
