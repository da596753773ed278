/*
 * Flows the visible children left to right in rows, starting a new row when the next child plus
 * one horizontal gap would pass the view's width. onMeasure and onLayout repeat the same wrap
 * arithmetic, so the row count behind the measured height matches where the children end up. Both
 * methods read horizontalSpacing, verticalSpacing and arvgChind, which the two setters change.
 * Children marked GONE are skipped and take no space. The setters do not request a new layout, so
 * their values apply from the next measure pass.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtils;

public class LineBreakLayout extends ViewGroup {
    /**
     * Both defaults are raw pixels; setSpacing replaces them with values converted from dp.
     */
    private int horizontalSpacing = 17;  //每个item横向间距
    private int verticalSpacing = 17;    //每个item纵向间距
    /**
     * When true, each child is given half of (width - horizontalSpacing), so exactly two fit per
     * row.
     */
    private boolean arvgChind = false;

    public LineBreakLayout(Context context) {
        super(context);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按子view的宽度逐行排列，计算指定宽度下所需的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //指定宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //计算指定宽度下所需的高度，因为ViewGroup的高度是由子类决定，所以此处需要遍历所有子类的宽高，让它们重新排列
        int height = 0;
        //一行中的宽度
        int lineWidth = 0;
        //当前行号（从0开始）
        int line = 0;
        //子view的个数
        int count = getChildCount();
        // Worked example with width 300, spacing 17 and three 100-px children: 100 fits;
        // 200+17=217 fits and adds the gap; 217+100+17=334 > 300 wraps, so line becomes 1 and
        // lineWidth resets to 100.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                //以不限定的模式测量子view
                child.measure(0, 0);
                //获取子view的宽高
                int childWidth = child.getMeasuredWidth();
                // The row pitch is taken from the latest visible child's height, so the total is
                // rows*childHeight + (rows-1)*verticalSpacing; with no visible child the height
                // stays 0.
                int childHeight = child.getMeasuredHeight();
                if (arvgChind) {
                    // With width 300 and spacing 17 this gives 141: 0..141 and 158..299 share a
                    // row, and a third child (299+141) wraps.
                    childWidth = (width - horizontalSpacing) / 2;
                }

                //当前行的宽度
                lineWidth += childWidth;
                //如果当前宽度大于控件的宽度，需要重新换行显示当前childView。
                if (lineWidth + horizontalSpacing > width) {
                    line++;
                    lineWidth = childWidth;
                }
                // The gap is added only when this child is not first in its row, so a row never
                // starts with spacing.
                if (lineWidth - childWidth != 0) {
                    lineWidth += horizontalSpacing;
                }
                //控件总高度为子view高度乘行数+行间距
                height = childHeight * (1 + line) + verticalSpacing * line;
            }
        }
        //设置当前控件的宽高
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //重新布局子View
        int count = getChildCount();
        // Layout works in the parent's coordinates relative to this view, so the available width
        // is right minus left.
        int width = r - l;
        //x记录横向摆放的view和摆放结束的位置
        int x = 0;
        //y记录纵向摆放的位置，到了换行就会更新y向下继续摆放
        int y = 0;
        //记录当前行号
        int line = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                //当前child的宽和高
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (arvgChind) {
                    childWidth = (width - horizontalSpacing) / 2;
                }

                //如果当前宽度大于控件的宽度，需要重新换行显示当前childView。
                x = x + childWidth;
                // Same wrap rule as onMeasure: x is this child's right edge before the gap, and a
                // row break puts the child at x = childWidth.
                if (x + horizontalSpacing > width) {
                    x = childWidth;
                    line++;
                }
                // y is the bottom edge of the current row, e.g. row 1 with height 40 and spacing
                // 17 gives 40*2+17 = 97.
                if (line == 0) {
                    y = childHeight;
                } else {
                    y = childHeight * (1 + line) + verticalSpacing * line;
                }
                // Adding the gap here pushes the child's right edge, so its left edge (x -
                // childWidth) lands one gap after the previous child.
                if (x - childWidth != 0) {
                    x = x + horizontalSpacing;
                }
                Log.d("LineBreakLayout", "onLayout: x=" + x);
                Log.d("LineBreakLayout", "onLayout: y=" + y);
                int l_x, t_y;
                l_x = x - childWidth;
                Log.d("LineBreakLayout", "onLayout: l=" + l_x);
                t_y = y - childHeight;
                Log.d("LineBreakLayout", "onLayout: t=" + t_y);
                // In arvgChind mode the child is stretched or shrunk to the half width here, not
                // to the width it reported in measurement.
                child.layout(l_x, t_y, x, y);
            }
        }
    }

    /**
     * 设置Item间的距离
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        // Arguments are in dp; call before the view is measured, as nothing here triggers a new
        // layout.
        this.horizontalSpacing = DensityUtils.dp2px(getContext(), horizontalSpacing);
        this.verticalSpacing = DensityUtils.dp2px(getContext(), verticalSpacing);
    }

    /**
     * 设置子view是否平均对齐
     */
    public void setArvgChind(boolean flag) {
        // Only stored; the change shows on the next measure and layout pass.
        arvgChind = flag;
    }

}
