/*
 * A RadioGroup that wraps its children into rows instead of one line, breaking when the next child
 * with margins would pass the group's width. onMeasure measures each visible child with its
 * margins taken from the parent's specs and sums the row heights. onLayout reruns the same row
 * breaks against right minus left to place each child. Both passes cast children's params to
 * RadioGroup.LayoutParams, which the two generate methods supply.
 */
package com.torsavio.module.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import kotlin.math.max

class WrapRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {
    var childViews: MutableMap<Int, View> = LinkedHashMap()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Rows break against the bounds passed in, so they match the onMeasure breaks only when
        // this width equals the measured width.
        val groupWidth = right - left
        val childCount = childCount
        var lineWidth = 0
        var lineTop = 0
        var maxLineHeight = 0
        var i = 0
        while (i < childCount) {
            val childAt = getChildAt(i)
            if (childAt.visibility != View.GONE) {
                val layoutParams = childAt.layoutParams
                val lp = layoutParams as RadioGroup.LayoutParams
                val childWidth = childAt.measuredWidth + lp.leftMargin + lp.rightMargin
                val childHeight = childAt.measuredHeight + lp.topMargin + lp.bottomMargin
                // A break moves the top down by the previous row's tallest child and restarts the
                // row at x = 0.
                if (lineWidth + childWidth > groupWidth) {
                    lineTop += maxLineHeight
                    maxLineHeight = childHeight
                    lineWidth = 0
                }
                val left2 = lp.leftMargin + lineWidth
                val top2 = lp.topMargin + lineTop
                val right2 = childAt.measuredWidth + left2
                lineWidth += childWidth
                maxLineHeight = max(maxLineHeight, childHeight)
                // Positions are relative to the group and do not include padding.
                childAt.layout(left2, top2, right2, childAt.measuredHeight + top2)
            }
            i++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val childCount = childCount
        var lineWidth = 0
        var maxLineHeight = 0
        var measureHeight = 0
        var i = 0
        while (i < childCount) {
            val childAt = getChildAt(i)
            if (childAt.visibility != GONE) {
                val layoutParams = childAt.layoutParams
                val lp = layoutParams as RadioGroup.LayoutParams
                // getChildMeasureSpec counts the margins as used space, so a match_parent child
                // gets the parent width minus its own margins.
                val childWidthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width)
                val childHeightSpec = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height)
                childAt.measure(childWidthSpec, childHeightSpec)
                val childWidth = childAt.measuredWidth + lp.leftMargin + lp.rightMargin
                lineWidth += childWidth
                // The child is added before the check, so once the total passes the spec width,
                // the finished row's height is banked and this child starts a new row alone. For
                // example, with width 300, children 200 and 150 give two rows.
                if (lineWidth > measureWidth) {
                    measureHeight += maxLineHeight
                    maxLineHeight = childAt.measuredHeight + lp.topMargin + lp.bottomMargin
                    lineWidth = childWidth
                } else {
                    maxLineHeight = max(maxLineHeight, childAt.measuredHeight + lp.topMargin + lp.bottomMargin)
                }
            }
            i++
        }
        val measureHeight2 = measureHeight + maxLineHeight
        // The width is always the spec size whatever its mode, and the height is the sum of the
        // row heights regardless of the height spec.
        setMeasuredDimension(measureWidth, measureHeight2)
    }

    /**
     * A child added without params is sized to its content in both directions, so several can
     * share a row.
     */
    override fun generateDefaultLayoutParams(): RadioGroup.LayoutParams {
        return RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * XML attributes, including margins, are read into RadioGroup.LayoutParams so the casts in
     * measure and layout hold.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): RadioGroup.LayoutParams? {
        return RadioGroup.LayoutParams(context, attrs)
    }
}
