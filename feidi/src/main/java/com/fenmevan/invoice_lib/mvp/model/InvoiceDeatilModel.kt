/*
 * Fetches journey orders through the Retrofit InvoiceApi service from the repository manager and
 * turns the response into a typed Order list. The API observable is composed with
 * ResultTransformer on the "data" key, so each item reaches the map step as a Result<String>. The
 * map step reads that string's "list" array with the injected Gson. A successful result carries
 * only the parsed data. A failed one copies code and message and gets no data.
 */
package com.fenmevan.invoice_lib.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.invoice_lib.mvp.contract.InvoiceDeatilContract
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
class InvoiceDeatilModel @Inject constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager),InvoiceDeatilContract.Model {
    /**
     * Field-injected after construction, so it must be set before the observable emits, because
     * apply reads it while parsing.
     */
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getInvoiceJourney(params: Map<String, Any>): Observable<Result<List<Order>>> {

        return mRepositoryManager.obtainRetrofitService(InvoiceApi::class.java)
            .queryInvoiceJourney(params)
            .compose(ResultTransformer.transform("data", object : TypeToken<String>() {}))
            .map(object : Function<Result<String>,Result<List<Order>>>{
                override fun apply(t: Result<String>): Result<List<Order>> {
                    val result = Result<List<Order>>()
                    if (t.isSuccess()) {
                        // getString throws when "list" is absent, and this call sits outside the
                        // try, so RxJava's map forwards that exception downstream as onError.
                        val listStr = JSONObject(t.data).getString("list")
                        try {
                            // A Gson failure is only logged, so the result comes back with data
                            // never assigned and no code or message set.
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
