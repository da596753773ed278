/*
 * Places children left to right and starts a new row when the next child, margins included, would
 * pass the available width. onMeasure measures each visible child and sums the row heights, using
 * the tallest child in each row, to find its own size. onLayout repeats the same row-breaking walk
 * against the final width to place the children. GONE children take no space in either pass.
 */
package com.torsavio.module.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    var childViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Children inflated from XML get margin-aware params, so the MarginLayoutParams casts in
     * measure and layout succeed.
     */
    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams? {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left: Int
        var top: Int
        val childCount = childCount
        // lineHeight and measureWidth both hold the width used so far in the current row;
        // specWidth holds that row's tallest child and measureHeight the row's top.
        var lineHeight = 0
        var measureWidth = 0
        var measureHeight = 0
        var specWidth = 0
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt.visibility != GONE) {
                val margin = childAt.layoutParams as MarginLayoutParams
                val left2 = childAt.measuredWidth + margin.leftMargin + margin.rightMargin
                val needHeight = childAt.measuredHeight + margin.topMargin + margin.bottomMargin
                // With width 300 and child widths of 120, 120 and 100, the third child wraps
                // because 240 + 100 > 300, and its top moves down by the first row's tallest
                // child. A first child wider than the view also wraps, but adds zero height.
                if (lineHeight + left2 > width) {
                    measureHeight += specWidth
                    specWidth = needHeight
                    lineHeight = 0
                    measureWidth = 0
                }
                left = margin.leftMargin + measureWidth
                top = measureHeight + margin.topMargin
                val horizontalMargin = childAt.measuredWidth + left
                measureWidth += left2
                lineHeight += left2
                specWidth = max(specWidth, needHeight)
                // Coordinates are relative to this view; l and t are not read and padding is not
                // added.
                childAt.layout(left, top, horizontalMargin, childAt.measuredHeight + top)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val childCount = childCount
        var maxWidth = 0
        var itemWidth = 0
        var i = 0
        var measureHeight = 0
        var itemHeight = 0
        while (i < childCount) {
            val childAt = getChildAt(i)
            if (childAt.visibility != GONE) {
                // measureChild limits the child by the parent's specs minus padding; margins enter
                // only the row arithmetic that follows.
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec)
                val margin = childAt.layoutParams as MarginLayoutParams
                val horizontalMargin = childAt.measuredWidth + margin.leftMargin + margin.rightMargin
                val needHeight = childAt.measuredHeight + margin.topMargin + margin.bottomMargin
                // On overflow the finished row's height and width are recorded and this child
                // starts the next row. For example, AT_MOST 300 with children 120x40, 120x50 and
                // 100x30 gives a 240x50 row and a 100x30 row, so the view measures 240 by 80.
                if (itemWidth + horizontalMargin > widthSpecSize) {
                    measureHeight += itemHeight
                    maxWidth = Math.max(maxWidth, itemWidth)
                    itemHeight = needHeight
                    itemWidth = horizontalMargin
                } else {
                    itemWidth += horizontalMargin
                    itemHeight = Math.max(itemHeight, needHeight)
                }
            }
            i++
        }
        val maxWidth2 = Math.max(maxWidth, itemWidth)
        // An EXACTLY spec keeps its size. Otherwise the width is the widest row and the height is
        // the sum of the row heights, with the last row added here.
        val measureWidth2 = if (widthSpecMode != MeasureSpec.EXACTLY) maxWidth2 else widthSpecSize
        val measureHeight2 = measureHeight + itemHeight
        setMeasuredDimension(measureWidth2, if (heightSpecMode == MeasureSpec.EXACTLY) heightSpecSize else measureHeight2)
    }
}
