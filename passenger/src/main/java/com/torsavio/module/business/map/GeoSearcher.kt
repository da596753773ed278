/*
 * Runs place and route searches through one shared TencentSearch client. It converts the SDK's
 * results into GeoSearchResult objects for GeoSearchResultListener callers. suggestPois, which
 * completes keywords, and searchNearby, which finds points within radius 1000 of a centre, each
 * wrap the caller's listener in an SDK response listener. That listener maps every hit to a
 * GeoPoiItem and reports code 1 with the list, or code -1 with a message and a null list.
 * planDrivingRoute passes the raw SDK driving result straight to the caller's listener without
 * converting it.
 */
package com.torsavio.module.business.map

import android.content.Context
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.library.geo.GeoSearchOption
import com.torsavio.library.geo.GeoSearchResult
import com.torsavio.library.geo.GeoSearchResultListener
import com.torsavio.module.basecommon.extens.formatDistance
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.DrivingParam
import com.tencent.lbssearch.`object`.param.ExploreParam
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.lbssearch.`object`.result.DrivingResultObject
import com.tencent.lbssearch.`object`.result.ExploreResultObject
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class GeoSearcher private constructor() {
    /**
     * Set only inside getInstance before the instance is published; the private constructor means
     * no other code can create an instance without it.
     */
    private lateinit var search: TencentSearch

    fun suggestPois(
        geoSearchOption: GeoSearchOption,
        policy: SuggestionParam.Policy,
        listener: GeoSearchResultListener
    ) {
        //关键字补全对象
        val suggestionParam =
            SuggestionParam(geoSearchOption.getSearchStr(), geoSearchOption.getCity())
        suggestionParam.regionFix(true)
        suggestionParam.location(LatLng(geoSearchOption.getSearchLat(), geoSearchOption.getSearchLon()))
        suggestionParam.policy(policy)//返回结果控制
        val suggestListener: HttpResponseListener<BaseObject> =
            object : HttpResponseListener<BaseObject> {
                // The SDK's message is passed on when present; otherwise the same empty-result
                // text that onSuccess uses is reported.
                override fun onFailure(i: Int, s: String?, throwable: Throwable?) {
                    listener.onGeoSearched(
                        GeoSearchResult(-1, s ?: "搜索结果为空，试试其他关键词吧", null)
                    )
                }

                override fun onSuccess(i: Int, baseObject: BaseObject?) {
                    // Only a SuggestionResultObject with non-null data reaches the success path,
                    // and the return skips the fallback below; any other object or null data ends
                    // in the -1 result, while an empty data list still reports code 1 with an
                    // empty list.
                    if (baseObject is SuggestionResultObject) {
                        baseObject.data?.let {
                            listener.onGeoSearched(
                                GeoSearchResult(
                                    1,
                                    "Success",
                                    it.map { data ->
                                        GeoPoiItem().apply {
                                            setName(data.title)
                                            setAddress(data.address)
                                            setLat(data.latLng.latitude)
                                            setLon(data.latLng.longitude)
                                            setCity_code(data.adcode)
                                            setCity(data.city)
                                            // The distance here goes through formatDistance,
                                            // unlike searchNearby, which appends "m" to the raw
                                            // value.
                                            setDistance(formatDistance(data._distance))
                                        }
                                    }.toMutableList()
                                )
                            )
                            return
                        }
                    }
                    listener.onGeoSearched(
                        GeoSearchResult(
                            -1,
                            "搜索结果为空，试试其他关键词吧",
                            null
                        )
                    )
                }
            }
        search.suggestion(suggestionParam, suggestListener)
    }

    /**
     * 通过起终点经纬度进行驾车规划
     *
     * @param listener 路线查询返回监听
     */
    @Suppress("unused")
    fun planDrivingRoute(
        fromPoint: LatLng,
        toPoint: LatLng,
        policy: DrivingParam.Policy,
        carNumber: String?,
        listener: HttpResponseListener<DrivingResultObject>
    ) {
        val drivingParam = DrivingParam(fromPoint, toPoint)
        drivingParam.policy(policy, DrivingParam.Preference.NAV_POINT_FIRST)
        drivingParam.setMultRoute(1)
        drivingParam.cache(true)
        drivingParam.trafficSpeed(true)
        // A null car number leaves the parameter unset instead of sending an empty value.
        carNumber?.let {
            drivingParam.setCarNumber(it) //车牌号
        }
        search.getRoutePlan(drivingParam, listener)
    }

    fun searchNearby(
        center: LatLng?,
        listener: GeoSearchResultListener
    ) {
        //周边
        val nearby: ExploreParam.Region = ExploreParam.Nearby(center, 1000)

        //周边检索
        val exploreParam = ExploreParam(nearby)
        exploreParam.policy(ExploreParam.Policy.DEFAULT)//结果排序方式
        val exploreHttpResponseListener: HttpResponseListener<ExploreResultObject> =
            object : HttpResponseListener<ExploreResultObject> {
                override fun onFailure(i: Int, s: String?, throwable: Throwable?) {
                    listener.onGeoSearched(
                        GeoSearchResult(-1, s ?: "Explore failed", null)
                    )
                }

                override fun onSuccess(i: Int, exploreResultObject: ExploreResultObject?) {
                    exploreResultObject?.data?.let {
                        // Success needs both status 0 and non-null data; a non-zero status or null
                        // data falls through to the -1 result with the empty-result text, not the
                        // "Explore failed" text used by onFailure.
                        if (i == 0) {
                            listener.onGeoSearched(
                                GeoSearchResult(
                                    1,
                                    "Success",
                                    it.map { data ->
                                        GeoPoiItem().apply {
                                            setName(data.title)
                                            setAddress(data.address)
                                            setLat(data.latLng.latitude)
                                            setLon(data.latLng.longitude)
                                            setCity_code(data.ad_info?.city_code)
                                            setCity(data.ad_info?.city)
                                            // The distance is shown as its raw value with "m"
                                            // appended, without the formatting that suggestPois
                                            // applies.
                                            setDistance("${data.distance}m")
                                        }
                                    }.toMutableList()
                                )
                            )
                            return
                        }
                    }
                    listener.onGeoSearched(
                        GeoSearchResult(
                            -1,
                            "搜索结果为空，试试其他关键词吧",
                            null
                        )
                    )
                }
            }

        search.explore(exploreParam, exploreHttpResponseListener)
    }


    companion object {
        @Volatile
        private var instance: GeoSearcher? = null

        fun getInstance(ctx: Context): GeoSearcher {
            return instance ?: synchronized(this) {
                // The client is created and assigned under the lock before instance is written, so
                // no caller can get an instance whose lateinit field is unset; the application
                // context keeps the singleton from holding on to an activity.
                instance ?: GeoSearcher().also { geoSearcher ->
                    geoSearcher.search = TencentSearch(ctx.applicationContext)
                    instance = geoSearcher
                }
            }
        }
    }
}
