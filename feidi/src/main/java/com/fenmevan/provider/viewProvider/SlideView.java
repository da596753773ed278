/*
 * Builds a horizontal row from the slide_view layout, holding a content container and a delete
 * area. Dragging scrolls the whole view left by up to holderWidth to reveal the delete area.
 * onTouchEvent feeds each event to handleTouch, which tracks the drag and returns the press
 * duration. On release the row snaps fully open or closed through the Scroller, and computeScroll
 * advances that animation on each frame. The press duration and the scroll position decide whether
 * a release counts as a normal click or is turned into a cancel. The row does not drag until
 * setCanDrag(true) is called.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.provider.R;

import unnamed.LogUtils;
import unnamed.DensityUtils;

/**
 * 描述：订单左滑删除
 */

public class SlideView extends LinearLayout {

    private Context context;

    // 手指抬起来的时间
    private long upTime = 0;
    // 手指按下去的时间
    private long downTime = 0;

    // 如果长按一段时间就会失效
    private static final long ANIMATION_DURATION = 500;
    /**
     * Horizontal movement must be at least this many times the vertical movement for a move to
     * scroll the row.
     */
    private static final int TAN = 2;

    private Scroller scroller;

    /**
     * Maximum scroll in pixels, which is the open position; the default 100 is used as-is, while
     * setHolderWidth stores the result of DensityUtils.dp2px.
     */
    private int holderWidth = 100;

    private LinearLayout contentContainer;

    private TextView deleteButton;

    /**
     * Finger position from the previous event; it is updated at the end of every handleTouch call,
     * so the first move is measured from the down point.
     */
    private int lastX = 0;
    private int lastY = 0;

    private OnSlideListener slideListener;

    private boolean touchDisabled = false;
    private OnDeleteClickListener deleteClickListener;
    private LinearLayout deleteContainer;

    /**
     * False by default; in that state handleTouch returns 0 at once and the row never slides.
     */
    private boolean canDrag;

