/*
 * Address with longitude and latitude kept as strings, unlike CoordinateRequest's doubles.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

data class HomeAddressRequest(
    @Json(name = "address")
    var address: String? = null,

    @Json(name = "lon")
    var lon: String? = null,

    @Json(name = "lat")
    var lat: String? = null
)
