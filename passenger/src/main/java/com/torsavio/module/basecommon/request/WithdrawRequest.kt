/*
 * Wraps a single funds string, which Moshi writes under the JSON key funds.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

data class WithdrawRequest(
    @Json(name = "funds") var funds: String? = null
)
