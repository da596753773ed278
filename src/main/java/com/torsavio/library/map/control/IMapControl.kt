package com.torsavio.library.map.control

import android.graphics.Rect
import com.torsavio.library.map.entity.LatLon
import com.torsavio.library.map.entity.Pos
import com.torsavio.library.map.listeners.CalculateRouteCallback

/**
 * Implementations must also provide every IOverlayManager member. calculateRoute defaults
 * planPreference to 1 and reports its result through the callback, not a return value.
 */
interface IMapControl : IOverlayManager {

    /**
     * The result is nullable, so callers must handle a missing status.
     */
    fun getNavStatus(): Int?

    fun initMapView(position: LatLon? = null)

    /**
     * 开启或关闭路况显示
     */
    fun setTrafficEnabled(enable: Boolean)

    /**
     * 移动到指定地点
     */
    fun moveMapToLocation(position: LatLon, useAnim: Boolean = false)

    /**
     * 地图视野缩放
     */
    fun zoomMapViewTo(size: Float)

    /**
     * 移动地图
     * @param distance 地图视野移动距离，单位：像素px
     * @param pos 地图视野移动方向，如left，top....
     */
    fun moveMapView(distance: Float, pos: Pos)

    /**
     * 让地图放大一级
     */
    fun zoomInMapView()

    /**
     * 让地图缩小一级
     */
    fun zoomOutMapView()

    /**
     *计算路径规划
     *  @param start 路径规划起点
     *  @param end 路径规划终点
     */
    fun calculateRoute(
        start: LatLon,
        end: LatLon,
        planPreference: Int? = 1,
        callback: CalculateRouteCallback
    )

    /**
     * 地图视野 缩放至最佳视野
     * @param points 要包含的点位list
     */
    fun scaleToBestMapView(points: List<LatLon>)

    /**
     * 地图视野 缩放至最佳视野
     * @param points 要包含的点位list
     * @param bounds 展示视野范围与padding
     */
    fun scaleToBestMapView(points: List<LatLon>, bounds: Rect)

    /**
     * 设置 导航时地图视野 padding 距离
     */
    fun setNavStatusPadding(bounds: Rect)
}
