/*
 * Chains all three constructors of this FrameLayout to the three-argument super constructor, and
 * keeps an integer offset and a float progress, both starting at 0.
 */
package com.torsavio.module.business.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralevex.library.CustomTimeInterpolator;

public class MallHomeSearchSloganBarLayout extends FrameLayout {

    private int offset = 0;
    private float progress = 0;
    /**
     * One CustomTimeInterpolator is created per view and, being final, stays with it.
     */
    private final TimeInterpolator interpolator = new CustomTimeInterpolator();

    public MallHomeSearchSloganBarLayout(Context context) {
        this(context, null);
    }

    public MallHomeSearchSloganBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallHomeSearchSloganBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
