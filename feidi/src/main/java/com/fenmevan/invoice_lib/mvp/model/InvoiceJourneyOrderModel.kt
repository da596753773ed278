/*
 * Requests journey orders through the Retrofit InvoiceApi service and converts each response into
 * a Result holding a mutable Order list. ResultTransformer on the "data" key hands the map step a
 * Result<String>. The map step parses that string's "list" array with the injected Gson only when
 * isSuccess is true. On failure it carries forward just the code and message.
 */
package com.fenmevan.invoice_lib.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.invoice_lib.mvp.contract.InvoiceJourneyOrderContract
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.entityProvider.Order

import io.reactivex.Observable
import io.reactivex.functions.Function

import javax.inject.Inject

import org.json.JSONObject

import unnamed.InvoiceApi
import unnamed.ResultTransformer
import com.google.gson.reflect.TypeToken

@ActivityScope
class InvoiceJourneyOrderModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), InvoiceJourneyOrderContract.Model {
    /**
     * Field-injected, so it must be assigned before the observable emits, since apply uses it to
     * parse.
     */
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun getInvoiceJourney(params: Map<String, Any>): Observable<Result<MutableList<Order>>> {

        return mRepositoryManager.obtainRetrofitService(InvoiceApi::class.java)
            .queryInvoiceJourney(params)
            .compose(ResultTransformer.transform("data", object : TypeToken<String>() {}))
            .map(object : Function<Result<String>,Result<MutableList<Order>>> {
                override fun apply(t: Result<String>): Result<MutableList<Order>> {
                    val result = Result<MutableList<Order>>()
                    // For example, a failed t yields a Result whose code and message match t and
                    // whose data is never set.
                    if (t.isSuccess()) {
                        // A missing "list" key makes getString throw outside the try, and map
                        // turns that into an onError for subscribers.
                        val listStr = JSONObject(t.data).getString("list")
                        try {
                            // Parse errors are only printed, so a successful t can still produce a
                            // Result without data.
                            result.data = mGson.fromJson(listStr,object :TypeToken<ArrayList<Order>>(){}.type)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    } else {
                        result.code = t.code
                        result.message = t.message
                    }
                    return result
                }
            })
    }
}
