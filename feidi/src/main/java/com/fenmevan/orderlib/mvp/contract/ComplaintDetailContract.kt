/*
 * Contract for the complaint-detail screen: the model turns a parameter map into Observables of
 * Result for route points, prices, price text, saving and re-complaint checks, while the view is
 * handed routes, surcharge text, price strings, a complaint-allowed flag and a call to move to
 * completion.
 */
package com.fenmevan.orderlib.mvp.contract

import com.amap.api.maps.model.LatLng
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.lib.async.Result
import com.fenmevan.orderlib.mvp.model.entity.GaodeMapPoint
import io.reactivex.Observable

interface ComplaintDetailContract{
    interface View : IView{
        /**
         * Either point list may be null, and each comes with its own mileage.
         */
        fun addLine(trueLinePoints: ArrayList<LatLng>?, planLinePoints: ArrayList<LatLng>?, trueMil: Double, planMil: Double)
        fun addTrueLine(trueLinePoints: ArrayList<LatLng>?, mil: Double, mlPrice: Double)
        fun showFujia(fujiaString: String?)
        fun showPriceStr(handInPrice: String, str: String)
        fun canComplaint(canComplaint: Boolean)
        fun toComplete()
    }
    interface Model : IModel{
        fun getMapPoint(params: Map<String, Any>): Observable<Result<GaodeMapPoint>>
        fun saveComplaint(params: Map<String, Any>): Observable<Result<String>>
        fun getOrderPrice(params: Map<String, Any>): Observable<Result<String>>
        fun getPriceStr(params: Map<String, Any>): Observable<Result<String>>
        fun checkReComplaint(params: Map<String, Any>): Observable<Result<String>>
    }
}
