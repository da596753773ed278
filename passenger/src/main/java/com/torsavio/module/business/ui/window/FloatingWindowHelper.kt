/*
 * Shows and manages one draggable overlay view (SuspendWindowLayout) through the system
 * WindowManager, and keeps its position across sessions in SPUtil. showIfPermitted checks the
 * overlay permission. showWindow then builds the view and its LayoutParams only while
 * windowManager and windowLayout are both null, and attaches a FloatingWindowTouchListener. That
 * listener edits the shared layoutParams in place, applies them with refreshLayout and flags drags
 * through setPositionChanged. removeWindow saves x and y only after a drag, removes the view and
 * clears both references, so the next show builds a fresh one.
 */
package com.torsavio.module.business.ui.window

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.extens.dpToPx
import com.bralevex.library.AccountManager
import com.bralevex.library.FloatWindowPermission
import com.bralevex.library.PermissionHelper
import com.bralevex.library.StatusBarUtils
import com.bralevex.library.log.LogUtil
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.util.storage.SPUtil

object FloatingWindowHelper {
    private var windowManager: WindowManager? = null
    private var layoutParams: LayoutParams? = null
    private var windowLayout: SuspendWindowLayout? = null
    /**
     * Gap in pixels kept between the window and a screen side when it snaps; it is also the
     * default x before any position is saved.
     */
    private var edgeMargin = dpToPx(10f)
    private var windowX: Int = edgeMargin
    private var windowY: Int = 200

    /**
     * Stays 0 until initTouchListener reads it during showWindow; the touch listener subtracts it
     * from the raw screen y.
     */
    fun getStatusBarHeight(): Int = statusBarHeight

    fun checkPermission(context: Context) {
        verifyPermission(context)
    }

    fun refreshLayout() {
        updateLayout()
    }

    fun getLayoutParams(): LayoutParams? = layoutParams

    fun getWindowLayout(): SuspendWindowLayout? = windowLayout

    fun getWindowManager(): WindowManager? = windowManager

    private fun verifyPermission(context: Context) {
        AccountManager.getInstance().accountState
        // When hasPermission reports false for PermissionHelper.permissions, the app's task is
        // moved to the front, or the window is removed if the app has no task.
        if (!PermissionManager.getInstance().hasPermission(context, PermissionHelper.permissions)) {
            bringAppToFront(context)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener(context: Context) {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        windowLayout?.setOnTouchListener(FloatingWindowTouchListener(touchSlop, context))
    }

    fun getEdgeMargin(): Int = edgeMargin

    private var statusBarHeight = 0

    /**
     * Set by the touch listener once a drag passes the touch slop and reset on each show;
     * removeWindow saves the position only when it is true.
     */
    private var positionChanged = false

    /**
     * Runs on first use of the object; a saved WINDOW_X or WINDOW_Y overrides the default, and the
     * default is used when nothing is stored.
     */
    init {
        windowX = SPUtil.getInt("WINDOW_X", edgeMargin)
        windowY = SPUtil.getInt("WINDOW_Y", 200)
    }

    // 记录悬浮窗位置是否被拖动过
    fun setPositionChanged(positionChanged: Boolean) {
        this.positionChanged = positionChanged
    }

    // 更新悬浮窗状态
    fun updateStatus() {
        // Does nothing while no window is shown.
        windowLayout?.status = AccountManager.getInstance().accountState.state
    }

    fun removeWindow() {
        try {
            if (windowManager != null && windowLayout != null) {
                // Position is read from the params attached to the view and is written only after
                // a drag.
                if (positionChanged) {
                    windowX = (windowLayout?.layoutParams as LayoutParams).x
                    windowY = (windowLayout?.layoutParams as LayoutParams).y
                    SPUtil.putInt("WINDOW_X", windowX)
                    SPUtil.putInt("WINDOW_Y", windowY)
                }
                windowManager?.removeViewImmediate(windowLayout)
                windowManager = null
                windowLayout = null
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    fun showIfPermitted(context: Context, api: LxApi, onPermissionListener: OnPermissionListener) {
        if (FloatWindowPermission.isGranted(context)) {
            showWindow(context, api)
        } else {
            onPermissionListener.onPermissionDenied()
        }
    }

    @SuppressLint("CheckResult")
    private fun showWindow(context: Context, api: LxApi) {
        prepareShow(context, api)

        // Because of this guard, repeated calls while a window is shown do nothing beyond
        // prepareShow.
        if (windowManager == null && windowLayout == null) {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowLayout = SuspendWindowLayout(context)
            updateStatus()
            windowManager?.defaultDisplay?.getSize(screenSize)
            initTouchListener(context)
            // 设置LayoutParams(全局变量）相关参数
            layoutParams = LayoutParams()

            // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0 on; older versions
            // use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams?.type = LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams?.type = LayoutParams.TYPE_SYSTEM_ALERT
            }

            layoutParams?.run {
                format = PixelFormat.RGBA_8888 // 背景透明
                // Left-top gravity makes x and y offsets from the top-left corner, which the drag
                // and edge-snap math relies on.
                gravity = Gravity.LEFT or Gravity.TOP
                flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL // 可以让这个提示框的背景不影响其它AP
                width = LayoutParams.WRAP_CONTENT
                height = LayoutParams.WRAP_CONTENT
                x = windowX
                y = windowY
            }
            // If addView throws, the error is logged and both fields are cleared, so a later call
            // can create the window again.
            try {
                // 将提示框的layout添加到窗口中
                windowManager?.addView(windowLayout, layoutParams)
            } catch (e: Exception) {
                LogUtil.e(e)
                windowManager = null
                windowLayout = null
            }
            // Cleared so that a window shown and removed without dragging does not rewrite the
            // saved position.
            positionChanged = false
        }
    }

    private fun prepareShow(context: Context, api: LxApi) {
    }

    /**
     * 更新布局
     */
    private fun updateLayout() {
        // No-op before the first show and after removeWindow, since windowManager is null then.
        if (layoutParams != null && windowManager != null) {
            windowManager?.updateViewLayout(windowLayout, layoutParams)
        }
    }

    interface OnPermissionListener {
        fun onPermissionDenied()
    }

    private val screenSize = Point()

    fun bringAppToFront(context: Context) {
        // Moves the app's first task to the front; the floating window is removed instead only
        // when the app has no task at all.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = activityManager.appTasks
        if (tasks.size > 0) {
            try {
                tasks[0].moveToFront()
            } catch (e: Exception) {
                LogUtil.e(e)
            }
            return
        }
        removeWindow()
    }
}
