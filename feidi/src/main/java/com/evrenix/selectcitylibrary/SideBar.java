/*
 * Draws a vertical letter index in equal-height slots. setChoose and touch handling both set the
 * highlighted index and redraw. Touches also report the letter to the listener and show it in the
 * optional floater TextView. updateLetters replaces the letter set with the distinct first pinyin
 * letters of a list.
 */
package com.evrenix.selectcitylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ViewUtil;

public class SideBar extends View {
    /**
     * Static, so every SideBar shares it, and updateLetters replaces the array for all instances.
     */
    public static String[] LETTERS = new String[]{"★", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    /**
     * Slot count. It starts at 27 and onDraw raises it to LETTERS.length when that is longer, but
     * never lowers it, so a shorter letter set leaves empty slots at the bottom.
     */
    int sectionCount = 27;

    /**
     * -1 means no letter is highlighted.
     */
    private int chosenIndex = -1;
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

    public void setChoose(String letter) {
        for (int i = 0; i < sectionCount; i++) {
            String l = LETTERS[i];
            if (l.equals(letter)) {
                chosenIndex = i;
                invalidate();
                break;
            }
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if(LETTERS.length > 27){
            sectionCount = LETTERS.length;
        }
        // Each letter gets an equal slot. For example, a height of 540 with 27 slots gives 20 px,
        // and letter i has its baseline at 20*(i+1); the last letter is raised 5 px to stay inside
        // the view.
        int singleHeight = height / sectionCount;
        for (int i = 0; i < sectionCount; i++) {

            if(i < LETTERS.length) {
                paint.setColor(Color.rgb(33, 65, 98));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setAntiAlias(true);
                paint.setTextSize(ViewUtil.spToPx(getContext(), 10));
                if (i == chosenIndex) {
                    paint.setColor(Color.parseColor("#3399ff"));
                    paint.setFakeBoldText(true);
                }
                float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
                float yPos = singleHeight * i + singleHeight;
                if(i == sectionCount - 1){
                    yPos -= 5;
                }
                canvas.drawText(LETTERS[i], xPos, yPos, paint);
                // reset clears the highlight colour and fake bold, so every style is set again for
                // the next letter.
                paint.reset();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = chosenIndex;
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // Touch y maps to a slot: y 250 on a 540 px view gives 250/540*27 = 12.5, truncated to 12.
        final int c = (int) (y / getHeight() * sectionCount);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundColor(0);
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.sortlistview_sidebar_background);
                // Only a change to an in-range slot fires the listener, so dragging within one
                // letter reports it once; out-of-range slots are ignored.
                if (oldChoose != c) {
                    if (c >= 0 && c < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[c]);
                        }
                        if (textView != null) {
                            textView.setText(LETTERS[c]);
                            textView.setVisibility(VISIBLE);
                        }
                        chosenIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every touch event is consumed.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void updateLetters(List<AlphaBean> cities) {
        LinkedHashSet<String> letters = new LinkedHashSet<String>();
        for (AlphaBean city : cities) {
            // Takes the first letter of each bean's first syllable, keeping first-seen order
            // without duplicates. Every bean must have non-null pinyin.
            letters.add(city.getPinYin()[0].substring(0, 1));
        }
        LETTERS = new String[0];
        LETTERS = letters.toArray(LETTERS);
        invalidate();
    }
}
