package com.dorrenor.widget.toast

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bralevex.library.baselibrary.base.BaseApplication

/**
 * Shows the app's toasts. Every toast entry point (ToastUtil, ToastUtils, the `toast` extensions)
 * ends here.
 */
object ToastHelper {

    /** Tells the toast which activity is on top and whether the app is in the foreground. */
    interface ActivityProvider {
        fun getCurrentActivity(): Activity?
        fun isAppForeground(): Boolean
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var activityProvider: ActivityProvider? = null

    fun setActivityProvider(provider: ActivityProvider) {
        activityProvider = provider
    }

    /**
     * Shows [msg] on the main thread. Nothing is shown for an empty message, or while the app is in
     * the background once a provider is set. [type] is the style the caller asks for
     * (ToastUtil.TYPE_*); a plain Toast draws every style alike.
     */
    fun show(msg: CharSequence?, type: Int = ToastUtil.TYPE_NORMAL) {
        if (msg.isNullOrEmpty()) return
        val provider = activityProvider
        if (provider != null && !provider.isAppForeground()) return
        val context = provider?.getCurrentActivity() ?: BaseApplication.appContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
