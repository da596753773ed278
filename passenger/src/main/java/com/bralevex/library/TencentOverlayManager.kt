/*
 * Implements IOverlayManager on a Tencent map: it draws markers, polygons and polylines and keeps
 * each drawn object in a concurrent map keyed by a string id. Callers use that id later to remove,
 * update, hide or re-anchor the overlay. Each marker overload builds a BitmapDescriptor through
 * the injected MarkerFactory and passes it to one private method. LatLon points are converted to
 * SDK LatLng through Transformer before drawing. Removal calls the SDK object's remove() and then
 * drops the map entry, so an id stops working once removed. An empty id is returned when the SDK
 * yields no marker or polyline.
 */
package com.bralevex.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.content.ContextCompat
import com.torsavio.library.map.control.IOverlayManager
import com.torsavio.library.map.control.MarkerFactory
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.log.DefaultLog
import com.torsavio.library.map.log.Logger
import com.torsavio.library.map.transform.Convert
import com.torsavio.library.map.transform.Transformer
import com.torsavio.module.business.R
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import java.util.concurrent.ConcurrentHashMap

class TencentOverlayManager constructor(
    private val context: Context,
    private val tencentMap: TencentMap,
    private val markerFactory: MarkerFactory<BitmapDescriptor>
) : IOverlayManager {

    /**
     * Keys are the SDK marker ids returned from addMarkerOverlay, and the concurrent map tolerates
     * access from more than one thread.
     */
    private val markers = ConcurrentHashMap<String, Marker>()
    private val polylines = ConcurrentHashMap<String, Polyline>()
    /**
     * Keyed by the polygon's toString() value, because addPolygon takes no SDK id.
     */
    private val polygons = ConcurrentHashMap<String, com.tencent.tencentmap.mapsdk.maps.model.Polygon>()


    override fun addMarkerFromAssets(latlon: LatLon, path: String): String {
        return addMarkerOverlay(latlon, markerFactory.fromAsset(context, path))
    }

    override fun addMarkerFromBitmap(latlon: LatLon, bitmap: Bitmap): String {
        return addMarkerOverlay(latlon, markerFactory.fromBitMap(bitmap))
    }

    override fun addMarkerFromResource(latlon: LatLon, integerRes: Int): String {
        return addMarkerOverlay(latlon, markerFactory.fromResource(context, integerRes))
    }

    override fun addMarkerFromView(latlon: LatLon, view: View, markerIcon: Int?): String {
        return addMarkerOverlay(latlon, markerFactory.fromView(view))
    }

    /**
     * Every marker gets the same style: it is centred on its coordinate by the (0.5, 0.5) anchor,
     * sits at z-index 9 and is draggable. Only setMarkerAnchor changes the anchor afterwards.
     */
    private fun addMarkerOverlay(latlon: LatLon, descriptor: BitmapDescriptor): String {
        val markerOptions = MarkerOptions()
            .position(LatLng(latlon.lat, latlon.lon))
            .icon(descriptor)
            .zIndex(9f)
            .anchor(0.5f, 0.5f)
            .draggable(true)
        // If the SDK returns null, the caller gets "" and nothing is stored, so later calls with
        // that id do nothing.
        val marker = tencentMap.addMarker(markerOptions) ?: return ""
        return marker.id.also { id ->
            markers[id] = marker
        }
    }

    override fun addPolygon(option: PolygonOptions): String {
        val points = Transformer.convertList(option.bounds, object : Convert<LatLon, LatLng> {
            override fun convert(from: LatLon): LatLng = LatLng(from.lat, from.lon)
        })
        val polygonOptions = com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions()
            .addAll(points)
            .level(POLYGON_LEVEL)
            .clickable(true)
            .fillColor(option.fillColor)
            .strokeColor(option.strokeColor)
            .strokeWidth(option.strokeWidth)

        val polygon = tencentMap.addPolygon(polygonOptions)
        // The object's string form is the id, so removePolygon and updatePolygon can find this
        // polygon only by that exact string.
        val id = polygon.toString()
        polygons[id] = polygon
        return id
    }

    override fun addPolyline(info: TripInfo): String {
        return Transformer.convertList(info.list, object : Convert<LatLon, LatLng> {
            override fun convert(from: LatLon): LatLng = LatLng(from.lat, from.lon)
        })?.let { drawPolyline(it) }.orEmpty()
    }

    override fun clearAllOverlay() {
        removeAllMarker()
        removeAllPolygon()
        removeAllPolyline()
    }

    override fun getLogger(): Logger = DefaultLog.getInstance("TtOverlayManager")

    /**
     * Each overlay is taken off the map before the registry is cleared. Clearing first would leave
     * drawn objects that no id can reach.
     */
    override fun removeAllMarker() {
        markers.forEach {
            it.value?.remove()
        }
        markers.clear()
    }

    override fun removeAllPolygon() {
        polygons.forEach {
            it.value?.remove()
        }
        polygons.clear()
    }

    override fun removeAllPolyline() {
        polylines.forEach {
            it.value?.remove()
        }
        polylines.clear()
    }

    /**
     * An unknown id is a no-op, because the safe call skips remove() and removing an absent key
     * changes nothing.
     */
    override fun removeMarker(id: String) {
        markers[id]?.remove()
        markers.remove(id)
    }

    override fun removePolygon(id: String) {
        polygons[id]?.remove()
        polygons.remove(id)
    }

    override fun removePolyline(id: String) {
        polylines[id]?.remove()
        polylines.remove(id)
    }

    override fun setMarkerAnchor(id: String, x: Float, y: Float) {
        markers[id]?.setAnchor(x, y)
    }

    override fun setMarkerVisible(id: String, visible: Boolean) {
        markers[id]?.setVisible(visible)
    }

    /**
     * The points are replaced only when new bounds are given, so null bounds keep the old shape
     * while colours and stroke width still update. An unknown id makes every step a no-op.
     */
    override fun updatePolygon(id: String, newOption: PolygonOptions) {
        val polygon = polygons[id]
        if (newOption.bounds != null && polygon != null) {
            val newBounds = Transformer.convertList(newOption.bounds, object : Convert<LatLon, LatLng> {
                override fun convert(from: LatLon): LatLng = LatLng(from.lat, from.lon)
            })
            polygon.points = newBounds
        }
        polygon?.fillColor = newOption.fillColor
        polygon?.strokeWidth = newOption.strokeWidth
        polygon?.strokeColor = newOption.strokeColor
    }
    /**
     * 绘制路径
     */
    fun drawPolyline(
        polylineList: List<LatLng>,
        color: Int = ContextCompat.getColor(
            context,
            R.color.color_traffic_speed_level0
        ),
        borderColor: Int = ContextCompat.getColor(
            context,
            R.color.color_traffic_speed_border
        ),
        colors: IntArray? = null,
        positions: IntArray? = null,
        lineCap: Boolean = true,
        width: Float = 16.0f
    ): String {
        // The arrow texture is decoded from the resource on every call. Arrows repeat at spacing
        // 100, and the border is always 2 wide, whatever width is passed.
        val polylineOptions = PolylineOptions()
            .addAll(polylineList)
            .arrow(true)
            .arrowSpacing(100)
            .arrowTexture(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.app_arrow_texture
                    )
                )
            ).lineCap(lineCap)
            .borderColor(borderColor)
            .borderWidth(2f)
            .width(width)
        //设置轨迹颜色
        if (colors != null && positions != null) {
            // The gradient is used only when both arrays are given. If only one is passed, the
            // single colour is used and the other array is ignored.
            polylineOptions.colors(colors, positions)
        } else {
            polylineOptions.color(color)
        }
        // Like markers, a null result yields "" and the polyline is not registered.
        val polyline = tencentMap.addPolyline(polylineOptions) ?: return ""
        return polyline.id.also { id ->
            polylines[id] = polyline
        }
    }

    companion object {
        /**
         * This level is applied to every polygon drawn by addPolygon.
         */
        private const val POLYGON_LEVEL = 1
    }
}
