/*
 * Pull-to-refresh list whose rows can hold a swipe-open SlideView, coordinating touch between the
 * list and that row. createListView installs an inner list that feeds every touch to the current
 * row's SlideView and registers this class as the item click listener. On each ACTION_DOWN the
 * inner list closes the previously tracked slide, records whether it was open in slideOpen, and
 * switches slideItem to the tapped row. onItemClick then reads slideOpen to decide whether a tap
 * only closes an open row or reaches the SlideItemClickListener.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.HasSlideView;

public class MySlidePullToRefreshListView extends PullToRefreshListView implements android.widget.AdapterView.OnItemClickListener {
    /**
     * True when the current tap closed a different row's open slide; set on ACTION_DOWN and read
     * by onItemClick.
     */
    private boolean slideOpen;
    /**
     * Row whose SlideView currently receives touch events; only rows whose item object implements
     * HasSlideView are tracked.
     */
    private HasSlideView slideItem;

    public MySlidePullToRefreshListView(Context context) {
        super(context);
    }

    public MySlidePullToRefreshListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MySlidePullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    /**
     * Non-static inner class, so it can reach the outer list's slideOpen and slideItem fields
     * directly.
     */
    public class NewInternalListViewSDK9 extends InternalListView {
        public NewInternalListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The platform result is returned unchanged. OverscrollHelper is only notified
            // afterwards.
            boolean ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(MySlidePullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return ret;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The bookkeeping runs only on ACTION_DOWN; later events of the gesture go to the
            // SlideView chosen here.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                MySlidePullToRefreshListView.this.slideOpen = false;

                // 正在滑动的列表滑动落到其他的列表上时，直接关闭正在滑动的
                if (slideItem != null && slideItem.getSlideView() != null) {
                    // Read before closeSlide so the value reflects whether a row was open when the
                    // finger came down.
                    slideOpen = slideItem.getSlideView().isOpen();
                    slideItem.getSlideView().closeSlide();
                }

                // 判断是否点击到了已经打开了Item
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    Object object = getItemAtPosition(position);
                    // Items without HasSlideView leave slideItem pointing at the previous row.
                    if (object instanceof HasSlideView) {
                        SlideView slideView = null;
                        if (slideItem != null) {
                            slideView = slideItem.getSlideView();
                        }
                        slideItem = (HasSlideView) object;

                        // 判断是否点击到了当前打开的Item
                        if (slideView != null && slideView == slideItem.getSlideView()) {
                            slideOpen = false;
                        }
                    }
                }
            }

            // Every event, not just ACTION_DOWN, goes to the tracked SlideView before normal list
            // handling.
            if (slideItem != null && slideItem.getSlideView() != null) {
                slideItem.getSlideView().handleTouch(ev);
            }
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public ListView createListView(Context context, AttributeSet attrs) {
        InternalListView lv;
        // The subclass replaces the library's list so the slide-aware touch handling and click
        // routing are in place.
        lv = new NewInternalListViewSDK9(context, attrs);
        lv.setOnItemClickListener(this);
        return lv;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HasSlideView hasSlideView = slideItem;
        SlideView slideView = null;
        if (hasSlideView != null) {
            slideView = hasSlideView.getSlideView();
        }

        // 点击的时候，如果有已经打开的，就只关闭，不会触发点击事件
        if (!slideOpen && itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id, slideView);
        }
    }

    /**
     * Separate from the platform setOnItemClickListener: it stores the slide-aware listener that
     * onItemClick forwards to.
     */
    public void setOnItemClickListener(SlideItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SlideItemClickListener itemClickListener;

    public interface SlideItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, SlideView slideView);
    }
}
