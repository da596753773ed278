/*
 * Lays out radio buttons left to right and wraps them onto a new row once the next one would cross
 * the group's width. onMeasure and onLayout walk the visible children with the same running-width
 * rule, so the rows they find always match. In both passes a row's height comes from the current
 * child, so rows line up only if the buttons are the same height. Children marked GONE take no
 * space in either pass.
 */
package com.fenmevan.mywallet.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.fenmevan.common.MiuBaseApp;

import timber.log.Timber;

import unnamed.DensityUtils;

public class RadioBreakLayout extends RadioGroup {

    /**
     * Gap in pixels between buttons and between rows, shared by every instance and both passes. It
     * is converted from 5dp once, when the class loads, using MiuBaseApp.self as the context.
     */
    public static int itemSpacing = DensityUtils.dp2px(MiuBaseApp.self, 5f);

    public RadioBreakLayout(Context context) {
        super(context);
    }

    public RadioBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int left = 0;
        int line = 0;
        int height = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Timber.tag("LineBreakLayout").d("onMeasure:child  " + child + "  " + i);
            if (child.getVisibility() != GONE) {
                // A 0 spec means UNSPECIFIED, so each child reports its natural size whatever the
                // parent width or its layout params.
                child.measure(0, 0);
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();
                // left is this child's right edge plus one gap, the same value onLayout uses. With
                // width 300 and a 10px gap, three 90px children reach 300 and fit, while a fourth
                // reaches 400 and wraps.
                left += childW + itemSpacing;
                height = (line + 1) * childH + itemSpacing * line;
                Timber.tag("LineBreakLayout").d("onMeasure:child height " + childH);
                // The child no longer fits on the current row: start a new one
                if (left > width) {
                    line++;
                    Timber.tag("LineBreakLayout").d("onMeasure: 第 " + line + " 行");
                    height = (line + 1) * childH + itemSpacing * line;
                    Timber.tag("LineBreakLayout").d("onMeasure: 高度 " + height);
                    left = childW + itemSpacing;

                }
            }
        }
        // Width is always the spec size, whatever the mode. One extra gap is added below the last
        // row.
        setMeasuredDimension(width, height + itemSpacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int left = 0;
        int line = 0;
        int top = 0;
        // Each child is placed one gap to the right of the previous one, so the first child starts
        // at x = itemSpacing, not at 0.
        int width = r - l;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            left += childW + itemSpacing;
            // top is the bottom edge of this child's row. For row n it is (n + 1) * childH + n *
            // itemSpacing, which is 0 to childH on the first row.
            top = (line + 1) * childH;
            if (line != 0)
                top += itemSpacing * line;
            if (left > width) {
                line++;
                top = (line + 1) * childH + itemSpacing * line;
                left = childW + itemSpacing;
            }
            Timber.tag("LineBreakLayout").d("onLayout: " + "第" + line + "行");
            Timber.tag("LineBreakLayout").d("onLayout: " + "实际高度" + childH);
            Timber.tag("LineBreakLayout").d("onLayout: " + "高度 " + top);
            child.layout(left - childW, top - childH, left, top);
        }
    }
}
