package com.torsavio.module.basecommon.response.driver

/**
 * 附近司机
 * */
data class NearCarRes(
    // 车牌
    var carNo: String = "",
    // 纬度
    var latitude: Double = 0.0,
    // 经度
    var longitude: Double = 0.0,
    // 方向
    var direction: Int = 0,
    // 距离乘客距离/米
    var distance: Int = 0,
    // 时间多少秒
    var duration: Int = 0
)
