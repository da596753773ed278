/*
 * Draws white circles centred in the view for two independent effects. A looping ObjectAnimator
 * drives progress from 0 to totalRange (3.2 with the defaults) every 1.5 s, and while running is
 * true onDraw staggers three expanding, fading rings over that range. A one-shot animator drives
 * clickProgress 0→1→0 to draw a filled circle that grows, then holds full size while fading. The
 * parent layout calls endProgressAnimator and startClickAnimation, and a finished click run can
 * restart the ring loop.
 */
package com.torsavio.module.business.ui.window

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep

/**内圆的动画*/
class WindowStatusView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(mContext, attrs, defStyleAttr) {

    /**
     * These are set by onSizeChanged. onDraw uses them for the centre and for radii, where radius
     * = width / 2 × scale.
     */
    private var width = 0f
    private var height = 0f
    private var centerX = 0f
    private var centerY = 0f

    private var minAlpha = 0
    private val paintColor = Color.WHITE
    /**
     * The ring timeline position, in the range 0..totalRange, written on each frame of
     * progressAnimator.
     */
    private var progress = 0f  // 动画进度
    /**
     * Only the progress animator's start and end listeners change this flag, and rings are drawn
     * only while it is true.
     */
    private var running = false  // 是否正在执行动画

    // 颜色透明度 0 ~ 255
    private var maxRange = 2f  // 向外扩散范围：倍数
    /**
     * With maxRange 2 and this value 1, ringSpan = max(2, 1) = 2, which is each ring's visible
     * span in progress units. A ring's alpha reaches minAlpha when its local progress reaches
     * maxRange.
     */
    private var ringScale = 1f  // 圆圈缩放范围：倍数
    private var maxAlpha = 155  // 最大透明度：0 ~ 255
    private var innerAlpha = 205  // 透明度：0 ~ 255
    // 内环跨度：动画1
    private var ringSpan = kotlin.math.max(maxRange, ringScale)

    // 内环起始进度：动画2、3，0.0 ~ 1.0
    private var ringOffset1 = 0.7f  // 内环1出现进度
    /**
     * Ring 3 starts at 0.7 + 0.5 = 1.2, so totalRange = 2 + 1.2 × 1 = 3.2, just enough for ring 3
     * to cover its full 2-unit span.
     */
    private var ringOffset2 = 0.5f  // 内环2出现进度

    // 动画总进度
    private var totalRange = ringSpan + (ringOffset1 + ringOffset2) * ringScale

    /**
     * There are three paints so each ring keeps its own alpha. primaryPaint is also used by the
     * click circle, which sets the alpha itself before drawing.
     */
    private val primaryPaint: Paint = getPaint()
    private val secondaryPaint: Paint = getPaint()
    private val thirdPaint: Paint = getPaint()

    // 大花瓣进度动画
    private var progressAnimator = ObjectAnimator.ofFloat(
        this,
        "progress",
        0f,
        totalRange
    )

    private var clickProgress = 0f
    private var ringVisible = false
    private var endReached = false
    /**
     * Goes from 0 to 1 and back to 0. Its duration is set again on every startClickAnimation call.
     */
    private var animator = ObjectAnimator.ofFloat(this, "clickProgress", 0f, 1f, 0f)
    fun startClickAnimation(duration: Long, isContinueInfinity: Boolean) {
        // 点击透明度动画
        animator.apply {
            this.duration = duration
            // Clears only the start/end listeners from earlier calls, so an old call's continue
            // flag cannot fire. The update listener added in init stays.
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    ringVisible = true
                    endReached = false
                }

                override fun onAnimationEnd(p0: Animator) {
                    ringVisible = false
                    // When true, the ring loop restarts only after the pulse has ended, so the two
                    // effects never overlap.
                    if (isContinueInfinity) {
                        resumeProgressAnimator()
                    }
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }
        animator.start()
    }

