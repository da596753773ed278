/*
 * Shows the screen for an order whose complaint cannot be filed again. Dagger injects the
 * presenter, the header is set with an empty title, and the progress row opens
 * ComplaintDetailProgressActivity. The service number is fetched once, shown and dialled on tap.
 * The int extra "ComplaintAlready" then picks the panel: 2, which is also the value when the extra
 * is missing, shows the out-of-date panel, and 3 shows the progress panel with a swapped image and
 * message. Any other value leaves the layout's own visibility untouched.
 */
package com.fenmevan.orderlib.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jess.arms.di.component.AppComponent
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.ComplanitAlreadyContract
import com.fenmevan.orderlib.mvp.presenter.ComplanitAlreadyPresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder

import unnamed.ActivityLauncher
import unnamed.ComplanitAlreadyModule
import unnamed.DaggerComplanitAlreadyComponent
import unnamed.PhoneCallUtil
import unnamed.ServicePhoneUtil

class ComplanitAlreadyActivity : BaseMvpActivity<ComplanitAlreadyPresenter>(),ComplanitAlreadyContract.View {
    /**
     * Builds the component from the app-wide component and a module that holds this activity as
     * the contract view, then injects this instance.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerComplanitAlreadyComponent.builder().appComponent(appComponent)
            .complanitAlreadyModule(ComplanitAlreadyModule(this))
            .build().inject(this)
    }

    /**
     * Returns the layout resource id instead of inflating the layout here.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_complanit_already
    }

    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().let {
            it.initHeader(self, "")
        }
        findViewById<LinearLayout>(R.id.llComplaintProgress).setOnClickListener {
            ActivityLauncher.start(this,ComplaintDetailProgressActivity::class.java)
        }
        // Read once and reused by both the label and the click handler, so the dialled number
        // always matches the shown one.
        val serviceNumber = ServicePhoneUtil.getServicePhone(self)
        findViewById<TextView>(R.id.tvService).let {
            it.text = serviceNumber
        }
        findViewById<TextView>(R.id.tvService).setOnClickListener {
            PhoneCallUtil.call(self, serviceNumber)
        }
        // With a missing extra this is 2, so the else branch runs; an extra of 1, for example,
        // matches neither case and changes nothing.
        val intExtra = intent.getIntExtra("ComplaintAlready", 2)
        if (intExtra!=2){
            if (intExtra==3){
                findViewById<LinearLayout>(R.id.llComplaintProgress).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.llComplaintOutOfDate).visibility=View.GONE
                findViewById<ImageView>(R.id.ivComplaint).setImageDrawable(getResources().getDrawable(R.drawable.order_complaint_complete))
                findViewById<TextView>(R.id.tvComplaint).text="您的订单已投诉，不可重复投诉"
            }
        }else{
            findViewById<LinearLayout>(R.id.llComplaintProgress).visibility=View.GONE
            findViewById<LinearLayout>(R.id.llComplaintOutOfDate).visibility=View.VISIBLE
        }


    }
}
