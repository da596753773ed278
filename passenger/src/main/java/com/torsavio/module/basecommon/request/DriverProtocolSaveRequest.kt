/*
 * Moshi-mapped body with three nullable integers: protocol type, protocol version and status.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

data class DriverProtocolSaveRequest(
    @Json(name = "protocolType")
    var protocolType: Int? = null,
    @Json(name = "protocolVersion")
    var protocolVersion: Int? = null,
    @Json(name = "status")
    var status: Int? = null,
)
