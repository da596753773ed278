package com.torsavio.library.geo

/**
 * 搜索结果
 * @param code 1 成功，-1 失败
 * @param msg 结果说明，失败时可直接展示
 * @param poiItemList 成功时的地点列表，失败时为 null
 */
class GeoSearchResult(
    val code: Int,
    val msg: String,
    val poiItemList: List<GeoPoiItem>?
)
