/*
 * Holds one withdrawal record decoded by Moshi, with each property read from the JSON key named in
 * its @Json annotation and left null when that key is missing. It implements Serializable, so it
 * can be written with Java serialization.
 */
package com.torsavio.module.basecommon.response.wallet

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class WithdrawInfo(
    @Json(name = "withdrawNo")
    var withdrawNo: String? = null,
    @Json(name = "driverNo")
    var driverNo: String? = null,
    @Json(name = "funds")
    var funds: String? = null,
    @Json(name = "withdrawTypeShow")
    var withdrawTypeShow: String? = null,
    @Json(name = "withdrawAccount")
    var withdrawAccount: String? = null,
    @Json(name = "remark")
    var remark: String? = null,
    @Json(name = "withdrawStatusShow")
    var withdrawStatusShow: String? = null,
    @Json(name = "applyTime")
    var applyTime: Long? = null,
    @Json(name = "withdrawStatus")
    var withdrawStatus: Int? = null,
    @Json(name = "bankName")
    var bankName: String? = null,
    @Json(name = "arrivalTime")
    var arrivalTime: Long? = null,
    @Json(name = "withdrawTime")
    var withdrawTime: Long? = null
): Serializable
