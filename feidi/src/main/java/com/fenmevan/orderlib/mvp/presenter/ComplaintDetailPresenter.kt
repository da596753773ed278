/*
 * Turns order requests into view updates for ComplaintDetailContract. Each public method builds a
 * RequestParams map, passes its query map to the matching model call, applies ResultTransformer
 * with the root view, and handles the Result in a MyErrorHandleSubscriber. Successful results are
 * reshaped before they reach the view, as track points, a surcharge summary parsed from JSON, or
 * two price-rule lines. Failed results show result.message. Submitting a complaint is the only
 * call that closes screens: it ends ComplaintActivity and this view after sending the view on.
 */
package com.fenmevan.orderlib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.lib.async.Result
import com.fenmevan.orderlib.mvp.contract.ComplaintDetailContract
import com.fenmevan.orderlib.mvp.model.entity.GaodeMapPoint
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintActivity
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import org.json.JSONObject

import unnamed.RequestParams
import unnamed.ResultTransformer
import unnamed.UserSession

@ActivityScope
class ComplaintDetailPresenter @Inject constructor(model: ComplaintDetailContract.Model, rootView: ComplaintDetailContract.View) : BasePresenter<ComplaintDetailContract.Model, ComplaintDetailContract.View>(model, rootView) {
    /**
     * These fields are filled by field injection after the constructor runs, so reading any of
     * them before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mAppManager: AppManager
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mImageLoader: ImageLoader

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 获取轨迹数据
     * @param orderId
     * @param type      1==轨迹  2==计划轨迹
     */
    fun getMapPoint(orderId: String, type: String) {
        val mParams = RequestParams.Builder()
                .add("order_id", orderId)
                .add("type", type)
                .build(true)
        // The reply arrives in onNextResult below, and only after ResultTransformer has been
        // applied with the root view.
        mModel.getMapPoint(mParams.queryOtherMap)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(object : MyErrorHandleSubscriber<Result<GaodeMapPoint>>() {
                    override fun onNextResult(result: Result<GaodeMapPoint>) {
                        if (result.isSuccess) {
                            val plan_point = result.data.plan_point
                            val point = result.data.point
                            // Type "1" sends only the actual points to addTrueLine. Type "2" sends
                            // both the planned and the actual points to addLine. Both also pass
                            // the two mileage values. A successful reply with any other type
                            // changes nothing on the view.
                            if (type == "1") {
                                //路线
                                if (mRootView != null) {
                                    mRootView.addTrueLine(point, result.data.mil, result.data.plan_mil)
                                }

                            } else if (type == "2") {
                                //计划路线
                                if (mRootView != null) {
                                    mRootView.addLine(plan_point, point, result.data.mil, result.data.plan_mil)
                                }
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.showMessage(result.message)
                            }
                        }
                    }
                })
    }


    //    提交申诉
    fun saveComplaint(category: String, content: String, orderId: String) {
        val mParams = RequestParams.Builder()
                .add("category", category)
                .add("content", content)
                .add("order_id", orderId)
                .build(true)
        mModel.saveComplaint(mParams.queryOtherMap)
                .compose(ResultTransformer.transform(mRootView, true))
                .subscribe(object : MyErrorHandleSubscriber<Result<String>>() {
                    override fun onNextResult(result: Result<String>) {

                        // The server message is shown whether or not the submission succeeded, so
                        // the user sees the reason for a failure too.
                        if (mRootView != null) {
                            mRootView.showMessage(result.message)
                        }
                        if (result.isSuccess) {
                            // This goes through the static AppManager instance, not the injected
                            // field, to close any open ComplaintActivity before this screen moves
                            // on.
                            AppManager.getAppManager().killActivity(ComplaintActivity::class.java)
                            //                            申诉成功跳转到申诉成功界面
                            if (mRootView != null) {
                                mRootView.toComplete()
                            }

                            if (mRootView != null) {
                                mRootView.killMyself()
                            }
                        }


                    }
                })
    }

