package com.torsavio.library.map.entity

/**
 * 多边形参数
 * @param bounds 多边形顶点
 * @param fillColor 填充颜色
 * @param strokeColor 边框颜色
 * @param strokeWidth 边框宽度
 */
data class PolygonOptions(
    val bounds: List<LatLon>?,
    val fillColor: Int,
    val strokeColor: Int,
    val strokeWidth: Float
)
