/*
 * Draws a stroked three-point chevron centered in the padded area, pointing left, up, right or
 * down for direction values 0 to 3. Attributes set color, maximum arm length, direction and stroke
 * width. onMeasure caches the padding and gives wrap_content 24dp plus padding. onDraw asks
 * buildArrowPoints for the points, which takes its size from computeArrowSize using that cached
 * padding, so padding reads as 0 until the first measure pass.
 */
package com.torsavio.module.business.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torsavio.module.business.R;

import java.util.ArrayList;
import java.util.List;

public class ArrowView extends View {

    private int color;
    private Paint paint;
    private int lineWidth;
    private int strokeWidth;
    private int duration; // 0,1,2,3 for left, top, right, bottom.
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        readAttributes(context, attrs);
    }

    private List<Point> buildArrowPoints(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        // Center of the clip rectangle shifted by half the padding difference, which is the center
        // of the padded content area.
        int cX = (rect.left + rect.right + paddingLeft - paddingRight) / 2;
        int cY = (rect.top + rect.bottom + paddingTop - paddingBottom) / 2;
        int size = computeArrowSize(rect);
        size = size < 0 ? 0 : size;
        // A stroke of 0 is replaced by one fifth of the arm's diagonal, e.g. size 16 gives
        // sqrt(512)/5 ≈ 4; the result is stored, so it is computed once and later size changes
        // keep it unless setStrokeWidth(0) is called.
        if (strokeWidth == 0) {
            strokeWidth = (int) (Math.sqrt(size * size * 2.0) / 5);
            paint.setStrokeWidth(strokeWidth);
        }
        List<Point> p = new ArrayList<>();
        // Each case lists the two arm ends with the tip between them; the tip sits half a size
        // toward the pointing side, and each end sits half a size the other way and a full size
        // off along the cross axis.
        switch (duration) {
            case 0:
                p.add(new Point(cX + (size / 2), cY - size));
                p.add(new Point(cX - (size / 2), cY));
                p.add(new Point(cX + (size / 2), cY + size));
                break;
            case 1:
                p.add(new Point(cX - size, cY + (size / 2)));
                p.add(new Point(cX, cY - (size / 2)));
                p.add(new Point(cX + size, cY + (size / 2)));
                break;
            case 2:
                p.add(new Point(cX - (size / 2), cY - size));
                p.add(new Point(cX + (size / 2), cY));
                p.add(new Point(cX - (size / 2), cY + size));
                break;
            case 3:
                p.add(new Point(cX - size, cY - (size / 2)));
                p.add(new Point(cX, cY + (size / 2)));
                p.add(new Point(cX + size, cY - (size / 2)));
                break;
            default:
                break;
        }
        return p;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);
        color = ta.getColor(R.styleable.ArrowView_av_color, Color.WHITE);
        lineWidth = ta.getDimensionPixelSize(R.styleable.ArrowView_av_width, 0);
        duration = ta.getInt(R.styleable.ArrowView_av_duration, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.ArrowView_av_stroke, 0);
        ta.recycle();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
    }

    public static int dp2px(float dpValue) {
        // Uses the system display density and rounds to nearest: 24dp at density 3 gives 72.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        List<Point> pList = buildArrowPoints(canvas);
        // Directions outside 0..3 produce no points, so nothing is drawn.
        if (pList.size() < 3) return;
        Path path = new Path();
        path.moveTo(pList.get(0).x, pList.get(0).y);
        path.lineTo(pList.get(1).x, pList.get(1).y);
        path.lineTo(pList.get(2).x, pList.get(2).y);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Only AT_MOST (wrap_content) dimensions are replaced with 24dp plus padding; exact or
        // unspecified dimensions keep the size from super.onMeasure.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(
                    dp2px(24) + paddingLeft + paddingRight
                    , dp2px(24) + paddingTop + paddingBottom);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dp2px(24) + paddingLeft + paddingRight, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, dp2px(24) + paddingTop + paddingBottom);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public int computeArrowSize(Rect rect) {
        // The chevron spans size along the pointing axis and 2*size across it, so the axis holding
        // two sizes is halved: height for directions 0 and 2, width for 1 and 3.
        int wSize = (rect.right - rect.left - paddingLeft - paddingRight) / (1 + (duration % 2));
        int hSize = (rect.bottom - rect.top - paddingTop - paddingBottom) / (1 + ((duration + 1) % 2));
        int size = Math.min(wSize, hSize);
        // Arm size is capped by the lineWidth attribute when set, else by two thirds of the fitted
        // size: a 48x48 view pointing left with no padding fits 24 and is capped to 16.
        int maxWidth = lineWidth > 0 ? lineWidth : 2 * size / 3;
        size = Math.min(size, maxWidth);
        return size;
    }

}
