/*
 * Request body binding an Alipay login ID after code verification.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

data class BindAliPayAccountRequest(
    @Json(name = "alipayLoginId") var alipayLoginId: String? = null,
    @Json(name = "verifyCode") var verifyCode: String? = null
)
