/*
 * Lists past invoices in a pull-to-refresh list and opens the detail screen for a tapped entry.
 * list_result is the one backing list handed to the adapter, so each presenter response clears and
 * refills it in place and then notifies the adapter. A pull down, or the forced first refresh in
 * initData, calls the presenter; getElectronicInvoiceHistroyComplete ends the refresh indicator,
 * swaps the data and toggles the empty view.
 */
package com.fenmevan.invoice_lib.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.jess.arms.di.component.AppComponent
import com.fenmevan.invoice_lib.R
import com.fenmevan.invoice_lib.mvp.contract.InvoiceHistoryContract
import com.fenmevan.invoice_lib.mvp.model.entity.HistoryInvoice
import com.fenmevan.invoice_lib.mvp.presenter.InvoiceHistoryPresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_invoice_history.*

import unnamed.ActivityLauncher
import unnamed.DaggerInvoiceHistoryComponent
import unnamed.ElectronicInvoiceHistoryAdapter
import unnamed.InvoiceHistoryModule

class InvoiceHistoryActivity : BaseMvpActivity<InvoiceHistoryPresenter>(), AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, InvoiceHistoryContract.View {

    /**
     * 历史发票数据源
     */
    private val list_result: ArrayList<HistoryInvoice> = ArrayList()
    /**
     * Created in initData and bound to list_result, so it is null before that.
     */
    private var electronicInvoiceHistoryAdapter: ElectronicInvoiceHistoryAdapter? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerInvoiceHistoryComponent
                .builder()
                .appComponent(appComponent)
                .invoiceHistoryModule(InvoiceHistoryModule(this))
                .build()
                .inject(this)

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invoice_history
    }

    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().setupHeader(this, "开票历史")
        invoiceHistoryList.setShowIndicator(false)
        electronicInvoiceHistoryAdapter = ElectronicInvoiceHistoryAdapter(this, this.list_result)
        invoiceHistoryList.setOnRefreshListener(this)
        invoiceHistoryList.setOnItemClickListener(this)
        invoiceHistoryList.setAdapter(electronicInvoiceHistoryAdapter)
        // setRefreshing only shows the indicator; the direct onPullDownToRefresh call starts the
        // first load.
        invoiceHistoryList.setRefreshing()
        onPullDownToRefresh(invoiceHistoryList)
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
        // Calls the private no-argument initData, not the Bundle override.
        initData()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {}

    private fun initData() {
        // Only pull-from-start is allowed, so the empty onPullUpToRefresh has nothing to handle.
        invoiceHistoryList.mode = PullToRefreshBase.Mode.PULL_FROM_START
        mPresenter?.getElectronicInvoiceHistroy()
    }


    override fun getElectronicInvoiceHistroyComplete(electronicInvoiceHistroyResps: List<HistoryInvoice>?) {
        // Ends the indicator first so it also stops for a null or empty response.
        invoiceHistoryList.onRefreshComplete()
        list_result.clear()
        electronicInvoiceHistroyResps?.apply { list_result.addAll(this) }
        // A null response leaves the list cleared, so the empty text is shown.
        if (list_result.size <= 0) {
            tvEmpty.visibility = View.VISIBLE
        } else {
            tvEmpty.visibility = View.GONE
        }

        electronicInvoiceHistoryAdapter?.notifyDataSetChanged()

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        if (list_result.size == 0) return
        // Positions are offset by one from list_result: position 1 maps to index 0, the first
        // invoice.
        val ediv = list_result.get(position - 1)

        // The detail screen reads this back under the same "item" key.
        ActivityLauncher.launch(this,InvoiceDetailActivity::class.java,"item" to ediv)

    }
}
