/*
 * Holds a passenger geofence record and turns its fence text into map points. parseFence reads
 * "a,b;c,d" pairs, skipping any pair that does not split into two numbers.
 */
package com.torsavio.module.basecommon.response

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class GenFenceRes(
    var paxGeoFenceId: Long = 0,
    var fenceNo: String? = null,
    var brandNo: String? = null,
    var brandName :String? = null,
    var cityCode :String? = null,
    var cityName:String? = null,
    var category: Int? = null,
    var tag: Int? = null,
    var name: String? = null,
    var fence: String? = null,
    var status: Int? = null,
    var remark: String? = null
) {
    fun parseFence(): List<LatLng> {
        // A null or empty fence returns no points, which also makes the !! below non-null.
        if (fence.isNullOrEmpty()) return emptyList()

        val coordinates = mutableListOf<LatLng>()

        val pointPairs = fence!!.split(";")
        for (pairStr in pointPairs) {
            val parts = pairStr.split(",")
            if (parts.size == 2) {
                val x = parts[0].toDoubleOrNull()
                val y = parts[1].toDoubleOrNull()
                if (x != null && y != null) {
                    // Values are passed to LatLng in stored order, without the swap applied to
                    // route steps.
                    coordinates.add(LatLng(x, y))
                }
            }
        }
        return coordinates
    }
}
