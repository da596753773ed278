/*
 * Shows the complaint screen: a row of six checkable complaint-type chips above a grouped list of
 * complaint reasons that the presenter supplies. Tapping a chip or a list child does one of three
 * things: it opens the contact-service dialog, dials the service number, or starts
 * ComplaintDetailActivity with a header title, an item title and the order id. The header title is
 * the group name that the presenter finds in complaintType. initData must load and trim
 * complaintType before initRecyclerView builds the adapter over it. The chips must be added before
 * initFirstView highlights the first one. lastCtv is the shared state that keeps a single chip
 * highlighted.
 */
package com.fenmevan.orderlib.mvp.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.TextView

import com.jess.arms.di.component.AppComponent
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.complaintContract
import com.fenmevan.orderlib.mvp.model.entity.GroupUnit
import com.fenmevan.orderlib.mvp.presenter.ComplaintPresenter
import com.fenmevan.orderlib.mvp.ui.adapter.MyComPlaintAdapter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.entityProvider.Order
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_complaint.*

import unnamed.ActivityLauncher
import unnamed.AdValidator
import unnamed.DaggerComplaintComponent
import unnamed.ComplaintModule
import unnamed.DataCache
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.TupleFactory
import unnamed.UserSession
import unnamed.ViewBackgrounds

/**
 * Describe:投诉
 *
 */
class ComplaintActivity : BaseMvpActivity<ComplaintPresenter>(), complaintContract.View {
    /**
     * Read from the "order_id" intent extra and may be null; it is forwarded unchanged to the
     * detail screen.
     */
    private var orderId: String? = null
    /**
     * Groups whose children are edited in place; it must be assigned in initData before any chip
     * or list click reads it.
     */
    private lateinit var complaintType: List<GroupUnit<String, String>>

    /**
     * Builds the Dagger component with a ComplaintModule bound to this view and injects this
     * activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerComplaintComponent
                .builder()
                .appComponent(appComponent)
                .complaintModule(ComplaintModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_complaint


    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().setupHeader(this, "投诉")
        this.orderId = intent.getStringExtra("order_id")
        // The !! throws if the presenter is still null when initData runs.
        complaintType = mPresenter!!.getComplaintType(this)

        if (!TextUtils.isEmpty(orderId)) {
            // A cached value that is not an Order becomes null through as?, so nothing is removed.
            val order = DataCache.getInstance().get("order", orderId) as? Order

            // drop the last entry of the first group for orders that match the validator
            if (order != null && AdValidator.isValid(order)) {
                // This runs before the adapter exists, so neither the list nor getGroupName ever
                // sees the removed entry.
                complaintType[0].children.removeAt(complaintType[0].children.size - 1)
            }
        }

        initComplaintType()
        initRecyclerView()

        // Opens the progress screen with no extras.
        llComplaintProgress.setOnClickListener { v -> ActivityLauncher.start(this@ComplaintActivity, ComplaintDetailProgressActivity::class.java) }
    }

    /**
     * The chips come from this fixed array, not from complaintType; index 0 is the one highlighted
     * at start.
     */
    private fun initComplaintType() {
        val titleType = arrayOf("物品遗失", "司机绕路", "司机要求加价", "未及时结束车费", "车内环境差", "司机服务态度不好")

        llComplaintType.setSpacing(26, 16)
        llComplaintType.setArvgChind(true)
        for (i in titleType.indices) {
            val ctv = showCtv(titleType[i])
            llComplaintType.addView(ctv.first)
            ctvOnclick(ctv.first, ctv.second)
        }
        initFirstView()
    }

    /**
     * Highlights the first chip without running its click handler, so no dialog or launch happens
     * on entry.
     */
    private fun initFirstView() {
        val view = llComplaintType.getChildAt(0)
        val ctv = view.findViewById<CheckedTextView>(R.id.ctvComplaint)
        changeCtv(true, ctv, view)
    }

    /**
     * Container view of the highlighted chip, or null until initFirstView runs.
     */
    var lastCtv: View? = null

