/*
 * Draws a drawable inline in text, aligned vertically against the line's font metrics. During
 * layout, getSize sizes the drawable to the line height if its bounds are still empty, widens the
 * passed metrics to make room and returns the width; draw repeats that sizing if needed, picks a
 * vertical offset for the alignment and paints under a temporary translation.
 */
package com.torsavio.module.business.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.Gravity;

import java.lang.ref.WeakReference;

public class AlignedImageSpan extends ImageSpan {
    private int verticalAlignment = Gravity.CENTER;
    private WeakReference<Drawable> cachedDrawable;

    public AlignedImageSpan(Drawable drawable) {
        super(drawable);
    }

    private Drawable getCachedDrawable() {
        Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
        if(d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }
        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Empty bounds are sized to the line's top-to-bottom height with width scaled by the
        // intrinsic aspect ratio: a 40x20 drawable on a 30 px line becomes 60x30.
        if (d.getBounds().top == 0 && d.getBounds().bottom == 0) {
            d.setBounds(0, 0, d.getIntrinsicWidth() * (fm.bottom - fm.top) / d.getIntrinsicHeight(), fm.bottom - fm.top);
        }

        int transY = y + fm.descent - d.getBounds().bottom;
        switch (verticalAlignment) {
            case Gravity.TOP:
                transY = y + fm.ascent;
                break;
            case Gravity.CENTER:
                // Centers on the ascent/descent midpoint: y=100, ascent=-40, descent=10 and a 30
                // px image give (200-40+10)/2-15 = 70, so the image spans 70..100.
                transY = (y + y + fm.ascent + fm.descent) / 2 - d.getBounds().bottom / 2;
                break;
        }

        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();

        // fm is null when only the width is wanted; then bounds aren't set here and the returned
        // width comes from the drawable's existing bounds.
        if (fm != null && d.getBounds().top == 0 && d.getBounds().bottom == 0) {
            d.setBounds(0, 0, d.getIntrinsicWidth() * (fm.bottom - fm.top) / d.getIntrinsicHeight(), fm.bottom - fm.top);
        }
        Rect rect = d.getBounds();
        int height = rect.bottom - rect.top;
        switch (verticalAlignment) {
            case Gravity.TOP:
                if (fm != null) {
                    fm.ascent = fm.top;
                    fm.descent = fm.ascent + height;
                    fm.bottom = fm.descent;
                }
                break;
            case Gravity.CENTER:
                if (fm != null) {
                    fm.ascent = fm.top;
                    fm.descent = fm.bottom;
                }
                break;
            case Gravity.BOTTOM:
            default:
                if (fm != null) {
                    int bottom = fm.bottom;
                    fm.ascent = bottom - (rect.bottom - rect.top);
                    fm.top = fm.ascent;
                    fm.descent = bottom;
                }
                break;
        }
        return rect.right;
    }

}
