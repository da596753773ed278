/*
 * Horizontal scroll row that reveals a two-button menu (ids tv_delete and tv_set) when swiped
 * left, and snaps open or closed on release. The first measure finds the buttons and applies any
 * colors and text sizes set before that. Later setters apply directly once the buttons exist. Each
 * layout change resets the scroll and recomputes the menu width that settle uses to choose open or
 * closed. SlidingButtonListener is told about each touch down or move, and when the menu opens.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevan.provider.R;

public class LeftSlideView extends HorizontalScrollView {

    private SlidingButtonListener slidingListener;
    private TextView editButton;
    private TextView deleteButton;

    /**
     * Whether settle last snapped the menu open; closeMenu does nothing while this is false.
     */
    private Boolean menuOpen = false;
    /**
     * Makes onMeasure look up the buttons and apply styles only once.
     */
    private Boolean measured = false;

    /**
     * Combined width of both buttons, which is the full scroll distance when the menu is open; set
     * in onLayout.
     */
    private int menuWidth;
    /**
     * -1 means unset, and onMeasure applies any value other than -1.
     */
    private int editBackColor = -1;
    private int deleteBackColor = -1;
    private int editTextSize = -1;
    private int deleteTextSize = -1;

    /**
     * Only this constructor turns off overscroll; the other two call super directly and keep the
     * default.
     */
    public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    public LeftSlideView(Context context) {
        super(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            // The content must contain tv_delete and tv_set; onLayout and onScrollChanged use both
            // without null checks.
            deleteButton = (TextView) findViewById(R.id.tv_delete);
            editButton = (TextView) findViewById(R.id.tv_set);
            if (editBackColor != -1) {
                editButton.setBackgroundColor(editBackColor);
            }
            if (deleteBackColor != -1) {
                deleteButton.setBackgroundColor(deleteBackColor);
            }
            if (editTextSize != -1) {
                editButton.setTextSize(editTextSize);
            }
            if (deleteTextSize != -1) {
                deleteButton.setTextSize(deleteTextSize);
            }
            measured = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only on a real size or position change: the row returns to closed and the menu width is
        // measured again.
        if (changed) {
            this.scrollTo(0, 0);
            menuWidth = deleteButton.getWidth() + editButton.getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (slidingListener != null) {
                    slidingListener.onDownOrMove(this);
                }
                // Down and move go to HorizontalScrollView so the row follows the finger; the
                // listener hears about each one first.
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are consumed here instead of being passed on, so the scroll view
                // starts no fling of its own and settle decides the final position.
                settle();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        editButton.setTranslationX(1);
    }

    public void settle() {
        // Example: with menuWidth 240, a release at scrollX 130 (at least 120) opens to 240, while
        // a release at 100 closes to 0.
        if (this.getScrollX() >= menuWidth / 2) {
            this.smoothScrollTo(menuWidth, 0);
            menuOpen = true;

            // Only opening is reported; closing has no callback.
            if (slidingListener != null) {
                slidingListener.onMenuIsOpen(this);
            }
        } else {
            this.smoothScrollTo(0, 0);
            menuOpen = false;
        }
    }

    /**
     * Unlike settle, this closes without any callback.
     */
    public void closeMenu() {
        if (!menuOpen)
            return;

        this.smoothScrollTo(0, 0);
        menuOpen = false;
    }

    public void setSlidingButtonListener(SlidingButtonListener l) {
        slidingListener = l;
    }

    public interface SlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView leftSlideView);
    }

    /**
     * The value is kept for onMeasure, which applies anything but -1; it is applied at once only
     * if the button has been found and the value is above 0.
     */
    public void setEditBackColor(int editBackColor) {
        this.editBackColor = editBackColor;
        if (this.editBackColor > 0 && editButton != null) {
            editButton.setBackgroundColor(this.editBackColor);
        }
    }

    public void setDeleteBackColor(int deleteBackColor) {
        this.deleteBackColor = deleteBackColor;
        if (this.deleteBackColor > 0 && deleteButton != null) {
            deleteButton.setBackgroundColor(this.deleteBackColor);
        }
    }

    /**
     * Size in sp; kept for onMeasure, and applied at once only once the button exists and the size
     * is above 0.
     */
    public void setEditTextSize(int editTextSize) {
        this.editTextSize = editTextSize;
        if (this.editTextSize > 0 && editButton != null) {
            editButton.setTextSize(editTextSize);
        }
    }

    public void setDeleteTextSize(int deleteTextSize) {
        this.deleteTextSize = deleteTextSize;
        if (this.deleteTextSize > 0 && deleteButton != null) {
            deleteButton.setTextSize(deleteTextSize);
        }
    }

    /**
     * Deferred to the next global layout, after onMeasure has found the buttons; the listener
     * removes itself so it runs once. The button's parent must be a RelativeLayout for the cast.
     */
    public void setDeleteLayout(final int width, final int height,
                                final int topMargin) {
        getViewTreeObserver().addOnGlobalLayoutListener(
                //添加一个布局观察者
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (deleteButton == null) {
                            return;
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        layoutParams.topMargin = topMargin;
                        deleteButton.setLayoutParams(layoutParams);
                    }
                });

    }

    /**
     * Same as setDeleteLayout, applied to the edit button.
     */
    public void setEditLayout(final int width, final int height,
                              final int topMargin) {
        getViewTreeObserver().addOnGlobalLayoutListener(
                //添加一个布局观察者
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (editButton == null) {
                            return;
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        layoutParams.topMargin = topMargin;
                        editButton.setLayoutParams(layoutParams);
                    }
                });

    }
}