    /**
     * 获取报价信息
     * @param orderId
     */
    fun getOrderPrice(orderId: String) {
        // The current user's id comes from the session and is sent as ycer_id in string form,
        // together with the order id.
        val userSession = UserSession.create()
        val user = userSession.userId
        val mParams = RequestParams.Builder()
                .add("ycer_id", user.toString())
                .add("order_id", orderId)
                .add("coupon_id", "")
                .build(true)
        mModel.getOrderPrice(mParams.queryOtherMap)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(object : MyErrorHandleSubscriber<Result<String>>() {
                    override fun onNextResult(result: Result<String>) {
                        if (result.isSuccess) {
                            // result.data is parsed as a JSON object, and the JSONObject
                            // constructor throws if it is not valid JSON.
                            val baojiaobj = JSONObject(result.data)
                            val detail = baojiaobj.optJSONObject("detail")
                            // optJSONObject returns null when "detail" is missing or is not an
                            // object, and the view then gets null instead of a summary.
                            if (detail == null) {
                                if (mRootView != null) {
                                    mRootView.showFujia(null)
                                }
                                return
                            }
                            // Unlike the lookup above, getJSONArray throws if the nested "detail"
                            // array is missing.
                            val jsond = detail.getJSONArray("detail")
                            // 没有附加费时显示为空
                            if (jsond.length() == 0) {
                                if (mRootView != null) {
                                    mRootView.showFujia(null)
                                }
                                return
                            }
                            val builder = StringBuilder()
                            //                            从第一个开始，跳过第零个
                            for (i in 1 until jsond.length()) {
                                val key = jsond.optJSONObject(i).keys().next()
                                builder.append(key + " :" + jsond.optJSONObject(i).optString(key) + " 元,")
                            }
                            if (mRootView != null) {
                                // The trailing comma is dropped before the text is shown. An array
                                // with one element leaves the builder empty, so the view gets
                                // null.
                                mRootView.showFujia(if (builder.isEmpty()) null else builder.substring(0, builder.length - 1))
                            }

                        } else {
                            if (mRootView != null) {
                                mRootView.showMessage(result.message)
                            }
                        }

                    }
                })
    }

    /**
     * 获取价格字符串
     * @param orderId
     */
    fun getPriceStr(orderId: String?) {
        val mParams = RequestParams.Builder()
                .add("order_id", orderId)
                .build(true)
        mModel.getPriceStr(mParams.queryOtherMap)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(object : MyErrorHandleSubscriber<Result<String>>() {
                    override fun onNextResult(result: Result<String>) {

                        if (result.isSuccess) {
                            // optString returns an empty string for a missing key, so the label is
                            // still shown, with nothing after it.
                            val obj_price = JSONObject(result.data)
                            val night = "夜间附加费标准：" + obj_price.optString("night")
                            val ling = "长途费计价标准：" + obj_price.optString("long")
                            if (mRootView != null) {
                                // Both lines are prefixed with a middle dot, to match the bullet
                                // style the view shows.
                                mRootView.showPriceStr("·$night", "·$ling")
                            }
                        } else {
                            if (mRootView != null) {
                                mRootView.showMessage(result.message)
                            }
                        }
                    }
                })
    }

    /**
     * 判断是否能够申诉
     */
    fun chechReComplaint(orderId: String) {
        val mParams = RequestParams.Builder().add("order_id", orderId).build(true)

        mModel.checkReComplaint(mParams.queryOtherMap)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(object : MyErrorHandleSubscriber<Result<String>>() {
                    override fun onNextResult(result: Result<String>) {
                        // Any successful reply enables complaining, and the body of result.data is
                        // not inspected. A failure disables complaining and also shows the
                        // message.
                        if (result.isSuccess) {
                            mRootView.canComplaint(true)
                        } else {
                            mRootView.canComplaint(false)
                            if (mRootView != null) {
                                mRootView.showMessage(result.message)
                            }
                        }
                    }
                })
    }
}
