package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class AdaptionSizeTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {

    public AdaptionSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered here; removed on detach and registered again on attach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);



    }

    /**
     * Chains to the three-argument constructor, so every instance registers the layout listener.
     */
    public AdaptionSizeTextView(Context context) {
        this(context, null);
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }



    /**
     * Shrinks the text by one pixel per layout pass while it wraps. setTextSize requests a new
     * layout, which fires this again, until the text fits on one line or is one pixel in size.
     */
    @Override
    public void onGlobalLayout() {
        if (getLineCount() > 1 && getTextSize() > 1) {// Line count gt 1, then reduce the text size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
        }
    }



}