    private fun initRecyclerView() {
        rvComplaint.layoutManager = LinearLayoutManager(this)

        val adapter = MyComPlaintAdapter(this, R.layout.order_complaint_group, R.layout.order_complaint_child, complaintType)
        rvComplaint.adapter = adapter
        // Group titles are ignored. "联系客服" dials at once, and the lost-things string opens the
        // dialog. Any other child resolves its group name and opens the detail screen.
        adapter.setListener { itemStr, isTitle, position ->
            if (isTitle) return@setListener
            if (itemStr == "联系客服") {
                callService()
            } else if (itemStr == getString(R.string.order_complaint_lose_things)) {
                showContactDialog()
            } else {
                // With a null presenter the ?. gives a null header title, but the launch still
                // happens.
                val titleStr = mPresenter?.getGroupName(complaintType, itemStr)
                ActivityLauncher.start(this@ComplaintActivity, ComplaintDetailActivity::class.java, TupleFactory.create("headTitle", titleStr), TupleFactory.create("title", itemStr), TupleFactory.create("order_id", orderId))
            }
        }
    }

    private fun callService() {
        // Reads official_mobile from UserSession, passing the bundled order_official_mobile string
        // as the second argument.
        val mobile = UserSession.getInstance().get("official_mobile", getString(R.string.order_official_mobile))
        DensityUtils.dial(this, mobile)
    }

    private fun showContactDialog() {
        // Passing decorView with attachToRoot false lets the root's layout params resolve without
        // adding the view to the window.
        val view = this.layoutInflater.inflate(R.layout.order_lib_contact_service, this.window.decorView as ViewGroup, false)
        val dialog = DialogUtils.create(self, null, null, null, null, null, false).apply {
            setContentView(view)
        }
        dialog.dialog.window.decorView.run {
            findViewById<FrameLayout>(android.R.id.content).run {
                // Clears the background of the dialog's content child so that only the inflated
                // layout's own background shows.
                getChildAt(0).setBackgroundColor(this@ComplaintActivity.resources.getColor(R.color.transparent))

            }
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener(DialogDismissListener(dialog))
        view.findViewById<TextView>(R.id.tvContact).setOnClickListener {
            dialog.dismiss()
            callService()
        }
        dialog.show()
    }

    private fun showCtv(value: String): Pair<View, CheckedTextView> {
        // With a null parent, the root layout params of order_complaint_type are not applied.
        val view = this.layoutInflater.inflate(R.layout.order_complaint_type, null)
        val ctv = view.findViewById<CheckedTextView>(R.id.ctvComplaint)
        ctv.text = value
        return Pair(view, ctv)
    }


    /**
     * The launch runs on every tap, even on the chip that is already highlighted; only the
     * highlight swap is skipped for it.
     */
    private fun ctvOnclick(ll: View, ctv: CheckedTextView) {
        ll.setOnClickListener {
            toStartActivity(ctv.text)
            if (lastCtv == ll) return@setOnClickListener
            lastCtv?.let { changeCtv(false, it.findViewById(R.id.ctvComplaint), it) }
            changeCtv(true, ctv, ll)
        }

    }

    private fun changeCtv(isCheck: Boolean, ctv: CheckedTextView, ll: View) {
        ctv.isChecked = isCheck
        if (isCheck) {
            // Only checking updates lastCtv; unchecking leaves it for the following
            // changeCtv(true) call to overwrite.
            lastCtv = ll
            ViewBackgrounds.setTextColor(ctv, resources.getColor(R.color.blue97fc))
            ViewBackgrounds.setBackgroundResource(ll, R.drawable.order_complaint_type_blue_bg)
        } else {
            ViewBackgrounds.setTextColor(ctv, resources.getColor(R.color.txt_gray))
            ViewBackgrounds.setBackgroundResource(ll, R.drawable.order_complaint_type_gray_bg)
        }
    }

    /**
     * "物品遗失" opens the contact dialog. "司机绕路" and "未及时结束车费" are swapped for string resources
     * before the group lookup, so tapping "司机绕路" sends the order_complaint_more_fee text as
     * "title". Other labels pass through unchanged.
     */
    private fun toStartActivity(titleStr: CharSequence) {
        var title = titleStr
        if (title == "物品遗失") {
            showContactDialog()
        } else {
            title = when (title) {
                "司机绕路" -> getString(R.string.order_complaint_more_fee)
                "未及时结束车费" -> getString(R.string.order_complaint_end_fee)
                else -> title
            }
            val titleA = mPresenter?.getGroupName(complaintType, title.toString())
            ActivityLauncher.start(this@ComplaintActivity, ComplaintDetailActivity::class.java, TupleFactory.create("headTitle", titleA), TupleFactory.create("title", title), TupleFactory.create("order_id", orderId))
        }
    }
}
