/*
 * A single shared instance shows one text tip below the status bar in an activity's decor view for
 * GPS states. Network states are not shown in that tip: they open or close the dialogs of
 * SkioActivity instead. tipState remembers the last GPS warning, so a later volume-normal signal
 * does not hide that warning. The tip follows one activity at a time, so showing it on a different
 * activity first removes it from the old one.
 */
package com.torsavio.module.business.utils.toptip

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torsavio.module.business.R
import com.bralevex.library.StatusBarUtils
import com.bralevex.library.baselibrary.base.SkioActivity

/**
 * 指定UI窗口上的悬浮窗提示.
 */
class OverlayTip private constructor() {

    /**
     * Holds the decor view while a tip is attached, and null means none is shown.
     */
    private var overlayContainer: FrameLayout? = null
    private var overlayView: View? = null
    private var messageView: TextView? = null
    /**
     * -1 means no tip. GPS_CLOSE, GPS_WEAK and GPS_ERROR set it, and clearing the tip resets it to
     * -1.
     */
    private var tipState: Int = -1
    private var activity: Activity? = null

    /**
     * 在Activity上显示一个提示浮窗.
     *
     * @param activity
     * @param message 显示的提示文字
     */
    private fun showOverlay(activity: Activity, message: String) {
        // 切换到新的Activity, 将旧界面的浮窗移除.
        if (this.activity != activity) {
            // The old tip is removed and its references cleared, so the null check below inflates
            // a new view for this activity.
            removeOverlay()
        }
        // 设置当前window的UI
        this.activity = activity
        // When the tip is already attached to this activity, only the text is updated.
        if (overlayContainer == null) {
            val decorView = activity.window.decorView as FrameLayout
            overlayView = View.inflate(activity, R.layout.overlay_window_message, null)
            messageView = overlayView?.findViewById(R.id.tv_message)
            // 布局的上边距为状态栏高度
            val topMargin = StatusBarUtils.getStatusBarHeight(activity)
            // The top margin equals the status bar height, which keeps the tip below the status
            // bar.
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.topMargin = topMargin
            }
            overlayView?.layoutParams = layoutParams
            decorView.addView(overlayView)
            overlayContainer = decorView
        }

        messageView?.text = message
    }

    /**
     * 当前没有GPS信号弱或GPS信号异常的提示
     */
    private val canShowTip: Boolean
        get() = tipState != GPS_WEAK && tipState != GPS_ERROR

    /**移除网络异常提示*/
    private fun dismissNetworkDialog(activity: Activity) {
        // Activities that are not SkioActivity, or that are finishing, are left unchanged.
        if (activity is SkioActivity) {
            if (!activity.isFinishing) {
                activity.dismissNetworkDialog()
            }
        }
    }

    /**显示网络异常提示*/
    private fun showNetworkError(activity: Activity) {
        if (activity is SkioActivity) {
            if (!activity.isFinishing) {
                activity.showNetworkErrorDialog()
            }
        }
    }

    /**通过状态，控制当前覆盖Activity的悬浮窗.*/
    fun handleState(activity: Activity, state: Int) {
        // Any other value, including VOLUME_LOW, falls into the empty else branch and changes
        // nothing.
        when (state) {
            NETWORK_ERROR -> {
                // 网络异常
                showNetworkError(activity)
            }
            NETWORK_AVAILABLE -> {
                // 网络可用
                dismissNetworkDialog(activity)
            }
            GPS_CLOSE -> {
                // GPS定位被关闭, 展示定位被关闭的悬浮窗.
                tipState = GPS_CLOSE
                showOverlay(activity, activity.getString(R.string.overlay_tip_location))
            }
            GPS_WEAK -> {
                // GPS信号弱
                tipState = GPS_WEAK
                showOverlay(activity, activity.getString(R.string.overlay_tip_weak_gps))
            }
            GPS_ERROR -> {
                // GPS信号异常
                tipState = GPS_ERROR
                showOverlay(activity, activity.getString(R.string.overlay_tip_error_gps))
            }
            GPS_GOOD -> {
                // Any tip is cleared unless tipState is VOLUME_LOW.
                if (tipState != VOLUME_LOW) {
                    tipState = -1
                    removeOverlay()
                }
            }
            VOLUME_NORMAL -> {
                // 没有GPS提示时, 移除浮窗
                if (canShowTip) {
                    tipState = -1
                    removeOverlay()
                }
            }
            else -> {
            }
        }
    }

    /**移除浮窗*/
    fun removeOverlay() {
        // Does nothing when no tip is attached. Clearing activity makes the next show attach
        // afresh.
        overlayContainer?.let {
            it.removeView(overlayView)
            messageView = null
            overlayView = null
            overlayContainer = null
            activity = null
        }
    }

    companion object {

        /**
         * lazy defaults to synchronized initialization, so only one instance is created.
         */
        private val instanceLazy: Lazy<OverlayTip> = lazy { OverlayTip() }

        val instance: OverlayTip
            get() = instanceLazy.value

        /** GPS状态良好*/
        const val GPS_GOOD = 3
        /** GPS信号弱*/
        const val GPS_WEAK = 4
        /** GPS信号异常*/
        const val GPS_ERROR = 5
        /** GPS定位关闭*/
        const val GPS_CLOSE = 8

        /** 音量正常*/
        const val VOLUME_NORMAL = 6
        /** 音量低*/
        const val VOLUME_LOW = 7

        /** 网络不可用 */
        const val NETWORK_ERROR = 2
        /** 网络可用 */
        const val NETWORK_AVAILABLE = 1
    }
}
