/*
 * Contract for the complaint list: the model returns one page of ComplaintOrder records in a
 * Result, and the view is told whether rows are a load-more page and when refreshing ends.
 */
package com.fenmevan.orderlib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.lib.async.Result
import com.fenmevan.orderlib.mvp.model.entity.ComplaintOrder
import com.fenmevan.provider.entityProvider.BasePage
import io.reactivex.Observable

interface ComplaintListContract{
    interface View : IView{
        fun notifyAdapter(isLoadMore: Boolean, msg: String, data: MutableList<ComplaintOrder>)
        fun refreshComplete()
    }
    interface Model : IModel{
        fun getComplaintList(params: Map<String, Any>): Observable<Result<BasePage<ComplaintOrder>>>
    }
}
