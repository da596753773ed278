/*
 * Queries invoice items through the Retrofit InvoiceApi service and converts each response into a
 * Result holding an InnerInvoiceItem list. ResultTransformer on the "data" key hands a
 * Result<String> to the map step. On success the map step reads the "list" entry of that JSON and
 * parses it with the injected Gson, and on failure it copies only code and message.
 */
package com.fenmevan.invoice_lib.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.invoice_lib.mvp.contract.InvoiceListContract
import com.fenmevan.invoice_lib.mvp.model.entity.InnerInvoiceItem
import com.fenmevan.lib.async.Result

import io.reactivex.Observable
import io.reactivex.functions.Function

import javax.inject.Inject

import org.json.JSONObject

import unnamed.InvoiceApi
import unnamed.ResultTransformer
import com.google.gson.reflect.TypeToken

@ActivityScope
class InvoiceListModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), InvoiceListContract.Model {
    /**
     * Injected into the field after construction and read inside apply, so injection must finish
     * before the first emission.
     */
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun getInvoiceList(params: Map<String, Any>): Observable<Result<List<InnerInvoiceItem>>> {
        return mRepositoryManager.obtainRetrofitService(InvoiceApi::class.java)
            .queryInvoiceList(params)
            .compose(ResultTransformer.transform("data",object : TypeToken<String>(){}))
            .map(object :Function<Result<String>,Result<List<InnerInvoiceItem>>>{
                override fun apply(t: Result<String>): Result<List<InnerInvoiceItem>> {
                    val result=Result<List<InnerInvoiceItem>>()
                    if (t.isSuccess()){
                        val json=t.data
                        val j=JSONObject(json)
                        // optString does not throw when "list" is missing, unlike the getString
                        // calls in the other models here.
                        val listStr=j.optString("list")
                        // This parse has no try, so a Gson exception escapes apply and map
                        // delivers it downstream as an error.
                        result.data=mGson.fromJson(listStr,object :TypeToken<List<InnerInvoiceItem>>(){}.type)
                    }else{
                        result.code=t.code
                        result.message=t.message
                    }
                    return result
                }
            })
    }
}
