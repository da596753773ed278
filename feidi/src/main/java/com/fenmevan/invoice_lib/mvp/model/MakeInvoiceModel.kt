/*
 * Issues two invoice requests through the Retrofit InvoiceApi service: one fetches the last
 * invoice detail and one submits a new invoice. Each request is composed with ResultTransformer on
 * the "data" key. No further mapping follows, so the TypeToken passed in alone sets the type of
 * the result's data.
 */
package com.fenmevan.invoice_lib.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.invoice_lib.mvp.contract.MakeInvoiceContract
import com.fenmevan.invoice_lib.mvp.model.entity.LastInvoiceDetail
import com.fenmevan.lib.async.Result

import io.reactivex.Observable

import javax.inject.Inject

import unnamed.InvoiceApi
import unnamed.ResultTransformer
import com.google.gson.reflect.TypeToken

@ActivityScope
class MakeInvoiceModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), MakeInvoiceContract.Model {

    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLastInvoiceDetail(params: Map<String, Any>): Observable<Result<LastInvoiceDetail>> {
        return mRepositoryManager.obtainRetrofitService(InvoiceApi::class.java)
            .queryLastInvoiceDetail(params)
            .compose(ResultTransformer.transform("data", object : TypeToken<LastInvoiceDetail>() {}))
    }

    override fun makeInvoice(params: Map<String, Any>): Observable<Result<String>> {
        return mRepositoryManager.obtainRetrofitService(InvoiceApi::class.java)
            .makeInvoice(params)
            .compose(ResultTransformer.transform("data", object : TypeToken<String>() {}))
    }
}
