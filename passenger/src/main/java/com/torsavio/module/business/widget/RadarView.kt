/*
 * Stacks circleCount DivergentView children, centered in a FrameLayout, each inset further from
 * the edges. Each child gets the ripple color and step read from the RadarView styled attributes.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.business.R

/**
 * 雷达扫描
 */
class RadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.layout)
    : FrameLayout(context, attrs, defStyleAttr){

    private val divergentViews = ArrayList<DivergentView>()
    private var rippleColor = 0
    private var rippleStep = 0
    private var circleCount = 0
    /**
     * Read with getDimension, so an XML value arrives in pixels after unit conversion, while the
     * 15f fallback is used as raw pixels.
     */
    private var circleMargin = 0f

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.RadarView, 0, 0)
        try {
            rippleColor = array.getColor(R.styleable.RadarView_rippleColor, ContextCompat.getColor(context, R.color.color_1a11d828))
            rippleStep = array.getInt(R.styleable.RadarView_rippleStep, 1)
            circleCount = array.getInt(R.styleable.RadarView_circleCount, 3)
            circleMargin = array.getDimension(R.styleable.RadarView_circleMargin, 15f)
        } finally {
            array.recycle()
        }
        // Gives the view a 200dp square from its constructor, before the circles are added.
        layoutParams = LayoutParams(200f.dpToPx(), 200f.dpToPx())
        addCircles()
    }

    private fun addCircles() {
        for (i in 0 until circleCount) {
            val view = DivergentView(context)
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            // The inset grows with the index. With the defaults of 3 circles and 15f, the margins
            // on every side are 0, 15 and 30 pixels, so later children sit inside earlier ones.
            params.setMargins((i * circleMargin).toInt(), (i * circleMargin).toInt(), (i * circleMargin).toInt(), (i * circleMargin).toInt())
            view.layoutParams = params
            view.rippleColor = rippleColor
            view.rippleStep = rippleStep
            divergentViews.add(view)
            addView(view)
        }
    }
}
