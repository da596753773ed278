/*
 * Holds a longitude, latitude and address, each nullable, mapped by Moshi to short JSON keys.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

data class CoordinateRequest(

    @Json(name = "lon")
    /**
     * 经度
     */
    var lon: Double? = null,
    @Json(name = "lat")
    /**
     * 纬度
     */
    var lat: Double? = null,

    @Json(name = "addr")
    val addr: String? = null
)
