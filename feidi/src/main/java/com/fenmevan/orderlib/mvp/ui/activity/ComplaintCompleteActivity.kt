/*
 * Shows the complaint result page with a blank header; its back button only closes the activity.
 */
package com.fenmevan.orderlib.mvp.ui.activity

import android.os.Bundle

import com.jess.arms.di.component.AppComponent
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.ComplaintCompleteContract
import com.fenmevan.orderlib.mvp.presenter.ComplaintCompletePresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_complaint_complete.*

import unnamed.ComplaintCompleteModule
import unnamed.DaggerComplaintCompleteComponent

/**
 * 功    能：投诉结果
 */
class ComplaintCompleteActivity : BaseMvpActivity<ComplaintCompletePresenter>(), com.fenmevan.orderlib.mvp.contract.ComplaintCompleteContract.View {
    /**
     * Injects the presenter through a component built with a ComplaintCompleteModule bound to this
     * view.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerComplaintCompleteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .complaintCompleteModule(ComplaintCompleteModule(this))
                .build()
                .inject(this)

    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_complaint_complete


    override fun initData(savedInstanceState: Bundle?) {
        // An empty string leaves the header without a title.
        HeaderHolder().setupHeader(this, "")

        // finish returns to whichever screen started this one.
        btnBack.setOnClickListener { finish() }
    }
}
