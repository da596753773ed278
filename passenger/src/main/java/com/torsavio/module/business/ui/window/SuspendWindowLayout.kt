/*
 * A floating status widget that inflates its layout, shows a background, a text colour and two
 * labels chosen from a work-status integer, and animates between them each time status is
 * assigned. Each assignment runs a 300 ms shrink-and-restore of ll_content. Past that run's
 * midpoint it starts the child WindowStatusView's click pulse once. When the run ends it
 * crossfades the background and text colour over 150 ms and swaps the labels. View lookups go
 * through a cache map that must exist before init runs.
 */
package com.torsavio.module.business.ui.window

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.torsavio.module.business.R
import com.bralevex.library.AccountManager
import com.bralevex.library.baselibrary.entity.UserEntity
import kotlin.jvm.internal.Ref

class SuspendWindowLayout @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(mContext, attrs, defStyleAttr) {

    // View缓存相关（须在 init 之前初始化）
    private val viewCache = mutableMapOf<Int, View?>()

    // 状态
    var status: Int = AccountManager.getInstance().workStatus.state
        set(value) {
            // The setter has no equality check, so assigning the value it already holds still
            // replays the whole animation. The initial value comes from the account's current work
            // state, so the first appearance needs no animation.
            val lastValue = field
            field = value
            onStatusChanged(lastValue, value)
        }

    /**
     * Property initializers and init blocks run in declaration order, and this block already calls
     * findCachedView, which reads viewCache. That is why viewCache is declared above it.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_suspend_window, this
        )

        // The initial background and colours are applied directly here with no animation. Later
        // changes go through transitionBackground.
        findCachedView(R.id.ll_content)?.background = getBackgroundForStatus(status)
        (findCachedView(R.id.tv_status) as TextView?)?.setTextColor(getTextColorForStatus(status))
        (findCachedView(R.id.tv_handle_desc) as TextView?)?.setTextColor(getTextColorForStatus(status))

        setViewContent(status)
    }

    /**
     * Guards startStatusAnimation so the child pulse starts once per scale run. It is reset in the
     * scale animator's onAnimationStart.
     */
    private var animationStarted = false

    // 背景动画使用
    private fun transitionBackground(duration: Long, fromStatus: Int, toStatus: Int) {
        // Crossfades ll_content from the old status drawable to the new one. Called from the 300
        // ms scale run, this lasts 150 ms.
        val fromBg = getBackgroundForStatus(fromStatus)
        val toBg = getBackgroundForStatus(toStatus)
        val transitionDrawable = TransitionDrawable(arrayOf(fromBg, toBg))
        findCachedView(R.id.ll_content)?.background = transitionDrawable
        transitionDrawable.startTransition(duration.toInt())

        // 文字颜色动画
        val fromColor = getTextColorForStatus(fromStatus)
        val toColor = getTextColorForStatus(toStatus)
        // ofArgb interpolates each colour channel, and every frame paints both labels with the
        // same intermediate colour.
        val colorAnimator = ValueAnimator.ofArgb(fromColor, toColor)
        colorAnimator.duration = duration
        colorAnimator.addUpdateListener {
            val color = it.animatedValue as Int
            (findCachedView(R.id.tv_status) as TextView?)?.setTextColor(color)
            (findCachedView(R.id.tv_handle_desc) as TextView?)?.setTextColor(color)
        }
        colorAnimator.start()
        // The labels switch at the start of the crossfade, not at its end.
        setViewContent(toStatus)
    }

    private fun setViewContent(toStatus: Int) {
        // Only ONLINE and ON_SERVICE have their own label pair. Every other value, including
        // unknown ones, gets the third pair.
        if (toStatus == UserEntity.WorkStatus.ONLINE.state) {
            setStatusText("听单中", "点击收车")
        } else if (toStatus == UserEntity.WorkStatus.ON_SERVICE.state) {
            setStatusText("行程中", "进入App")
        } else {
            setStatusText("休息中", "点击出车")
        }
    }

