/*
 * Supplies the complaint reasons grouped by category. getComplaintType builds the groups from
 * fixed labels and string-array resources, and getGroupName maps a chosen reason back to the label
 * of its group. getGroupName only finds a group when it is given a list like the one
 * getComplaintType returns.
 */
package com.fenmevan.orderlib.mvp.presenter

import android.app.Application
import android.content.Context

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.complaintContract
import com.fenmevan.orderlib.mvp.model.entity.GroupUnit

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class ComplaintPresenter @Inject
constructor(model: complaintContract.Model, rootView: complaintContract.View) :
    BasePresenter<complaintContract.Model, complaintContract.View>(model, rootView) {


    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager

    override fun onDestroy() {
        super.onDestroy()
    }


    fun getComplaintType(context: Context): List<GroupUnit<String, String>> {
        val list = mutableListOf<GroupUnit<String, String>>()

        // The order of these adds sets the order of the groups. Array.toMutableList returns an
        // ArrayList, so the cast matches what GroupUnit takes as children.
        list.add(GroupUnit("与费用相关", context.resources.getStringArray(R.array.order_about_fee).toMutableList() as ArrayList<String>))
        list.add(GroupUnit("与司机相关", context.resources.getStringArray(R.array.order_about_driver).toMutableList() as ArrayList<String>))
        list.add(GroupUnit("与行程相关", context.resources.getStringArray(R.array.order_about_order).toMutableList() as ArrayList<String>))
        list.add(GroupUnit("优惠券活动相关", context.resources.getStringArray(R.array.order_about_coupon).toMutableList() as ArrayList<String>))
        list.add(GroupUnit("纠纷问题", context.resources.getStringArray(R.array.order_about_fight).toMutableList() as ArrayList<String>))

        return list
    }

    // Searches the groups in list order and returns the label of the first group whose children
    // equal type exactly. If the list is null or nothing matches, type itself comes back
    // unchanged.
    fun getGroupName(list: List<GroupUnit<String, String>>?, type: String): String {
        list?.forEach { unit ->
            unit.children.forEach {
                if (type == it) {
                    // A non-local return from inside forEach, which ends getGroupName at the first
                    // match.
                    return unit.group
                }
            }
        }

        return type
    }

}
