/*
 * Shows a pull-to-refresh list of complaint orders for one status chosen from the "title"
 * argument, and opens a web progress page for a tapped row. initData sets the status, wires the
 * adapter and starts a first load. Pulls ask the presenter to replace (pull down) or append (pull
 * up), and results come back through notifyAdapter and refreshComplete. The adapter shares
 * complaintOrderList by reference.
 */
package com.fenmevan.orderlib.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.jess.arms.di.component.AppComponent
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.ComplaintListContract
import com.fenmevan.orderlib.mvp.model.entity.ComplaintOrder
import com.fenmevan.orderlib.mvp.presenter.ComplaintListPresenter
import com.fenmevan.provider.baseActivity.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_complaint_list.*
import unnamed.AppConfig
import unnamed.ComplaintListModule
import unnamed.ComplaintOrderAdapter
import unnamed.DaggerComplaintListComponent
import unnamed.DensityUtils
import unnamed.ViewBackgrounds

class ComplaintListFragment : BaseMvpFragment<ComplaintListPresenter>(), AdapterView.OnItemClickListener,
    PullToRefreshBase.OnRefreshListener2<ListView>, ComplaintListContract.View {
    override fun setData(data: Any?) {

    }

    /**
     * Reads complaintOrderList directly, so changes to that list show once notifyDataSetChanged is
     * called.
     */
    private lateinit var complaintOrderAdapter: ComplaintOrderAdapter
    private val complaintOrderList: MutableList<ComplaintOrder> = ArrayList()
    /**
     * Status sent with every load; it stays "2" when the title matches neither case.
     */
    private var state: String = "2"
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Shifted by one because the pull-to-refresh list puts a header row at position 0, so row
        // 1 maps to the first order.
        val orderId = complaintOrderList[position - 1].id
        ARouter.getInstance().build("/provider/WebActivity")
            .withString("title", "处理进度")
            .withString("url", AppConfig.complaintInfoUrl + "?id=" + orderId)
            .withBoolean("cache", false)
            .withBoolean("controller", false)
            .navigation(context)
    }

    companion object {
        fun newInstance(): ComplaintListFragment = ComplaintListFragment()
    }

    /**
     * Builds the component with this fragment as the module's view and injects into it.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerComplaintListComponent
            .builder()
            .appComponent(appComponent)
            .complaintListModule(ComplaintListModule(this))
            .build()
            .inject(this)
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_complaint_list, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Throws if the fragment was created without arguments.
        val title: String? =  arguments!!.getString("title")
        // Any other title keeps state "2" and the layout's own empty text.
        when(title){
            "进行中" ->{
                state ="2"
                tvEmpty.text = getString(R.string.order_lib_no_complainting)
            }
            "已完成" ->{
                state = "1"
                tvEmpty.text = getString(R.string.order_lib_no_complaint)
            }
        }
        complaintOrderAdapter = ComplaintOrderAdapter(context!!, complaintOrderList)
        mPullListView.setAdapter(complaintOrderAdapter)
        initPullView()
    }

    private fun initPullView() {
        mPullListView.setOnRefreshListener(this)
        mPullListView.setOnItemClickListener(this)
        mPullListView.setShowIndicator(false)
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH)
        // Shows the indicator; the direct call after it starts the first load, which replaces the
        // list.
        mPullListView.setRefreshing()
        onPullDownToRefresh(mPullListView)
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        // Passing false keeps the current rows and appends the next page.
        mPresenter?.getComplaintList(false,state)
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        mPresenter?.getComplaintList(true,state)
    }
    /**
     * With 10 rows, a refresh returning 5 leaves 5; a later load-more of 5 leaves 10.
     */
    override fun notifyAdapter(
        refreshToggle: Boolean,
        state: String,
        data: MutableList<ComplaintOrder>
    ) {
        if (refreshToggle) {
            this.complaintOrderList.clear()
        }
        this.complaintOrderList.addAll(data)
        complaintOrderAdapter.notifyDataSetChanged()
    }

    /**
     * An empty list gets a white background, a 1 px top margin and the empty text shown; otherwise
     * it gets bg_color, a 5 dp margin and the text hidden.
     */
    override fun refreshComplete() {
        mPullListView.onRefreshComplete()
        if (this.complaintOrderList.size == 0) {
            ViewBackgrounds.setBackgroundColor(mPullListView, resources.getColor(R.color.white))
            setMarginTop(1)
            tvEmpty.visibility = View.VISIBLE
        } else {
            ViewBackgrounds.setBackgroundColor(mPullListView, resources.getColor(R.color.bg_color))
            setMarginTop(DensityUtils.dp2px(context, 5f))
            tvEmpty.visibility = View.GONE
        }
    }

    /**
     * 设置列表的上边距
     */
    private fun setMarginTop(i: Int) {
        // The cast needs a RelativeLayout parent; i is in pixels, and reassigning the params
        // applies the margin.
        val params: RelativeLayout.LayoutParams =
            mPullListView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = i
        mPullListView.layoutParams = params
    }


    override fun onDestroyView() {
        // Empties the shared list before the base teardown, so a recreated view starts empty.
        mPullListView.removeAllViews()
        this.complaintOrderList.clear()
        super.onDestroyView()
    }
}
