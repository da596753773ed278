/*
 * Shows the passenger's trips as a paged list with pull-to-refresh and load-more, and opens an
 * order screen on tap. loadOrders is the single loading path. initData, pull-to-refresh and
 * login-change events call it with refresh=true to restart at page 1, and the adapter's load-more
 * module calls it with false to fetch the next page. The page field is the shared state. A page-1
 * result replaces the list, later pages append or end paging, and page advances after each
 * response. When logged out, refresh is disabled, the list is cleared and the empty hint switches
 * to a login prompt.
 */
package com.torsavio.module.business.ui.fragments

import android.content.Intent
import android.view.View

import androidx.fragment.app.activityViewModels

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavio.module.basecommon.base.LazyLoadFragment
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.response.order.OrderListRes
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.OrderOperationActivity
import com.torsavio.module.business.widget.EmptyView
import com.bralevex.library.AccountManager
import com.bralevex.library.HomeViewModel
import com.bralevex.library.OrderListAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.fragment_taxi.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaxiFrag : LazyLoadFragment() {
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Next page to request. It starts at 1 and is incremented after every response, including
     * empty ones.
     */
    private var page = 1
    /**
     * One EmptyView is reused as the adapter's empty state; updateEmptyHint changes its text in
     * place.
     */
    private val emptyView: EmptyView by lazy { EmptyView(requireContext()) }
    private val orderAdapter: OrderListAdapter by lazy {
        OrderListAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onOrderClick(
                    this,
                    adapter,
                    view,
                    position
                )
            }
            this.setEmptyView(emptyView)
            // Load-more passes false, so page keeps the value left by the last response.
            loadMoreModule.setOnLoadMoreListener { loadOrders(false) }
            // Lets load-more trigger even when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_taxi
    }

    override fun initView() {
        recycler_view.adapter = orderAdapter
        smart_refresh.setOnRefreshListener { onRefresh(it) }
        // Turns off the refresh layout's own load-more, so paging is driven only by the adapter's
        // load-more module.
        smart_refresh.setEnableLoadMore(false)
        updateEmptyHint()
    }

    override fun initData() {
        super.initData()
        loadOrders(true)
    }

    private fun onRefresh(it: RefreshLayout) {
        loadOrders(true)
    }

    private fun loadOrders(refresh: Boolean) {
        if (AccountManager.get().isLogin()) {
            smart_refresh.setEnableRefresh(true)
            if (refresh) {
                // Example: a refresh requests page 1 and the response sets page to 2. The next
                // load-more requests 2, and its response sets page to 3.
                page = 1
            }
            homeViewModel.queryOrderList(page) {
                // Only a pull-to-refresh leaves the layout refreshing, so initial loads and
                // load-more calls skip finishRefresh.
                if (smart_refresh.isRefreshing()) {
                    smart_refresh.finishRefresh()
                }

                // page still equals the requested page here because the increment comes after this
                // check.
                if (page == 1) {
                    if (it.isNullOrEmpty()) {
                        orderAdapter.setList(arrayListOf())
                    } else {
                        orderAdapter.setList(it)
                    }
                    orderAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    if (it.isNullOrEmpty()) {
                        // An empty later page ends paging, but page is still incremented below.
                        orderAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        orderAdapter.addData(it)
                        orderAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
                page++
            }
        } else {
            smart_refresh.setEnableRefresh(false)
            // Clears the list so the empty view shows; the hint text is updated separately by
            // updateEmptyHint.
            orderAdapter.setNewInstance(arrayListOf())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveLoginStatusChangeEvent(event: LoginStatusChangeEvent) {
        loadOrders(true)
        // Runs right after loadOrders starts. For a logged-in user the request is still in flight,
        // so the hint is set before results arrive.
        updateEmptyHint()
    }

    private fun updateEmptyHint() {
        emptyView.setHintText(
            if (AccountManager.get().isLogin())
                "暂无行程" else "登录后查看行程"
        )
    }

    private fun onOrderClick(
        orderAdapter: OrderListAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads through the orderAdapter parameter, which shadows the field; the click listener
        // passes the same adapter, so position indexes its current data.
        val data = orderAdapter.data[position]
        // Taps on items that are not OrderListRes are ignored.
        if (data is OrderListRes) {
            val order = data as OrderListRes
            AccountManager.get()
                .setHelpOldOrder(order.helpOldOrderFlag == 1 && order.tripStatus == 0)
            val intent = Intent(requireContext(), OrderOperationActivity::class.java)
            // The order number and a "taxi" source marker are passed under the keys
            // OrderOperationActivity reads.
            intent.putExtra("key_order_no", order.passengerOrderNo)
            intent.putExtra("key_from", "taxi")
            startActivity(intent)
        }
    }
}
