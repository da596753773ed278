/*
 * Wraps a TencentMap to position and animate the camera, draw markers, route polylines and fence
 * polygons, and turn a driving route's traffic data into colour segments. initMap must run first,
 * because it creates the overlay manager and stores the UI settings; before that, marker, polyline
 * and gesture calls do nothing through their null-safe access. Every moveCamera call records its
 * origin in moveFrom, and drawn fence polygons are also kept in the session's polygon list.
 */
package com.torsavio.module.business.map

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torsavio.library.map.control.IOverlayManager
import com.torsavio.library.map.entity.LatLon
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.basecommon.response.GenFenceRes
import com.torsavio.module.business.R
import com.tencent.lbssearch.`object`.result.DrivingResultObject
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.UiSettings
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions
import com.bralevex.library.AccountManager
import com.bralevex.library.TencentMarkerFactory
import com.bralevex.library.TencentOverlayManager

class MapController(
    private val activity: FragmentActivity,
    private val tencentMap: TencentMap
) {
    private var overlayManager: IOverlayManager? = null
    private var uiSettings: UiSettings? = null

    /**
     * Origin of the latest camera move started through moveCamera. It keeps its touch-move default
     * until the first such call, and zoomToPoints with a single point overwrites it with the
     * first-location value.
     */
    var moveFrom = MoveFrom.FROM_TOUCH_MOVE

    fun getCameraTarget(): LatLng? = tencentMap.cameraPosition?.target

    private fun applyUiSettings() {
        uiSettings?.apply {
            setLogoPositionWithMargin(2, dpToPx(50f), 0, 0, dpToPx(10f))

            // 禁用旋转手势
            isRotateGesturesEnabled = false
        }
    }

    fun initMap() {
        uiSettings = tencentMap.uiSettings
        overlayManager = TencentOverlayManager(activity, tencentMap, TencentMarkerFactory())
        applyUiSettings()
        // No target is passed, so the camera centres on the session's current location and the
        // move is tagged as coming from the init cache.
        moveCamera(moveFrom = MoveFrom.FROM_INIT_CACHE)
    }

    fun moveCamera(
        latLng: LatLng? = null,
        zoom: Float? = null,
        moveFrom: MoveFrom = MoveFrom.FROM_FIRST_LOCATION,
        cb: TencentMap.CancelableCallback? = null
    ) {

        val target = latLng ?: AccountManager.session().currentLocation()

        // A null zoom keeps the map's current zoom level and only re-centres the camera.
        val cameraUpdate: CameraUpdate? = if (zoom != null) {
            CameraUpdateFactory.newLatLngZoom(target, zoom)
        } else {
            CameraUpdateFactory.newLatLng(target)
        }
        this.moveFrom = moveFrom
        tencentMap.animateCamera(cameraUpdate, cb)
    }

    fun clearMarkers() {
        overlayManager?.removeAllMarker()
    }

    fun zoomToPoints(points: List<LatLon>) {
        val pointList = points.map { LatLng(it.lat, it.lon) }
        // Bounds need at least two points. A single point only re-centres at the current zoom, and
        // an empty list leaves the camera untouched.
        if (pointList.size < 2) {
            pointList.firstOrNull()?.let { moveCamera(LatLng(it.latitude, it.longitude)) }
            return
        }

        val builder = LatLngBounds.Builder()
        pointList.forEach { builder.include(it) }
        val bounds = builder.build()

        val update = CameraUpdateFactory.newLatLngBoundsRect(
            bounds,
            dpToPx(30f), dpToPx(30f),
            dpToPx(0f), dpToPx(50f)
        )
        tencentMap.animateCamera(update)
    }

    fun addMarker(latLon: LatLng, resId: Int) {
        overlayManager?.addMarkerFromResource(LatLon(latLon.latitude, latLon.longitude), resId)
    }

    fun drawPolyline(
        polylineList: List<LatLng>,
        color: Int = ContextCompat.getColor(activity, R.color.color_traffic_speed_level0),
        borderColor: Int = ContextCompat.getColor(activity, R.color.color_traffic_speed_border),
        colors: IntArray? = null,
        indexes: IntArray? = null,
        drawArrow: Boolean = true,
        width: Float = 16f,
        zoomToFit: Boolean = true
    ) {
        (overlayManager as? TencentOverlayManager)?.drawPolyline(
            polylineList,
            color,
            borderColor,
            colors,
            indexes,
            drawArrow,
            width
        )

        // This runs even when nothing was drawn because the overlay manager is null or of another
        // type. The fit reuses zoomToPoints, so a one-point line just re-centres.
        if (zoomToFit) {
            val points = polylineList.map { LatLon(it.latitude, it.longitude) }
            zoomToPoints(points)
        }
    }

    fun clearPolylines() {
        overlayManager?.removeAllPolyline()

    }

    fun setGesturesEnabled(enabled: Boolean) {
        uiSettings?.apply {
            isScrollGesturesEnabled = enabled
            // Rotation is switched together with scroll and zoom, so enabling gestures also turns
            // rotation back on after applyUiSettings disabled it.
            isRotateGesturesEnabled = enabled
            isZoomGesturesEnabled = enabled
        }
    }

    /**
     * 多个围栏
     */
    fun drawFences(fences: List<GenFenceRes>) {
        fences.forEach { fence ->
            val coordinates = fence.parseFence()
            // Fences whose parsed coordinates are empty are skipped rather than added as empty
            // polygons.
            if (coordinates.isNotEmpty()) {
                val polygonOptions = PolygonOptions()
                    .addAll(coordinates)
                    .fillColor(activity.resources.getColor(R.color.color_30ff0000))
                    .strokeColor(activity.resources.getColor(R.color.color_50ff0000))
                    .strokeWidth(3f)

                val polygon = tencentMap.addPolygon(polygonOptions)
                AccountManager.session().polygons().add(polygon)
            }
        }
    }

    fun buildTrafficSegments(context: Context, route: DrivingResultObject.Route): Pair<IntArray, IntArray> {
        val points = route.polyline

        val colors = mutableListOf<Int>()
        val indices = mutableListOf<Int>()

        // Each valid segment adds one colour and its start index to the two lists. Segments
        // without exactly two indices, or with either index outside the polyline, are skipped.
        route.trafficSpeeds.forEach { segment ->
            if (segment.polyline_idx.size == 2) {
                val start = segment.polyline_idx[0]
                val end = segment.polyline_idx[1]

                if (start in points.indices && end in points.indices) {
                    // Levels 1 to 4 get their own colours. Any other level uses the level-0
                    // colour, which is also drawPolyline's default colour.
                    val color = when (segment.level) {
                        1 -> ContextCompat.getColor(context, R.color.color_traffic_speed_level1)
                        2 -> ContextCompat.getColor(context, R.color.color_traffic_speed_level2)
                        3 -> ContextCompat.getColor(context, R.color.color_traffic_speed_level3)
                        4 -> ContextCompat.getColor(context, R.color.color_traffic_speed_level4)
                        else -> ContextCompat.getColor(context, R.color.color_traffic_speed_level0)
                    }
                    colors.add(color)
                    indices.add(start)
                }
            }
        }

        // ✅ 最后补上终点索引
        indices.add(points.size)

        // For a 10-point polyline with segments [0,4] at level 1 and [4,9] at level 3, the result
        // is colours [level1, level3] and indices [0, 4, 10]: there is one more index than
        // colours, and the last index is the point count.
        return colors.toIntArray() to indices.toIntArray()
    }


}
