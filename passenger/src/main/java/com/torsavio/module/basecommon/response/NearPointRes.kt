package com.torsavio.module.basecommon.response

/**
 * 描述: 附近点搜索结果，POI
 **/
data class NearPointRes(
    var id: String = "",
    var title: String = "",
    var address: String = "",
    var category: String? = "",
    var location: Location = Location(),
    var adInfo: AdInfo = AdInfo(),
    var _distance: Float = 0f

)
