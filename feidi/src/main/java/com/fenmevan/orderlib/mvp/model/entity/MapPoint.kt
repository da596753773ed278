/*
 * Same shape as GaodeMapPoint, but its two nullable lists are read-only and hold MapPointLatLng
 * instead of AMap types.
 */
package com.fenmevan.orderlib.mvp.model.entity

data class MapPoint(
    val plan_point: List<MapPointLatLng>?,
    val point: List<MapPointLatLng>?,
    var mil: Double,
    var plan_mil: Double
)
