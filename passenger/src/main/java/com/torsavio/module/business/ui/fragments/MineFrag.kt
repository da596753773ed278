/*
 * Shows the account page: the login state, name and avatar, an order count, a banner, and entries
 * for profile, safety, settings, dialling the service line and a routed test path. initView sets
 * up the status bar and click listeners, then calls refreshLoginState. That method either resets
 * the header for a logged-out user or fetches user info, and in both cases reloads the banner. The
 * order count comes from homeViewModel, which is shared with the host activity; initData observes
 * its totalCount. Login-change and user-info EventBus events rerun the same refresh paths on the
 * main thread.
 */
package com.torsavio.module.business.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.torsavio.module.basecommon.base.LazyLoadFragment
import com.torsavio.module.basecommon.event.UserInfoEvent
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.event.IndexHolder
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.SafeActivity
import com.torsavio.module.business.ui.activity.SettingActivity
import com.torsavio.module.business.ui.activity.UserInfoActivity
import com.dorrenor.widget.glide.ImageLoader
import com.bralevex.library.AccountManager
import com.bralevex.library.HomeViewModel
import com.bralevex.library.UserInfoViewModel
import com.bralevex.library.baselibrary.utils.JumpUtil

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFrag : LazyLoadFragment() {
    /**
     * Activity-scoped, so any fragment of the same host activity that asks for HomeViewModel this
     * way gets the same instance and its data.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Created on first access through getViewModel, so it is built only once login state or a
     * user-info event needs it.
     */
    private val userViewModel: UserInfoViewModel by lazy {
        getViewModel(UserInfoViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(titleBar)
            .statusBarDarkFont(true)
            .init()

        // Fills the header from the current AccountManager state when the view is built, before
        // any event arrives.
        refreshLoginState()
        info_layout.setOnClickListener { onInfoClick(it) }
        customer_tv.setOnClickListener { callCustomer(it) }
        safe_tv.setOnClickListener { openSafe(it) }
        set_tv.setOnClickListener { openSettings(it) }
        itinerary_layout.setOnClickListener { openItinerary(it) }
        // The settings image opens a routed test path, while set_tv is the entry that opens
        // SettingActivity.
        setting_img.setOnClickListener { openTestPage(it) }
    }

    private fun openTestPage(view: View) {
        JumpUtil.gotoPath("/test/test_main")
    }

    private fun callCustomer(view: View) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the number is read from AccountManager on each click.
        startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AccountManager.get().servicePhone))
        )
    }

    private fun openSettings(view: View) {
        startActivity(Intent(requireActivity(), SettingActivity::class.java))
    }

    private fun openSafe(view: View) {
        startActivity(Intent(requireActivity(), SafeActivity::class.java))
    }

    private fun openItinerary(view: View) {
        // Navigation is done by posting an IndexHolder, leaving it to whichever subscriber handles
        // that event to act on the index.
        EventBus.getDefault().post(IndexHolder(2))
    }

    private fun onInfoClick(view: View) {
        // UserInfoActivity starts only inside checkLogin's callback, so what a logged-out user
        // sees is decided by AccountManager.
        AccountManager.get().checkLogin {
            startActivity(
                Intent(
                    requireActivity(),
                    UserInfoActivity::class.java
                )
            )
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so these handlers can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveLoginStatusChangeEvent(event: LoginStatusChangeEvent) {
        refreshLoginState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserInfoEvent(event: UserInfoEvent) {
        loadUserInfo()
    }

    /**
     * 刷新登录状态
     */
    private fun refreshLoginState() {
        // A null userInfo is the logged-out case here.
        if (null == AccountManager.get().userInfo) {
            nick_name_tv.text = "立即登录"
            ImageLoader.loadImageCenterCrop(
                avatar_img,
                "",
                R.drawable.ic_def_avatar
            )
            // Resets the shared count data to 0 so a logged-out user is not shown a previous
            // user's order count.
            homeViewModel.totalCountData.setValue(0)
        } else {
            loadUserInfo()
        }

        // Runs in both branches, so the banner is refreshed on every login-state change.
        loadBanner()
    }

    private fun loadBanner() {
        // The result is a map keyed by space id and read with the same "3" that was requested. A
        // null result hides the banner instead of showing stale data.
        homeViewModel.queryAdvertiseSpace("3") {
            if (it == null) {
                bannerView.visibility = View.GONE
            } else {
                bannerView.visibility = View.VISIBLE
                bannerView.setBannerData(it["3"])
            }
        }
    }

    override fun initData() {
        super.initData()
        // Uses the fragment as lifecycle owner, so updates reach setOrderCount only while the
        // fragment is active.
        homeViewModel.totalCount.observe(this, Observer<Int> { setOrderCount(it) })
    }

    private fun loadUserInfo() {
        // Also runs on UserInfoEvent, so the name and avatar are refetched whenever user info
        // changes.
        userViewModel.fetchUserInfo {
            nick_name_tv.text = it.name
            ImageLoader.loadImageCenterCrop(
                avatar_img,
                it.userAvatar,
                R.drawable.ic_def_avatar
            )
        }
    }

    private fun setOrderCount(count: Int?) {
        // Shows the raw number with no formatting; a count of 0 shows as "0".
        order_count_tv.text = count.toString()
    }
}
