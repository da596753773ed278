package com.torsavio.library.map.listeners

import com.torsavio.library.map.entity.RoadInfo

/**
 * No method has a default body, so every implementer must supply all seven callbacks.
 */
interface NavigationListener {
    /**
     * 开始 导航回调
     */
    fun onNavStart()

    /**
     * 关闭 导航回调
     */
    fun onNavClose()

    /**
     * 导航层级变更
     */
    fun onZoomStatusChanged(type:Int)

    /**
     * 剩余时间 剩余距离
     */
    fun onLeftDistanceAndTime(distance: Int, time: Int)

    /**
     * 判断 是否在平行路上
     */
    fun onParallelRoad(roadType: RoadInfo)

    /**
     * tts播报打印
     */
    fun onTtsCallback(text: String)

    /**
     * 到达目的地
     */
    fun onArriveDestination()
}
