/*
 * Shows the user's invoiceable items in a pull-to-refresh list, lets them pick items, and then
 * opens the invoice-making screen with the selected total and ids. A pull-down, or the
 * "refresh_invoice" event, calls the presenter, and getInvoiceListSuccess swaps the list contents.
 * Every list change sends a message to one Handler. That Handler recomputes the order count, the
 * total and the select-all box, and it is also given to the adapter. The adapter's checkedMap is
 * the only record of what is selected.
 */
package com.fenmevan.invoice_lib.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ListView
import java.util.Locale

import com.alibaba.android.arouter.facade.annotation.Route
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.jess.arms.di.component.AppComponent
import com.fenmevan.invoice_lib.R
import com.fenmevan.invoice_lib.mvp.contract.InvoiceListContract
import com.fenmevan.invoice_lib.mvp.model.entity.InnerInvoiceItem
import com.fenmevan.invoice_lib.mvp.presenter.InvoiceListPresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_invoice_list.*

import org.simple.eventbus.Subscriber

import unnamed.ActivityLauncher
import unnamed.DaggerInvoiceListComponent
import unnamed.InvoiceAdapter
import unnamed.InvoiceListModule
import unnamed.add
import unnamed.backgroundResource

    @Route(path = "/invoice/InvoiceListActivity")
class InvoiceListActivity : BaseMvpActivity<InvoiceListPresenter>(), PullToRefreshBase.OnRefreshListener2<ListView>, InvoiceListContract.View {
    /**
     * Clears the selection before replacing the items so no old selection survives a reload. When
     * data is null, the list is left empty.
     */
    override fun getInvoiceListSuccess(data: List<InnerInvoiceItem>?) {
        invoiceList.onRefreshComplete()
        invoiceAdapter?.clearSelection()
        mData.clear()
        data?.let {
            mData.addAll(it)
        }
        invoiceAdapter?.notifyDataSetChanged()
        // Any message makes the handler recompute the totals and the select-all box for the new
        // contents.
        handler.sendEmptyMessage(1)

        // With no items, the bottom bar and footer are hidden and the empty text is shown.
        if (mData.size > 0) {
            flGoNext.visibility = View.VISIBLE
            footerView?.visibility = View.VISIBLE
            tv_empty.visibility = View.GONE
        } else {
            flGoNext.visibility = View.GONE
            footerView?.visibility = View.GONE
            tv_empty.visibility = View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invoice_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().run {
            setupHeader(this@InvoiceListActivity, "开具发票")
            setRightText("开票历史", View.OnClickListener {
                ActivityLauncher.start(this@InvoiceListActivity, InvoiceHistoryActivity::class.java)
            })
            setRightTextColor(R.color.txt_color2)
        }
        invoiceList.setShowIndicator(false)
        invoiceList.setOnRefreshListener(this)
        invoiceAdapter = InvoiceAdapter(this@InvoiceListActivity, mData, handler)
        // Inflated without attaching so it takes its layout params from the ListView. It is added
        // before setAdapter, which older Android versions require for footers.
        footerView = layoutInflater.inflate(R.layout.item_invoice_list_footer_view, invoiceList.refreshableView, false)
        footerView?.run {
            // Disabled so the footer can't be clicked or selected. It stays invisible until data
            // arrives.
            isEnabled = false
            visibility = View.INVISIBLE
        }
        invoiceList.refreshableView.addFooterView(footerView)
        invoiceList.setAdapter(invoiceAdapter)
        invoiceList.setRefreshing()
        // Called directly so the first load starts right away while the refresh indicator shows.
        onPullDownToRefresh(invoiceList)
        ctv_select_all.setOnClickListener {
            // The checkbox is toggled by hand because clicking a CheckedTextView does not change
            // its state.
            ctv_select_all.isChecked = !ctv_select_all.isChecked
            invoiceAdapter?.run {
                if (ctv_select_all.isChecked) {
                    selectAll()
                } else {
                    deselectAll()
                }
            }
            calculationTotal()
        }

        btn_next.setOnClickListener {
            // A zero total blocks navigation; the text parses because totle always formats with
            // Locale.US.
            if (totle.toFloat() <= 0) return@setOnClickListener
            ActivityLauncher.start(this@InvoiceListActivity, MakeInvoiceActivity::class.java, "coast" to "$totle", "orderids" to checkIds)
        }
    }

    /**
     * Builds the Dagger component from the app component and a module given this activity as its
     * view, then injects into this activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerInvoiceListComponent.builder()
                .appComponent(appComponent)
                .invoiceListModule(InvoiceListModule(this))
                .build()
                .inject(this)
    }

    private var invoiceAdapter: InvoiceAdapter? = null
    private val mData = mutableListOf<InnerInvoiceItem>()
    private var footerView: View? = null

    /**
     * Pull from start is the only mode allowed, so onPullUpToRefresh never has work to do.
     */
    private fun initData() {
        invoiceList.mode = PullToRefreshBase.Mode.PULL_FROM_START
        mPresenter?.getInvoiceList()
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        initData()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {

    }

    /**
     * Joins the checked keys with a trailing comma: keys 5 and 9 give "5,9,". An empty selection
     * gives "".
     */
    private val checkIds: String
        get() {
            var ids = ""
            invoiceAdapter?.checkedMap?.keys?.forEach { hostingId ->
                ids += "$hostingId,"
            }
            return ids ?: ""
        }

    /**
     * Sums the fees of the checked items and formats them to two places: 12.5 and 3.25 give
     * "15.75". Locale.US keeps "." as the separator so toFloat can parse the result.
     */
    private val totle: String
        get() {
            var cost = 0.0f
            invoiceAdapter?.checkedMap?.values?.forEach { item ->
                cost = cost add item.x_online_fee.toFloat()
            }
            return String.format(Locale.US, "%.2f", cost)
        }


    /** 计算总运费  */
    @SuppressLint("SetTextI18n")
    private fun calculationTotal() {
        tv_order_num.text = invoiceAdapter?.orderNumText
        tv_total_fee.text = totle
        // Reads the shown total back as a number, so a total of 0.00 gives the gray button and
        // anything else gives the blue one.
        if (tv_total_fee.text.toString().toFloat() == 0.0f)
            btn_next.backgroundResource = R.drawable.invoice_shape_gray_corners_btn
        else
            btn_next.backgroundResource = R.drawable.invoice_shape_blue_corners_btn
    }

    /** 判断是否全选  */
    private fun isAllCheck() {
        invoiceAdapter?.run {
            ctv_select_all.isChecked = isAllChecked
        }
    }

    private val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            calculationTotal()
            isAllCheck()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages so that no recalculation touches the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscriber(tag = "refresh_invoice")
    fun refreshInvoice(o: Any) {
        mData.clear()
        invoiceAdapter?.clearSelection()
        invoiceAdapter?.notifyDataSetChanged()
        handler.sendEmptyMessage(1)
        invoiceList.setRefreshing()
        onPullDownToRefresh(invoiceList)
    }

}
