/*
 * Lists the reasons the map view moved, and isLocationSource groups touch moves, location fixes,
 * the first fix and the cached start-up fix apart from system callbacks and start-address
 * selections.
 */
package com.torsavio.module.business.map

/**
 * 地图位置滑动的原因
 */
enum class MoveFrom {
    FROM_LOCATION,              //定位
    FROM_SYSTEM_LOCATION,         //系统回调，无论是定位还是手势滑动都会触发该回调，需要自行区分
    FROM_FIRST_LOCATION,           //初始化时候定位
    FROM_START_ADDRESS,           //收到选择起点地址
    FROM_START_ADDRESS_NEAR,      //收到选择起点附近标志物地址
    FROM_TOUCH_MOVE,              //触摸移动
    FROM_INIT_CACHE;//初始化时候，由于没有获取到定位所以从缓存获取定位

    companion object {
        fun isLocationSource(moveFrom: MoveFrom) =
            moveFrom === FROM_TOUCH_MOVE ||
                    moveFrom === FROM_LOCATION ||
                    moveFrom === FROM_FIRST_LOCATION||
                    moveFrom === FROM_INIT_CACHE
    }
}
