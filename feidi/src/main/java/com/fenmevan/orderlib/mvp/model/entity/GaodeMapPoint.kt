/*
 * Mutable holder of two nullable lists of AMap LatLng points, plan_point and point, with a Double
 * mil and plan_mil; every field can be reassigned.
 */
package com.fenmevan.orderlib.mvp.model.entity

import com.amap.api.maps.model.LatLng
import java.util.ArrayList

data class GaodeMapPoint(
    var plan_point: ArrayList<LatLng>?,
    var point: ArrayList<LatLng>?,
    var mil: Double,
    var plan_mil: Double
)
