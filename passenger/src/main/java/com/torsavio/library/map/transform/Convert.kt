package com.torsavio.library.map.transform

/**
 * Converts one item, e.g. a LatLon into a map SDK's point type.
 */
interface Convert<F, T> {
    fun convert(from: F): T
}
