/*
 * Lets the user drag the floating window and snaps it to the nearer screen side on release,
 * telling taps from drags by the touch slop. DOWN stores the touch point both inside the view and
 * on screen. MOVE places the window so that point stays under the finger. UP animates the window
 * to the chosen side and, for a tap, either checks permissions or brings the app forward,
 * depending on where the view was touched. All window state is read and written through
 * FloatingWindowHelper.
 */
package com.torsavio.module.business.ui.window

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.torsavio.module.basecommon.extens.dpToPx
import kotlin.math.abs

class FloatingWindowTouchListener(private val touchSlop: Int, private val context: Context) : View.OnTouchListener {
    private var downX = 0
    private var downY = 0
    private var downRawX = 0
    private var downRawY = 0
    private var isClick = false
    /**
     * Side x to snap to, recomputed on every release.
     */
    private var targetX = FloatingWindowHelper.getEdgeMargin()

    private fun animateToEdge() {
        ValueAnimator.ofInt(FloatingWindowHelper.getLayoutParams()!!.x, targetX).apply {
            // Duration in ms is half the distance, so moving from x 400 to 20 takes 190 ms; each
            // frame writes x and applies it through refreshLayout.
            duration = (abs(FloatingWindowHelper.getLayoutParams()!!.x - targetX) / 2).toLong()
            addUpdateListener {
                FloatingWindowHelper.getLayoutParams()?.x = it.animatedValue as Int
                FloatingWindowHelper.refreshLayout()
            }
            start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var handleReturn = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 获取相对View的坐标，即以此View左上角为原点
                downX = event.x.toInt()
                downY = event.y.toInt()
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                handleReturn = true
                isClick = true
            }

            MotionEvent.ACTION_MOVE -> {
                // 移动距离达到触摸阈值则不再视为单击，并记录位置已改变
                if (abs(downRawX - event.rawX) >= touchSlop || abs(downRawY - event.rawY) >= touchSlop) {
                    isClick = false
                    FloatingWindowHelper.setPositionChanged(true)
                }
                // Subtracting the in-view touch offset keeps the grabbed point under the finger:
                // down at view x 20 with the finger at raw x 500 gives window x 480. Moves inside
                // the slop still move the window.
                FloatingWindowHelper.getLayoutParams()?.x = (event.rawX - downX).toInt()
                FloatingWindowHelper.getLayoutParams()?.y = (event.rawY - downY - FloatingWindowHelper.getStatusBarHeight()).toInt()
                FloatingWindowHelper.refreshLayout()
                handleReturn = true
            }

            MotionEvent.ACTION_UP -> {
                if (FloatingWindowHelper.getWindowLayout() != null && FloatingWindowHelper.getWindowManager() != null) {
                    // Snaps by the view's center: on a 1080 px display, a 120 px view at x 600 has
                    // its center at 660, past 540, so it goes to 1080 − 120 − edge margin.
                    val middleX = FloatingWindowHelper.getLayoutParams()!!.x + FloatingWindowHelper.getWindowLayout()!!.measuredWidth / 2
                    targetX = if (middleX < FloatingWindowHelper.getWindowManager()!!.defaultDisplay.width / 2) {
                        FloatingWindowHelper.getEdgeMargin()
                    } else {
                        FloatingWindowHelper.getWindowManager()!!.defaultDisplay.width - FloatingWindowHelper.getWindowLayout()!!.measuredWidth - FloatingWindowHelper.getEdgeMargin()
                    }
                    animateToEdge()
                }

                if (isClick) {
                    // 点击下方区域检查权限，点击上方区域回到应用
                    if (event.y > dpToPx(36f)) {
                        // The view is disabled while checkPermission runs and is re-enabled 600 ms
                        // later through its handler.
                        FloatingWindowHelper.getWindowLayout()?.isEnabled = false
                        FloatingWindowHelper.getWindowLayout()?.postDelayed({
                            FloatingWindowHelper.getWindowLayout()?.isEnabled = true
                        }, 600)
                        FloatingWindowHelper.checkPermission(context)
                    } else {
                        FloatingWindowHelper.bringAppToFront(context)
                    }
                }

                // Taps return false and drags return true.
                handleReturn = !isClick
            }
        }
        return handleReturn
    }
}
