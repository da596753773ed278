/*
 * Shows complaint progress as two tabs, "进行中" and "已完成", each backed by a ComplaintListFragment
 * that receives its tab label under "title". initViewPager must run before initTable.
 * setupWithViewPager creates default tabs, those are removed, and initTable then adds custom-view
 * tabs in the same order as the fragments. Selection changes toggle the tab text between bold
 * txt_color and normal txt_color2. onDestroy clears the fragment list and detaches the adapter.
 */
package com.fenmevan.orderlib.mvp.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.TextView

import com.jess.arms.di.component.AppComponent
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.ComplaintDetailProgressActivityContract
import com.fenmevan.orderlib.mvp.presenter.ComplaintDetailProgressActivityPresenter
import com.fenmevan.orderlib.mvp.ui.adapter.ComplaintPagerAdapter
import com.fenmevan.orderlib.mvp.ui.fragment.ComplaintListFragment
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_complaint_detail_progress.*

import unnamed.ComplaintDetailProgressModule
import unnamed.DaggerComplaintDetailProgressComponent
import unnamed.ViewBackgrounds

class ComplaintDetailProgressActivity : BaseMvpActivity<ComplaintDetailProgressActivityPresenter>(), ComplaintDetailProgressActivityContract.View {
    /**
     * Drives both the number of fragments and the number of tabs, so the two stay index-aligned.
     */
    private val title = arrayOf("进行中", "已完成")
    /**
     * Filled once by initViewPager and emptied in onDestroy.
     */
    private val list: MutableList<Fragment> = ArrayList()
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerComplaintDetailProgressComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .complaintDetailProgressModule(ComplaintDetailProgressModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_complaint_detail_progress


    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().setupHeader(this, "处理进度")
        initViewPager()
        initTable()
    }

    private fun initViewPager() {
        for (item in title) {
            val fragment = ComplaintListFragment.newInstance()
            fragment.arguments = Bundle().apply { putString("title", item) }
            list.add(fragment)
        }
        mViewPager.setAdapter(ComplaintPagerAdapter(supportFragmentManager, list))
        mTabLayout.setupWithViewPager(mViewPager)
        // Drops the plain tabs that setupWithViewPager created, so initTable's custom tabs replace
        // them.
        mTabLayout.removeAllTabs()
    }

    private fun initTable() {
        title.forEachIndexed { index, s ->
            val view = this.layoutInflater.inflate(R.layout.order_complaint_progress_textview, this.window.decorView as ViewGroup, false)
            val tab = mTabLayout.newTab()
            tab.customView = view
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = s
            // The selection listener is registered only after the tabs are added, so the first tab
            // is styled as selected by hand here.
            if (index == 0) setCheck(true, tvTitle)
            mTabLayout.addTab(tab)
        }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setCheck(true, tab.customView?.findViewById(R.id.tvTitle))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setCheck(false, tab.customView?.findViewById(R.id.tvTitle))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * isMore true means selected styling; a null tvTitle, such as a tab without a custom view, is
     * ignored.
     */
    private fun setCheck(isMore: Boolean, tvTitle: TextView?) {
        tvTitle?.let {
            if (isMore) {
                ViewBackgrounds.setTextColor(it, resources.getColor(R.color.txt_color))
                it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                ViewBackgrounds.setTextColor(it, resources.getColor(R.color.txt_color2))
            }
        }
    }

    /**
     * Clears the fragments, views, adapter and page listeners before super.onDestroy runs.
     */
    override fun onDestroy() {
        list.clear()
        mViewPager.removeAllViews()
        mViewPager.adapter = null
        mViewPager.clearOnPageChangeListeners()
        super.onDestroy()
    }
}
