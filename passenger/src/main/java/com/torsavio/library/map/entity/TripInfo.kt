package com.torsavio.library.map.entity

/**
 * 路线信息
 * @param width 路线宽度
 * @param list 路线坐标列表
 * @param color 路线上色颜色
 */
data class TripInfo(
    val list: List<LatLon>,
    val width: Double,
    val color: List<Int>,
) {
    /**
     * The codes skip 6 and 7, so do not treat them as a contiguous range.
     */
    companion object COLOR {
        const val GREY = 0
        const val LIGHT_BLUE = 1
        const val RED = 2
        const val YELLOW = 3
        const val GREEN = 4
        const val BLUE = 5
        const val GREY_BLUE = 8
        const val LIVER_RED = 9
    }
}
