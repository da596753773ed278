/*
 * Adds an on/off switch to the AppBarLayout behavior: when disabled, touch dragging and the
 * default nested pre-scroll and scroll handling are skipped, yet nested scroll events still reach
 * the NestedScrollCallback. onStartNestedScroll records the scroll type so onStopNestedScroll can
 * decide whether to report the stop. MyAppBarLayout installs the callback and enables the behavior
 * when it attaches.
 */
package com.torsavio.module.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class MyBehavior extends AppBarLayout.Behavior {

    private int nestedScrollType;
    private NestedScrollCallback scrollListener;

    private boolean enabled;
    private boolean scrolled;

    /**
     * Leaves enabled false, so a behavior built this way ignores touches and nested scrolls until
     * setEnabled(true) is called.
     */
    public MyBehavior() {
    }

    /**
     * Used when the behavior is named in layout XML; starts enabled.
     */
    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabled = true;
        scrolled = true;
    }

    public final void setScrollListener(NestedScrollCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface NestedScrollCallback {
        void onPreScroll(CoordinatorLayout parent, AppBarLayout child, View target,
                         int dx, int dy, int[] consumed, int type);

        void onScroll(CoordinatorLayout parent, AppBarLayout child, View target,
                      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

        void onStopScroll(CoordinatorLayout parent, AppBarLayout child, View target, int type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Short-circuits, so when disabled the superclass never sees the event and the bar cannot
        // be dragged.
        return enabled && super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return enabled && super.onTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean b = super.onLayoutChild(parent, abl, layoutDirection);
        return b;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        if (enabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
        // isScrollLocked returns false, so the callback fires whenever a listener is set, whether
        // or not the behavior is enabled.
        if (!isScrollLocked() && scrollListener != null) {
            scrollListener.onPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (enabled) {
            scrolled = true;
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
        if (!isScrollLocked() && scrollListener != null) {
            scrollListener.onScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild,
                                       View target, int axes, int type) {
        this.nestedScrollType = type;
        // Remembers the type of the most recently started scroll for the stop check.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // The stop is reported if the last started scroll was a touch scroll, or if the stopping
        // scroll is non-touch such as a fling, and a listener is set.
        if ((nestedScrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH)
                && !isScrollLocked() && scrollListener != null) {
            scrollListener.onStopScroll(coordinatorLayout, child, target, type);
        }
    }

    /**
     * MyAppBarLayout calls this with true on attach; false turns off dragging and default scroll
     * consumption without removing the callback.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isScrollLocked() {
        return false;
    }
}
