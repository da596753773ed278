/*
 * onDraw both paints and advances the ripple. Each call draws at the current radius, steps the
 * radius, wraps it to 0 past the edge and schedules the next frame. The loop therefore runs for as
 * long as the view keeps being drawn.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 雷达扫描中的一圈波纹：实心圆从中心向外扩散并逐渐变淡，到达边缘后从中心重新开始。
 * 每帧半径增加 rippleStep 像素。
 */
class DivergentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var rippleColor: Int = 0

    var rippleStep: Int = 1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var radius = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ripple fits the shorter side, so a 200×100 view stops at radius 50; a zero-size view
        // returns here and posts no further frames.
        val maxRadius = minOf(width, height) / 2f
        if (maxRadius <= 0f) return
        // The colour's own alpha fades linearly to 0 as the circle reaches the edge.
        val fraction = radius / maxRadius
        paint.color = rippleColor
        // Setting color also sets alpha, so alpha is overwritten afterwards. For example, colour
        // alpha 255 at radius 25 of 50 gives (1 - 0.5) × 255 = 127.5, truncated to 127.
        paint.alpha = ((1f - fraction) * (rippleColor ushr 24)).toInt()
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        radius += rippleStep
        if (radius > maxRadius) radius = 0f
        postInvalidateOnAnimation()
    }
}
