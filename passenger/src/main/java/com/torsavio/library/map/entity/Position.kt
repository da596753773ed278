/*
 * Immutable pairing of a coordinate with a heading for map placement.
 */
package com.torsavio.library.map.entity

data class Position(
    val position: LatLon,
    val bearing: Float
) {
}
