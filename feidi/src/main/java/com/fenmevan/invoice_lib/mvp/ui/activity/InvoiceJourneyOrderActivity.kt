/*
 * Shows the orders contained in one invoice. initData reads the "orderIds" extra and passes it to
 * the presenter, which answers through getInvoiceJourneyComplete; that callback binds the returned
 * orders to lvContent with a new adapter.
 */
package com.fenmevan.invoice_lib.mvp.ui.activity

import android.os.Bundle

import com.jess.arms.di.component.AppComponent
import com.fenmevan.invoice_lib.R
import com.fenmevan.invoice_lib.mvp.contract.InvoiceJourneyOrderContract
import com.fenmevan.invoice_lib.mvp.presenter.InvoiceJourneyOrderPresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.entityProvider.Order
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_invoice_journey_order.*

import unnamed.DaggerInvoiceJourneyOrderComponent
import unnamed.InvoiceJourneyOrderAdapter
import unnamed.InvoiceJourneyOrderModule

class InvoiceJourneyOrderActivity : BaseMvpActivity<InvoiceJourneyOrderPresenter>(), InvoiceJourneyOrderContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerInvoiceJourneyOrderComponent
                .builder()
                .appComponent(appComponent)
                .invoiceJourneyOrderModule(InvoiceJourneyOrderModule(this))
                .build()
                .inject(this)

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invoice_journey_order
    }

    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().setupHeader(this, "包含行程")

        // getStringExtra gives null when the extra is absent, and that value is passed on
        // unchanged.
        val orderIds = intent.getStringExtra("orderIds")
        mPresenter?.getInvoiceJourney(orderIds)
    }

    override fun getInvoiceJourneyComplete(orderList: List<Order>?) {
        orderList?.apply {
            // A fresh adapter is set on each response; a null list leaves the list view as it was.
            lvContent.adapter = InvoiceJourneyOrderAdapter(self, this)
        }
    }
}
