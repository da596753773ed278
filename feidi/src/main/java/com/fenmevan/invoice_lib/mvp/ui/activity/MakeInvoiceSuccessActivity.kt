/*
 * Shown after an invoice is issued: it sets the header, closes any open InvoiceHistoryActivity,
 * and its history button opens InvoiceHistoryActivity, returns RESULT_OK and finishes.
 * setupActivityComponent is empty, so no injection happens here.
 */
package com.fenmevan.invoice_lib.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.IPresenter
import com.fenmevan.invoice_lib.R
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder
import kotlinx.android.synthetic.main.activity_make_invoice_success.*
import unnamed.ActivityLauncher

class MakeInvoiceSuccessActivity : BaseMvpActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_make_invoice_success
    }

    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().setupHeader(this, "开具电子发票")
        // Closed on entry, so the button opens a new history screen rather than returning to an
        // old one.
        AppManager.getAppManager().killActivity(InvoiceHistoryActivity::class.java)

        ibInvoiceHistory.setOnClickListener {
            ActivityLauncher.start(this, InvoiceHistoryActivity::class.java)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
