/*
 * Model for the complaint list. getComplaintList gets the OrderService interface, sends the
 * caller's paging and filter map, and returns the "data" field parsed as a BasePage of
 * ComplaintOrder inside a Result. It keeps no state between calls.
 */
package com.fenmevan.orderlib.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.lib.async.Result
import com.fenmevan.orderlib.mvp.contract.ComplaintListContract
import com.fenmevan.orderlib.mvp.model.entity.ComplaintOrder
import com.fenmevan.provider.entityProvider.BasePage
import io.reactivex.Observable
import javax.inject.Inject
import unnamed.OrderService
import unnamed.ResultTransformer
import com.google.gson.reflect.TypeToken

/**
 * Unlike the activity-scoped models beside it, this one is scoped to a fragment.
 */
@FragmentScope
class ComplaintListModel @Inject constructor(repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager), ComplaintListContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 请求获取订单申诉列表
     *
     * @param params 请求参数
     */
    override fun getComplaintList(params: Map<String, Any>): Observable<Result<BasePage<ComplaintOrder>>> {
        // The anonymous TypeToken keeps the full generic BasePage<ComplaintOrder> type, so Gson
        // parses "data" into typed orders rather than untyped maps.
        return mRepositoryManager.obtainRetrofitService(OrderService::class.java)
                .getComplaintList(params)
                .compose(ResultTransformer.create<BasePage<ComplaintOrder>>("data", object : TypeToken<BasePage<ComplaintOrder>>() {
                }))
    }
}
