/*
 * Finds its MyBehavior in the CoordinatorLayout params on attach, installs a callback and enables
 * it, so nested pre-scroll and scroll events from that behavior are forwarded as vertical deltas
 * to applyOffset. A listener added in the constructor calls getScrollRange on each offset change.
 */
package com.torsavio.module.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevex.library.baselibrary.utils.SizeUtils;

public class MyAppBarLayout extends AppBarLayout {

    MyBehavior behavior;

    public MyAppBarLayout(Context context) {
        this(context, null);
    }

    private void syncScrollRange(AppBarLayout layout, int verticalOffset) {
        getScrollRange();
    }

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> syncScrollRange(layout, verticalOffset));
    }

    public void applyOffset(int y) {

    }

    public final int getScrollRange() {
        // Falls back to SizeUtils.dp2px(48f) while the total scroll range is 0 or less.
        return getTotalScrollRange() > 0 ? getTotalScrollRange() : SizeUtils.dp2px(48f);
    }

    MyBehavior.NestedScrollCallback scrollListener = new MyBehavior.NestedScrollCallback() {
        @Override
        public void onPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy,
                                int[] consumed, int type) {
            applyOffset(dy);
        }

        @Override
        public void onScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dxConsumed,
                             int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Only the part of the scroll the child did not consume is forwarded here, while
            // pre-scroll forwards the full dy.
            applyOffset(dyUnconsumed);
        }

        @Override
        public void onStopScroll(CoordinatorLayout parent, AppBarLayout child, View target, int type) {
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires the parent to be a CoordinatorLayout and any attached behavior to be a
        // MyBehavior; with no behavior nothing is wired.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) getLayoutParams();
        behavior = (MyBehavior) p.getBehavior();
        if (behavior == null) return;
        behavior.setScrollListener(scrollListener);
        behavior.setEnabled(true);
    }
}
