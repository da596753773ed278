/*
 * Draws text twice to give it an outline, first as a thick white stroke and then as a normal fill
 * in the view's own color. It is used to render the map label bitmaps so they stay readable over
 * the map.
 */
package com.fenmevan.map_lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenmevan.map_lib.R;

public class StrokeTextView  extends TextView {

    TextPaint paint =new TextPaint();
    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    // 先以白色描边绘制一遍，再以原文字颜色填充绘制
    @Override
    protected void onDraw(Canvas canvas) {
        // The full color list is saved because setTextColor below replaces it; restoring it
        // afterwards keeps the fill pass in the caller's color.
        ColorStateList mCurrentTextColor = getTextColors();
        // Works on the TextView's own paint, so the style and width changes affect what
        // super.onDraw draws.
        paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10);
        setTextColor( getResources().getColor(R.color.map_white));
        paint.setStrokeWidth(7f);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(mCurrentTextColor);
        super.onDraw(canvas);
    }
}
