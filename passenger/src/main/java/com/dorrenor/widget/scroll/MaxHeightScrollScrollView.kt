/*
 * Limits a ScrollView's height to maxHeight pixels. The limit is read from a layout attribute at
 * construction and applied in onMeasure. When the first child is a TextView, onSizeChanged
 * replaces the limit with the height of five text lines, and the new value applies from the next
 * measure pass.
 */
package com.dorrenor.widget.scroll

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil as ViewSizeUtils

class MaxHeightScrollScrollView : ScrollView {

    /**
     * Only values above zero limit the height; -1 and any other non-positive value leave measuring
     * unchanged.
     */
    var maxHeight = -1
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int)
            : super(context, attributeSet, defStyle) {
        readStyledAttributes(context, attributeSet)
    }

    private fun readStyledAttributes(context: Context, attributeSet: AttributeSet?) {
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightScrollScrollView)
        // Without the attribute the default -1 stays; match_parent and wrap_content read as
        // negative values, so they also leave no limit.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollScrollView_maxHeight, maxHeight)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val mode = View.MeasureSpec.getMode(heightMeasureSpec)
            val size = View.MeasureSpec.getSize(heightMeasureSpec)
            // Example with maxHeight 300: AT_MOST 500 and EXACTLY 500 both become AT_MOST 300,
            // EXACTLY 200 becomes AT_MOST 200, and UNSPECIFIED becomes AT_MOST 300.
            val limit = if (mode == View.MeasureSpec.UNSPECIFIED) maxHeight else Math.min(size, maxHeight)
            heightSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (childCount > 0) {
            val child = getChildAt(0)
            if(child is TextView) {
                val textView: TextView = child
                val lineCount = textView.getLineCount()
                val textPaint = TextPaint()
                textPaint.setTextSize(ViewSizeUtils.spToPx(context, 14.0f))
                val fontMetrics = textPaint.getFontMetrics()
                val sp_14 = Math.ceil((fontMetrics.descent - fontMetrics.ascent).toDouble()).toFloat()
                val measuredHeight = textView.getMeasuredHeight()
                val line_spacing =
                    (measuredHeight.toFloat() - lineCount.toFloat() * sp_14) / lineCount.toFloat()
                maxHeight = ((sp_14 + line_spacing) * 5).toInt()
            }

        }
    }

}
