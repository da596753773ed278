/*
 * A TextView whose text color follows its enabled state: setEnabled applies enableTextColor or
 * disableTextColor after the normal enable change. The constructors with attributes read both
 * colors and reapply the current state so the initial color matches; the one-argument constructor
 * reads no attributes, leaving both colors black.
 */
package com.fenmevan.feidi.logionregisterlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenmevan.feidi.logionregisterlib.R;

public class TextColorChangeTextView extends TextView{

    private int enableTextColor = Color.BLACK;
    private int disableTextColor = Color.BLACK;

    public TextColorChangeTextView(Context context) {
        super(context);
    }

    public TextColorChangeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public TextColorChangeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextColorChangeTextView);
        {
            enableTextColor = ta.getColor(R.styleable.TextColorChangeTextView_enableTextColor, Color.BLACK); // 可用文字的颜色
            disableTextColor = ta.getColor(R.styleable.TextColorChangeTextView_disableTextColor, Color.BLACK); // 不可用文字的颜色


            // Reapplies the current state so the color just read is used, since the super
            // constructor ran before these fields were set.
            setEnabled(isEnabled());
        }
        ta.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setTextColor(enabled ? enableTextColor : disableTextColor);
    }
}
