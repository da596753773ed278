/*
 * Immutable pair of Double coordinates, lat and lng, used as the element type of MapPoint's two
 * lists.
 */
package com.fenmevan.orderlib.mvp.model.entity

data class MapPointLatLng(
    val lat: Double,
    val lng: Double
)
