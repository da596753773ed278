/*
 * Holds a coordinate pair, a time string and a direction, with defaults of zero and empty.
 */
package com.torsavio.module.basecommon.response.driver

data class DriverPositionRes(
    var lng: Double = 0.0,
    var lat: Double = 0.0,
    var time: String = "",
    var direction: Int = 0
)
