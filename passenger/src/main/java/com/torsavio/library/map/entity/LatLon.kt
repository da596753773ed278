package com.torsavio.library.map.entity

/**
 * A point on the map, latitude first, independent of the map SDK.
 */
data class LatLon(val lat: Double, val lon: Double)
