/*
 * Shows the passenger's invoiceable orders in a pull-to-refresh list, lets the user pick orders
 * one by one or all at once, and sends the picks on to InvoiceAct. Selection is a flag on each
 * InvoiceRes. Row clicks and the select-all control both change that flag, then recompute the
 * bottom bar from the view model's counts and amount. initData starts the first load, and a pull
 * refresh reloads the list through the same method.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.InvoiceAdapter
import com.bralevex.library.InvoiceViewModel as InvoiceListViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity

class InvoiceListAct : BaseActivity(),
    ImmersionEnabled {

    /**
     * Holds the loaded invoices and supplies the selected count, pending count, selected amount
     * and selected list that the bottom bar and commit button read.
     */
    private val viewModel by lazy { getViewModel(InvoiceListViewModel::class.java) }

    private val adapter by lazy {
        InvoiceAdapter().apply {
            // A tap flips the row's isSelect, redraws only that row, then refreshes the commit
            // button, count, amount and select-all state so they match the new selection.
            this.setOnItemClickListener { _, _, position ->
                val orderItem: MultiItemEntity = data[position]
                if (orderItem is InvoiceRes) {
                    // Only orders with status 0 have no invoice yet and can be selected
                    if (orderItem.status == 0) {
                        orderItem.isSelect = !orderItem.isSelect
                        this.notifyItemChanged(position)
                        findViewById<Button>(R.id.commit_btn).let {
                            // The commit button is enabled only while at least one order is
                            // selected.
                            it.isEnabled = viewModel.countSelected() > 0
                        }
                        findViewById<TextView>(R.id.count_tv).text = "共${viewModel.countSelected()}个订单"
                        findViewById<TextView>(R.id.amount_tv).text = "共${formatCents(viewModel.selectedAmount())}元"
                        // The select-all marker is on only when every pending order is selected:
                        // with 3 pending and 3 selected it turns on, and with 2 of 3 selected it
                        // turns off.
                        findViewById<TextView>(R.id.select_all_tv).isSelected =
                            viewModel.countSelected() == viewModel.countPending()
                    } else {
                        ToastUtil.show("该行程已开发票")
                    }
                }
            }

            // The adapter shows this view in place of rows whenever the list it is given is empty.
            val emptyView = EmptyView(this@InvoiceListAct)
            emptyView.setHintText("您还没有可开发票的订单")
            this.setEmptyView(emptyView)
        }
    }

    private fun loadInvoices() {
        viewModel.queryInvoices {
            // The refresh is finished only when a pull refresh is running, because initData also
            // calls this method for the first load.
            if (findViewById<SmartRefreshLayout>(R.id.smart_refresh).isRefreshing) {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
            }
            adapter.setNewInstance(it)
            // The bottom bar is hidden when there are no orders, leaving only the empty view.
            findViewById<View>(R.id.bottom_layout).visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_orders
    }

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).let {
            it.setEnableLoadMore(false)
            it.setEnableRefresh(true)
            it.setOnRefreshListener {
                loadInvoices()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<Button>(R.id.commit_btn).setOnClickListener { commitView ->
            val intent = Intent(this, InvoiceAct::class.java)
            // Passes the view model's selected invoices under "key_list" for InvoiceAct to read.
            intent.putExtra("key_list", viewModel.selectedInvoices())
            startActivity(intent)
        }
        findViewById<TextView>(R.id.select_all_tv).setOnClickListener { selectView ->
            findViewById<TextView>(R.id.select_all_tv).isSelected = !findViewById<TextView>(R.id.select_all_tv).isSelected
            viewModel.invoices.forEach {
                // Only status 0 orders change. Already invoiced orders keep their flag.
                if (it.status == 0) {
                    it.isSelect = findViewById<TextView>(R.id.select_all_tv).isSelected
                }
            }
            // A full rebind is needed because any number of rows may have changed.
            adapter.notifyDataSetChanged()

            findViewById<Button>(R.id.commit_btn).let {
                it.isEnabled = viewModel.countSelected() > 0
            }
            findViewById<TextView>(R.id.count_tv).text = "共${viewModel.countSelected()}个订单"
            findViewById<TextView>(R.id.amount_tv).text = "共${formatCents(viewModel.selectedAmount())}元"
        }
    }

    override fun initData() {
        loadInvoices()
    }
}
