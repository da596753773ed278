/*
 * A background lifecycle service that shows the floating window through FloatingWindowHelper, with
 * the injected LxApi, on each start command, and removes the window in onDestroy.
 */
package com.torsavio.module.business.ui.window

import android.content.Intent
import androidx.lifecycle.LifecycleService
import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.log.LogUtil
import org.koin.android.ext.android.inject

/**后台悬浮服务*/
class WindowSuspendService :
    LifecycleService(), FloatingWindowHelper.OnPermissionListener {

    val api by inject<LxApi>()

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e("WindowSuspendService", "onDestroy")
        FloatingWindowHelper.removeWindow()
    }

    /**
     * Passes itself both as the context and as the permission listener, and does so again on every
     * start command.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.e("WindowSuspendService", "onStartCommand")
        // 启动悬浮窗口（如果允许）
        FloatingWindowHelper.showIfPermitted(this, api, this)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onPermissionDenied() {
    }

}
