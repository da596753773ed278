/*
 * Plain latitude and longitude holder; both default to 0.0.
 */
package com.torsavio.module.basecommon.response

data class Location(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
)
