package com.torsavio.library.geo

/**
 * 关键字搜索参数
 * @param lat 搜索中心纬度
 * @param lon 搜索中心经度
 * @param city 限定的城市
 * @param keyword 搜索关键字
 */
class GeoSearchOption(
    private val lat: Double,
    private val lon: Double,
    private val city: String,
    private val keyword: String
) {
    fun getSearchStr(): String = keyword

    fun getCity(): String = city

    fun getSearchLat(): Double = lat

    fun getSearchLon(): Double = lon
}
