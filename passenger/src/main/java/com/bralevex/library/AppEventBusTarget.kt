package com.bralevex.library

import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.dorrenor.widget.toast.ToastUtil
import com.torsavio.module.basecommon.event.BaseEvent
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** App-wide answers to the session events that ResponseInterceptor and PushMsgManager post. */
object AppEventBusTarget {

    private const val PATH_LOGIN = "/login/code"

    /**
     * The server no longer accepts the token: the session is dropped, screens are told the login
     * state changed, and the login screen opens. Several requests failing together post several
     * events; only the first finds a session to drop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpired(event: TokenExpiredEvent) {
        val account = AccountManager.instance
        if (!account.isLogin()) return
        account.clearAccount()
        EventBus.getDefault().post(LoginStatusChangeEvent())
        ToastUtil.show(event.msg)
        JumpUtil.gotoPath(PATH_LOGIN)
    }

    /** A request needs a logged-in passenger. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginRequired(event: BaseEvent) {
        JumpUtil.gotoPath(PATH_LOGIN)
    }
}