    private fun onStatusChanged(fromStatus: Int, toStatus: Int) {
        // 尺寸动画
        startScaleAnimation(300, fromStatus, toStatus)
    }

    // 缩放动画
    private fun startScaleAnimation(duration: Long, fromStatus: Int, toStatus: Int) {
        // A mutable holder captured by both listeners. It is true only when the new status is
        // ONLINE, which makes the child restart its looping rings after the pulse.
        val isContinueInfinity = Ref.BooleanRef()
        if (toStatus == UserEntity.WorkStatus.ONLINE.state) {
            isContinueInfinity.element = true
        }
        // The scale goes from 1 to 0.85 and back linearly, so with 300 ms the low point of 0.85 is
        // reached at 150 ms.
        val animator = ValueAnimator.ofFloat(1f, 0.85f, 1f)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            findCachedView(R.id.ll_content)?.scaleX = value
            findCachedView(R.id.ll_content)?.scaleY = value
            // This fires on every frame from the midpoint on. startStatusAnimation ignores all but
            // the first call because of animationStarted.
            if (it.animatedFraction >= 0.5f) {
                startStatusAnimation(duration, isContinueInfinity.element)
            }
        }
        // 动画结束后，背景改变
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                // The background and text colour change only after the shrink-and-restore
                // finishes, over half its duration.
                transitionBackground(duration / 2, fromStatus, toStatus)
            }

            override fun onAnimationStart(p0: Animator) {
                // Clearing the flag here lets the next status change start a new pulse. Moving to
                // any state other than ONLINE stops the child's looping rings at once.
                animationStarted = false
                if (!isContinueInfinity.element) {
                    (findCachedView(R.id.windowStatusView) as WindowStatusView?)?.endProgressAnimator()
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        animator.start()
    }

    private fun startStatusAnimation(duration: Long, isContinueInfinity: Boolean) {
        if (animationStarted) return
        animationStarted = true
        (findCachedView(R.id.windowStatusView) as WindowStatusView?)?.startClickAnimation(duration, isContinueInfinity)
    }

    // 根据状态获取背景drawable
    private fun getBackgroundForStatus(status: Int): Drawable? {
        // Status values outside the three known states fall back to the OFFLINE drawable.
        return when (status) {
            UserEntity.WorkStatus.OFFLINE.state -> {
                ContextCompat.getDrawable(context, R.drawable.bg_window_at_rest)
            }

            UserEntity.WorkStatus.ONLINE.state -> {
                ContextCompat.getDrawable(context, R.drawable.bg_window_waiting)
            }

            UserEntity.WorkStatus.ON_SERVICE.state -> {
                ContextCompat.getDrawable(context, R.drawable.bg_window_on_the_road)
            }

            else -> ContextCompat.getDrawable(context, R.drawable.bg_window_at_rest)
        }
    }

    /**
     * Same mapping as the backgrounds: unknown states get the OFFLINE colour.
     */
    private fun getTextColorForStatus(status: Int): Int {
        // 根据状态返回颜色值
        return when (status) {
            UserEntity.WorkStatus.OFFLINE.state -> {
                ContextCompat.getColor(context, R.color.orange)
            }

            UserEntity.WorkStatus.ONLINE.state -> {
                ContextCompat.getColor(context, R.color.white)
            }

            UserEntity.WorkStatus.ON_SERVICE.state -> {
                // 行程中，行程字体颜色为color_blue
                ContextCompat.getColor(context, R.color.color_blue)
            }

            else -> ContextCompat.getColor(context, R.color.orange)
        }
    }

    // 状态文字、说明文字
    private fun setStatusText(statusText: String, descText: String) {
        (findCachedView(R.id.tv_status) as TextView?)?.text = statusText
        (findCachedView(R.id.tv_handle_desc) as TextView?)?.text = descText
    }

    /**
     * Only non-null results are stored, so an id missing from the layout is searched again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object

}
