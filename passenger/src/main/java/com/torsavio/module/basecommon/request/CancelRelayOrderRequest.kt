/*
 * Moshi-mapped request body holding one nullable order number, also Java-serializable.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json
import java.io.Serializable

data class CancelRelayOrderRequest(
    @Json(name = "orderNo")
    var orderNo: String? = null
) : Serializable
