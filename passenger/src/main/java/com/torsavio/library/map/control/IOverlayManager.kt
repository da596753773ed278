package com.torsavio.library.map.control

import android.graphics.Bitmap
import android.view.View
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.PolygonOptions
import com.torsavio.library.map.entity.TripInfo
import com.torsavio.library.map.log.Logger

/**
 * Draws overlays on a map independent of the map SDK. Every add call returns the id that the
 * remove, update and visibility calls take.
 */
interface IOverlayManager {

    /**
     * 添加 assets 目录下图片的 marker
     */
    fun addMarkerFromAssets(latlon: LatLon, path: String): String

    fun addMarkerFromBitmap(latlon: LatLon, bitmap: Bitmap): String

    fun addMarkerFromResource(latlon: LatLon, integerRes: Int): String

    /**
     * 以 View 作为 marker 图标
     */
    fun addMarkerFromView(latlon: LatLon, view: View, markerIcon: Int?): String

    /**
     * 绘制多边形
     */
    fun addPolygon(option: PolygonOptions): String

    /**
     * 绘制路线
     */
    fun addPolyline(info: TripInfo): String

    /**
     * 清除所有覆盖物
     */
    fun clearAllOverlay()

    fun getLogger(): Logger

    fun removeAllMarker()

    fun removeAllPolygon()

    fun removeAllPolyline()

    fun removeMarker(id: String)

    fun removePolygon(id: String)

    fun removePolyline(id: String)

    /**
     * 设置 marker 锚点，x、y 为图标宽高的比例（0~1）
     */
    fun setMarkerAnchor(id: String, x: Float, y: Float)

    fun setMarkerVisible(id: String, visible: Boolean)

    /**
     * 更新多边形的点位、颜色与边框
     */
    fun updatePolygon(id: String, newOption: PolygonOptions)
}
