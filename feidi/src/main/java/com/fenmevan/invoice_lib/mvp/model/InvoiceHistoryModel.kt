/*
 * Loads electronic invoice history through the Retrofit InvoiceApi service and returns each
 * response as a Result holding a mutable HistoryInvoice list. ResultTransformer, keyed on "data",
 * first yields a Result<String>. The map step then branches on whether that data is null, not on
 * isSuccess. Present data is treated as a JSON object whose "list" array Gson parses into
 * HistoryInvoice items.
 */
package com.fenmevan.invoice_lib.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.invoice_lib.mvp.contract.InvoiceHistoryContract
import com.fenmevan.invoice_lib.mvp.model.entity.HistoryInvoice
import com.fenmevan.lib.async.Result

import io.reactivex.Observable
import io.reactivex.functions.Function

import javax.inject.Inject

import org.json.JSONObject

import unnamed.InvoiceApi
import unnamed.ResultTransformer
import com.google.gson.reflect.TypeToken

@ActivityScope
class InvoiceHistoryModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), InvoiceHistoryContract.Model {

    /**
     * Injected into the field after construction, so it must be set before any emission reaches
     * apply.
     */
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getElectronicInvoiceHistroy(params: Map<String, Any>): Observable<Result<MutableList<HistoryInvoice>>> {
        return mRepositoryManager.obtainRetrofitService(InvoiceApi::class.java)
            .queryElectronicInvoiceHistory(params)
            .compose(ResultTransformer.transform("data", object : TypeToken<String>() {}))
            .map(object : Function<Result<String>, Result<MutableList<HistoryInvoice>>> {
                override fun apply(t: Result<String>): Result<MutableList<HistoryInvoice>> {
                    // A response without data is passed on as it is, keeping its code and message.
                    if (t.data == null) {
                        // The cast is unchecked and succeeds at runtime because generic types are
                        // erased, so downstream code sees a Result whose data is null.
                        return t as Result<MutableList<HistoryInvoice>>
                    }
                    // Otherwise a missing "list" key throws outside the try, and
                    // map delivers it downstream as an error.
                    val listStr = JSONObject(t.data).getString("list")
                    // When data is present, this new Result holds only the parsed list, and t's
                    // code and message are not copied over.
                    val result = Result<MutableList<HistoryInvoice>>()
                    try {
                        // A Gson parse failure is caught and logged, leaving data unassigned
                        // instead of ending the stream with an error.
                        result.data = mGson.fromJson(listStr, object : TypeToken<ArrayList<HistoryInvoice>>() {}.type)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    return result
                }
            })
    }

}