    private fun getPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = paintColor
        return paint
    }

    @Keep
    private fun setClickProgress(progress: Float) {
        this.clickProgress = progress
        invalidate()
    }

    @Keep
    private fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    init {
        progressAnimator?.duration = 1500L
        // This animator repeats forever, so it stops only through endProgressAnimator or the
        // cancel in onDetachedFromWindow.
        progressAnimator?.repeatCount = ObjectAnimator.INFINITE
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addUpdateListener { setProgress(it.animatedValue as Float) }
        progressAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                running = true
            }

            override fun onAnimationEnd(p0: Animator) {
                running = false
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })

        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            setClickProgress(it.animatedValue as Float)
            // 中间点击后不变
            if (it.animatedFraction >= 0.5f) {
                // From the half-way frame on, the circle stays at full radius while its alpha
                // keeps falling with clickProgress.
                endReached = true
            }
        }
    }

    private fun drawRing(paint: Paint?, canvas: Canvas?, p: Float) {
        // The alpha fades linearly. For example, p = 0.5 gives (2 − 0.5) / 2 × 155 = 116, and at p
        // = 2 it reaches 0, the floor.
        paint?.let {
            // 透明度随着时间减小
            var alpha = (maxRange - p) / maxRange * maxAlpha
            if (alpha <= minAlpha) {
                alpha = minAlpha.toFloat()
            }
            it.alpha = alpha.toInt()
            canvas?.let {
                var range = p
                // The radius grows with p but is capped at ringScale. With the defaults it stops
                // at width / 2 once p ≥ 1, while the alpha keeps fading.
                if (range > ringScale) range = ringScale
                it.drawCircle(centerX, centerY, width / 2 * range, paint)
            }
        }
    }

    fun endProgressAnimator() {
        // end() jumps to the final value and fires onAnimationEnd, which clears running so the
        // rings are no longer drawn.
        progressAnimator.end()
    }

    private fun resumeProgressAnimator() {
        progressAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both animators hold a reference to this view, so they are stopped once it leaves the
        // window.
        animator.cancel()
        progressAnimator.cancel()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (running) {
            // 斜杆1,大花瓣
            if (progress < ringSpan) {
                drawRing(primaryPaint, canvas, progress)
            }
            // 斜杆2,大花瓣
            if (progress > ringOffset1 && progress < ringOffset1 + ringSpan) {
                // Ring 2 starts 0.7 units after ring 1 and is drawn with its local progress. For
                // example, progress 1.5 draws it at p = 0.8.
                drawRing(secondaryPaint, canvas, progress - ringOffset1)
            }

            // 斜杆3,大花瓣
            if (progress > ringOffset1 + ringOffset2
                && progress < ringOffset1 + ringOffset2 + ringSpan
            ) {
                drawRing(thirdPaint, canvas, progress - (ringOffset1 + ringOffset2))
            }

            // 最后一个圆会出现很久
            if (progress > ringOffset1 + ringOffset2 + ringSpan) {
                val maxProgress = ringOffset1 + ringOffset2 + ringSpan
                // 透明度随着时间减小
                val alpha = (maxRange - (progress - maxProgress)) / maxRange * maxAlpha
                thirdPaint.alpha = alpha.toInt()
                canvas?.let {
                    it.drawCircle(centerX, centerY, width / 2 * ringScale, thirdPaint)
                }
            }
        }
        // The alpha is innerAlpha × clickProgress, so it peaks at 205 when clickProgress is 1 and
        // falls back to 0 as the animator returns.
        if (ringVisible) {
            // 花瓣向外展开：点击透明度动画的结合直径动画
            primaryPaint.alpha = (innerAlpha * clickProgress).toInt()
            if (endReached) {
                canvas?.drawCircle(centerX, centerY, width / 2 * 1, primaryPaint)
            } else {
                canvas?.drawCircle(centerX, centerY, width / 2 * clickProgress, primaryPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w.toFloat()
        height = h.toFloat()
        centerX = width / 2
        centerY = height / 2
    }

    companion object

}
