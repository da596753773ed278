/*
 * Draws a column of labels from the shared LETTERS array, one per equal-height row, and turns
 * touches into row selections. dispatchTouchEvent maps the touch y to a row, stores it in
 * currentIndex so onDraw highlights it, shows the label in the attached TextView and reports it to
 * the listener. Lifting the finger hides that TextView again. setChoose lets other code move the
 * highlight without a touch.
 */
package com.evrenix.evrenix.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.util.DensityUtil;

/**
 * 作为字母提示
 */
public class SideBar extends View {

    /**
     * Shared by every instance; its length sets the row count for both drawing and touch mapping,
     * and entries must not be null, since setChoose calls equals on them.
     */
    public static String[] LETTERS = new String[]
            {"", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "",
                    "", "", "", "", ""};

    private TextView letterTextView;

    private OnTouchingLetterChangedListener letterListener;
    /**
     * -1 means no row is highlighted; only setChoose and a touch on a new row change it.
     */
    private int currentIndex = -1;
    // 画笔
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Highlights the first label equal to the argument and redraws; when nothing matches, the
     * highlight stays as it was.
     */
    public void setChoose(String hintLefter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(hintLefter)) {
                currentIndex = i;
                invalidate();
                break;
            }
        }
    }

    public void setTextView(TextView textView) {
        this.letterTextView = textView;
    }

    // 画Sidebar
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // 获取每一个字母的高度
        int singleHeight = height / LETTERS.length;
        // Integer division: a 540 px view with 27 labels gives 20 px rows, and any leftover pixels
        // stay empty at the bottom.
        for (int i = 0; i < LETTERS.length; i++) {
            // Paint is set up afresh for every label because reset() at the end clears the chosen
            // row's highlight colour and fake bold.
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // 把10dp转换为px作为字体大小，适配不同屏幕
            paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
            // 选中的状态
            if (i == currentIndex) {
                paint.setColor(Color.parseColor(""));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Baseline at the bottom edge of row i: with 20 px rows, row 0 draws at y 20 and row 2
            // at y 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = currentIndex;
        final OnTouchingLetterChangedListener listener = letterListener;
        final int newChoose = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击LETTERS中的个数.

        // Example: height 540, 27 labels, touch at y 100 gives 100/540*27 = 5, so row 5; a
        // computed row outside 0 to length-1 is dropped by the bounds check below.
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger hides the hint and the background but keeps currentIndex, so
                // the last row stays highlighted.
                setBackgroundColor(Color.TRANSPARENT);
                if (letterTextView != null) {
                    letterTextView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Down, move and every other action show the background; the listener and hint
                // update only when the row changes, so dragging within one row reports it once.
                setBackgroundResource(R.drawable.sidebar_background);
                if (oldChoose != newChoose) {
                    if (newChoose >= 0 && newChoose < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[newChoose]);
                        }
                        if (letterTextView != null) {
                            letterTextView.setText(LETTERS[newChoose]);
                            letterTextView.setVisibility(View.VISIBLE);
                        }
                        currentIndex = newChoose;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event without calling super, so the view keeps receiving the gesture
        // and its own onTouchEvent never runs.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        // Replaces any earlier listener; null stops the callbacks, since dispatchTouchEvent checks
        // for it.
        this.letterListener = onTouchingLetterChangedListener;
    }

}
