/*
 * Model for the complaint-detail screen. Each method gets the OrderService Retrofit interface from
 * the repository manager, sends the caller's parameter map, and passes the response through
 * ResultTransformer, which pulls out the "data" field as the requested type. Four methods return
 * that Result unchanged. getMapPoint goes further and maps it into a GaodeMapPoint whose point
 * lists hold LatLng objects. The methods share no state, so they can be called in any order.
 */
package com.fenmevan.orderlib.mvp.model

import android.app.Application
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.lib.async.Result
import com.fenmevan.orderlib.mvp.contract.ComplaintDetailContract
import com.fenmevan.orderlib.mvp.model.entity.GaodeMapPoint
import com.fenmevan.orderlib.mvp.model.entity.MapPoint
import io.reactivex.Observable
import javax.inject.Inject
import unnamed.OrderService
import unnamed.ResultTransformer
import com.google.gson.reflect.TypeToken

@ActivityScope
class ComplaintDetailModel @Inject constructor(repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager), ComplaintDetailContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 获取地图轨迹点
     *
     * @param params 请求参数
     */
    override fun getMapPoint(params: Map<String, Any>): Observable<Result<GaodeMapPoint>> {
        // The service is looked up on each call rather than kept in a field.
        return mRepositoryManager.obtainRetrofitService(OrderService::class.java)
                .getMapPoint(params)
                .compose(ResultTransformer.create<MapPoint>("data", object : TypeToken<MapPoint>() {
                }))
                .map { result ->
                    val glpResult = Result<GaodeMapPoint>()
                    // Code and message are copied on both success and failure, so the subscriber
                    // can still read why a request failed.
                    glpResult.code = result.code
                    glpResult.message = result.message
                    // The mapped data is never null. On failure it stays this empty GaodeMapPoint,
                    // with null point lists and zero mileages.
                    glpResult.data = GaodeMapPoint(null, null, 0.0, 0.0)
                    // result.data is read only when the response succeeded, so a failed response
                    // never touches it.
                    if (result.isSuccess) {
                        glpResult.data.mil = (result.data.mil)
                        glpResult.data.plan_mil = (result.data.plan_mil)

                        val pointList = ArrayList<LatLng>()
                        val points = result.data.point
                        // A missing recorded list becomes an empty list rather than null, so the
                        // view gets null lists only when the request failed.
                        if (points != null) {
                            for (covertPoint in points) {
                                // Each server point is copied in the order received: lat 30.5 with
                                // lng 114.3 becomes LatLng(30.5, 114.3).
                                val point = LatLng(covertPoint.lat, covertPoint.lng)
                                pointList.add(point)
                            }
                        }
                        glpResult.data.point = (pointList)

                        val planPointList = ArrayList<LatLng>()
                        val planPoints = result.data.plan_point
                        // Planned points follow the same null-to-empty rule as the recorded ones.
                        if (planPoints != null) {
                            for (covertPoint in planPoints) {
                                val point = LatLng(covertPoint.lat, covertPoint.lng)
                                planPointList.add(point)
                            }
                        }
                        glpResult.data.plan_point = (planPointList)
                    }
                    // Upstream errors are not caught here, so they pass on to the subscriber as
                    // onError.
                    return@map glpResult
                }
    }

    /**
     * 提交申诉详情
     *
     * @param params 请求参数
     */
    override fun saveComplaint(params: Map<String, Any>): Observable<Result<String>> {
        // The server's data field is returned as a plain String. Any further parsing is left to
        // the caller.
        return mRepositoryManager.obtainRetrofitService(OrderService::class.java)
                .saveComplaint(params)
                .compose(ResultTransformer.create<String>("data", object : TypeToken<String>() {
                }))
    }


    /**
     * 获取订单金额
     *
     * @param params 请求参数
     */
    override fun getOrderPrice(params: Map<String, Any>): Observable<Result<String>> {
        // Takes the same request-and-transform path as saveComplaint, but through the
        // getOrderPrice endpoint.
        return mRepositoryManager.obtainRetrofitService(OrderService::class.java)
                .getOrderPrice(params)
                .compose(ResultTransformer.create<String>("data", object : TypeToken<String>() {
                }))
    }


    /**
     * 获取价格文字说明
     */
    override fun getPriceStr(params: Map<String, Any>): Observable<Result<String>> {
        // Also yields the data field as a String, with no reshaping in this model.
        return mRepositoryManager.obtainRetrofitService(OrderService::class.java)
                .getPriceStr(params)
                .compose(ResultTransformer.create<String>("data", object : TypeToken<String>() {
                }))
    }

    /**
     * 检查是否可以重复申诉
     */
    override fun checkReComplaint(params: Map<String, Any>): Observable<Result<String>> {
        // The String result is passed through unchanged. Reading whether a repeat complaint is
        // allowed is left to the caller.
        return mRepositoryManager.obtainRetrofitService(OrderService::class.java)
                .checkReComplaint(params)
                .compose(ResultTransformer.create<String>("data", object : TypeToken<String>() {
                }))
    }
}
