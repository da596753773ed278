/*
 * Lets the first child of this scroll view be pulled past the top or bottom edge and springs it
 * back. Each layout records the child's bounds; dispatchTouchEvent notes at touch-down whether the
 * view is at an edge, shifts the child by half the finger's travel while pulling away from that
 * edge, and on release animates back and restores the recorded bounds. Every event is still passed
 * to NestedScrollView for normal scrolling.
 */
package com.torsavio.module.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class ReboundScrollView extends NestedScrollView {

    private View content;
    //在手指滑动的过程中记录起始接触点的y坐标的临时变量
    private float touchStartY;
    private Rect originalBounds = new Rect();
    //利用boolean值记录状态
    private boolean atTop = false;
    private boolean atBottom = false;
    //记录内容是否被拖动偏移
    private boolean pulled = false;
    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //判断滚动条是否到达顶部
    private boolean isAtTop() {
        // Also true when the content is shorter than the visible height plus scroll offset, e.g.
        // content 500 px tall in an 800 px view.
        return getScrollY() == 0 || content.getHeight() < getHeight() + getScrollY();
    }

    //判断滚动条是否到达底部
    private boolean isAtBottom() {
        return content.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a child, touches go straight to the normal handling.
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {

            // 不要忘记，按下时记得记录为原本的位置
            case MotionEvent.ACTION_DOWN:
                // 记录按下的位置
                atTop = isAtTop();
                atBottom = isAtBottom();
                touchStartY = ev.getY();
                break;

            // 松开时恢复位置
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled) {
                    // The start value is read from content.getTop() before the layout call below
                    // resets the child; TranslateAnimation offsets apply relative to the restored
                    // position.
                    TranslateAnimation taD = new TranslateAnimation(0, 0, content.getTop(), originalBounds.top);
                    taD.setDuration(300);
                    content.startAnimation(taD);
                    content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                    atTop = false;
                    atBottom = false;
                    pulled = false;
                }
                break;

            // 滑动时的效果
            case MotionEvent.ACTION_MOVE:
                if (atTop || atBottom) {
                    int moveDis = (int) (ev.getY() - touchStartY);
                    boolean scrollAtTop = (atTop && moveDis > 0);
                    boolean scrollAtBottom = (atBottom && moveDis < 0);
                    // When the content fits, both edges count, and pulling in either direction
                    // moves it.
                    if (atTop && atBottom) {
                        scrollAtTop = scrollAtBottom = true;
                    }

                    if (scrollAtTop || scrollAtBottom) {
                        // Half the finger distance: pulling 100 px down from the top shifts the
                        // child 50 px down.
                        int mvDistance = (int) (moveDis * 0.5f);
                        content.layout(originalBounds.left,
                                originalBounds.top + mvDistance,
                                originalBounds.right,
                                originalBounds.bottom + mvDistance);
                        pulled = true;
                    }
                } else {
                    // While not at an edge, the start point keeps following the finger, so a later
                    // pull is measured from where the edge was reached.
                    touchStartY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化内容这里，当布局的时候，将子元素记录到本地的对象上
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 没有元素
        if(content == null) {
            return;
        }
        // 记录初始的位置信息
        originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
    }

}