    public interface OnSlideListener {
        /**
         * @param view   current SlideView
         * @param status 0: 关闭, 1: 开始滑动, 2: 打开
         */
        public void onSlide(View view, int status);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view);
    }

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View view = inflate(context, R.layout.slide_view, this);
        contentContainer = (LinearLayout) view
                .findViewById(R.id.show_content_view);
        deleteButton = (TextView) view.findViewById(R.id.hide_delete);
        deleteContainer = (LinearLayout) view.findViewById(R.id.ll_delete);
        setClickable(true);
        deleteContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("SlideView", "onClick: ");
                // The row jumps closed without animation before the listener is told; when no
                // listener is set, the click does nothing.
                if (deleteClickListener != null) {
                    scrollTo(0, 0);
                    deleteClickListener.onDeleteClick(SlideView.this);
                }
            }
        });
    }

    public void closeIfOpen() {
        // Closes instantly; closeSlide gives an animated close.
        if (getScrollX() != 0) {
            scrollTo(0, 0);
        }
    }

    public boolean isOpen() {
        return getScrollX() != 0;
    }

    public void setonDeleteClickListener(OnDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    public void setHolderWidth(int px) {
        holderWidth = DensityUtils.dp2px(getContext(), px);
    }

    public void setButtonText(CharSequence text) {
        deleteButton.setText(text);
    }

    public void setContentView(View view) {
        contentContainer.addView(view);
    }

    public void setContentViewBack(int resid) {
        contentContainer.setBackgroundResource(resid);
    }

    public void setContentMargin(int l, int r) {
        // The cast requires the container's layout params to be LinearLayout ones; the margins go
        // through DensityUtils.dp2px with the application context.
        LayoutParams params = (LayoutParams) contentContainer.getLayoutParams();
        params.leftMargin = DensityUtils.dp2px(MiuBaseApp.self, l);
        params.rightMargin = DensityUtils.dp2px(MiuBaseApp.self, r);
        contentContainer.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so this view receives no more events from
        // that gesture.
        if (touchDisabled) {
            return false;
        }

        long millis = handleTouch(event);
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:

                LogUtils.d("時間", "" + millis);
                // A quick tap on a closed row is a normal click; e.g. down at 1000 ms and up at
                // 1300 ms gives 300, which is below 500. A drag zeroes downTime, so millis becomes
                // the current clock value and far exceeds 500.
                if (millis < ANIMATION_DURATION && getScrollX() == 0) {
                    return super.onTouchEvent(event);
                } else {
                    // Any other release, including long presses and releases while open, is
                    // replayed to the normal handling as ACTION_CANCEL, so the pressed state
                    // clears without a click; the copy is then recycled.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }

            default:
                break;
        }
        // Down and move events always reach the normal handling, so the pressed state is tracked.
        return super.onTouchEvent(event);
    }

    public void setTouchDisabled(boolean disabled) {
        touchDisabled = disabled;
    }

    public void setCanDrag(boolean drag) {
        canDrag = drag;
    }

    /**
     * Returns upTime minus downTime. Only the value returned for ACTION_UP is used; for other
     * events it may mix a new downTime with an older upTime.
     */
    public long handleTouch(MotionEvent ev) {
        if (!canDrag) {
            return 0;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        int scrollX = getScrollX();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // A new touch stops any running snap animation where it is, so dragging continues
                // from the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                if (slideListener != null) {
                    // 1: 开始滑动
                    slideListener.onSlide(this, 1);
                }

                break;

            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // E.g. deltaX 10 and deltaY 6: 10 < 12, so the move is ignored; lastX and lastY
                // still update below, so that distance is dropped.
                if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    break;
                }

                // Dragging left gives a negative deltaX and therefore a larger scroll, revealing
                // the delete area on the right; the result is clamped to the range 0 to
                // holderWidth.
                int newScrollX = scrollX - deltaX;
                if (deltaX != 0) {
                    // Clearing downTime marks the gesture as a drag, so the release is not treated
                    // as a click.
                    downTime = 0;
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > holderWidth) {
                        newScrollX = holderWidth;
                    }

                    scrollTo(newScrollX, 0);
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int newScrollX = 0;

                upTime = System.currentTimeMillis();
                // Snaps open only past three quarters of holderWidth, using the scroll from before
                // this event; e.g. with a width of 100, 76 opens and 75 closes.
                if ((double) scrollX - (double) holderWidth * 0.75 > 0) {
                    newScrollX = holderWidth;
                }

                smoothScrollTo(newScrollX, 0);

                if (slideListener != null) {
                    // 0: 关闭, 2: 打开
                    slideListener.onSlide(this, newScrollX == 0 ? 0 : 2);
                }

                break;
        }

        lastX = x;
        lastY = y;


        return upTime - downTime;
    }

    private void smoothScrollTo(int newScrollX, int newScrollY) {
        int dx = newScrollX - getScrollX();
        int dy = newScrollY - getScrollY();
        // Duration is 3 ms per pixel, e.g. closing from 100 takes 300 ms; a zero distance gives a
        // zero duration.
        int duration = Math.abs(dx * 3);
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        // invalidate leads to the draw that calls computeScroll, which moves the view step by
        // step.
        invalidate();
    }

    private void smoothScrollToWithDuration(int newScrollX, int newScrollY, int duration) {
        int dx = newScrollX - getScrollX();
        int dy = newScrollY - getScrollY();
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    public void closeSlide() {
        if (getScrollX() != 0) {
            smoothScrollTo(0, 0);
        }
    }

    public void closeSlideImmediately() {
        if (getScrollX() != 0) {
            // Zero duration lets the Scroller finish at once, so the row lands at 0 on the next
            // computeScroll rather than within this call.
            smoothScrollToWithDuration(0, 0, 0);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame applies its current position and requests
        // another frame; this stops once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setDeleteLayout(int right, int top, int bottom) {
        LayoutParams params = (LayoutParams) deleteContainer.getLayoutParams();
        // The right argument sets the width of the delete area, not a margin.
        params.width = DensityUtils.dp2px(MiuBaseApp.self, right);
        params.topMargin = DensityUtils.dp2px(MiuBaseApp.self, top);
        params.bottomMargin = DensityUtils.dp2px(MiuBaseApp.self, bottom);
        deleteContainer.setLayoutParams(params);
    }

    public void setTextDeleteColor(@ColorRes int color) {
        deleteButton.setTextColor(getContext().getResources().getColor(color));
    }

    public void setBackDeleteColor(@ColorRes int color) {
        deleteContainer.setBackgroundColor(getContext().getResources().getColor(color));
    }

    public void setTextDeleteSize(int size) {
        // The size uses TextView's default unit, scaled pixels.
        deleteButton.setTextSize(size);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        // The listener receives 1 on each touch down while dragging is enabled, then 0 or 2 on
        // release, depending on where the row snaps.
        slideListener = onSlideListener;
    }

}
