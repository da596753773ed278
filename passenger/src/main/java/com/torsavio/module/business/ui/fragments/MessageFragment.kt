/*
 * Shows the message tab with an empty-state hint whose text depends on whether AccountManager
 * reports a logged-in user. initView sets the hint when the view is built, and the main-thread
 * EventBus handler sets it again after each login status change, so both paths must keep the same
 * two strings.
 */
package com.torsavio.module.business.ui.fragments

import com.gyf.immersionbar.ImmersionBar
import com.torsavio.module.basecommon.base.LazyLoadFragment
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.widget.TitleBarLayout
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.EmptyView
import com.bralevex.library.AccountManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:消息页
 */
class MessageFragment : LazyLoadFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_msg
    }

    override fun initView() {
        // Pads the title bar below the status bar and switches the status-bar icons to dark.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .titleBar(requireView().findViewById<TitleBarLayout>(R.id.titleBar))
            .init()

        val emptyView : EmptyView = requireView().findViewById(R.id.empty_view)
        // Shows "no messages yet" when logged in, otherwise "log in to view messages".
        emptyView.setHintText(if (AccountManager.getInstance().isLogin()) "暂无消息" else "登录后查看消息")
    }

    /**
     * Any LoginStatusChangeEvent is treated as a login change. The event's contents are ignored and
     * AccountManager is read again, so the hint always matches the current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveLoginStatusChangeEvent(event: LoginStatusChangeEvent) {
        val emptyView : EmptyView = requireView().findViewById(R.id.empty_view)

        emptyView.setHintText(if (AccountManager.getInstance().isLogin()) "暂无消息" else "登录后查看消息")
    }

}
