/*
 * Text view that centres a left compound drawable together with its text, or its hint when the
 * text is empty, by shifting the canvas before the normal draw. Each such draw also records
 * whether real text is shown. If setChangeLayoutParams asked for it, the next draw sets the view's
 * LinearLayout weight to 2 when there is text and 1 when there is none. The view must sit in a
 * LinearLayout for that weight change to work.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.LogUtils;
import unnamed.DensityUtils;

/**
 * 中心对齐
 */

public class DrawableCenterTextView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Updated on every draw that has a left drawable; updateLayoutWeight reads it to pick the
     * weight.
     */
    private boolean hasText;
    /**
     * One-shot flag: setChangeLayoutParams sets it, and the next draw applies the weight and
     * clears it.
     */
    private boolean pendingLayoutChange;

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasText = false;
        pendingLayoutChange = false;
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                String text;
                if (TextUtils.isEmpty(getText())) {
                    text = getHint() == null ? "" : getHint().toString();
                    hasText = false;
                } else {
                    text = getText().toString();
                    hasText = true;
                }
                float textWidth = getPaint().measureText(text);
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                // Width of drawable, padding and text taken as one block; for example, text 100
                // px, drawable 24 px and padding 8 px give 132 px.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                float v;
                // Centring a block wider than the view would give a negative shift, so a fixed 5
                // dp inset is used instead.
                if (bodyWidth > getWidth()) {
                    v = (DensityUtils.dipToPx(getContext(), 5f));
                } else {
                    // Example: with a 300 px view and a 132 px block, the shift is (300 - 132) / 2
                    // = 84 px on each side.
                    v = (this.getWidth() - bodyWidth) / 2f;
                }
                LogUtils.print("DrawableCenterTextView", "getWidth" + this.getWidth());
                LogUtils.print("DrawableCenterTextView", "bodyWidth" + bodyWidth);
                LogUtils.print("DrawableCenterTextView", "v" + v);
                // Translating before super.onDraw moves both the drawable and the text by v.
                canvas.translate(v, 0);
            }
        }
        // Runs after hasText was refreshed above, so the weight follows the text that was just
        // measured.
        updateLayoutWeight();
        super.onDraw(canvas);
    }

    public void setChangeLayoutParams(boolean pendingLayoutChange) {
        this.pendingLayoutChange = pendingLayoutChange;
    }

    private void updateLayoutWeight() {
        if (!pendingLayoutChange) {
            return;
        }
        pendingLayoutChange = false;
        if (hasText) {
            LogUtils.print("DrawableCenterTextView", "changeLayoutParams: " + true);
            // The cast requires a LinearLayout parent; any other parent's params throw
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.weight = 2f;
            this.setLayoutParams(layoutParams);
        } else {
            LogUtils.print("DrawableCenterTextView", "changeLayoutParams: " + false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.weight = 1f;
            this.setLayoutParams(layoutParams);
        }
    }
}
