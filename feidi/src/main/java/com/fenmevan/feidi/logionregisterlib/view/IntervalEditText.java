/*
 * Replaces EditText's own text drawing with a row of code slots: intervalCount + 1 boxes separated
 * by intervalCount gaps of intervalWidth. The maximum input length matches the box count.
 * Attributes and paints are read once in the constructor. Each onDraw recomputes boxSpacing from
 * the current width before drawing boxes, characters and cursor, in that order. Touches always put
 * the caret at the end, which keeps the drawn cursor after the last character. Box mode draws
 * filled underline bars; round mode draws stroked rounded rectangles over the full height.
 */
package com.fenmevan.feidi.logionregisterlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenmevan.feidi.logionregisterlib.R;

public class IntervalEditText extends EditText {

    /**
     * 文字间的间隔的个数
     */
    private int intervalCount;

    /**
     * 间隔宽度
     */
    private float intervalWidth;

    /**
     * 间隔框的厚度
     */
    private float boxThickness;

    /**
     * 间隔框的间距 = (控件宽度 - 间隔宽度 * 间隔个数) / (间隔个数 + 1)
     */
    private float boxSpacing;

    /**
     * 间隔框圆角度数
     */
    private float boxRound;

    /**
     * 光标宽度
     */
    private float cursorWidth;

    /**
     * 普通框颜色
     */
    private int normalBoxColor;

    /**
     * 有内容的框颜色
     */
    private int contentBoxColor;

    /**
     * 光标颜色
     */
    private int cursorColor;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    /**
     * 普通的框画笔
     */
    private Paint normalBoxPaint;

    /**
     * 有内容的框画笔
     */
    private Paint contentBoxPaint;

    /**
     * 光标画笔
     */
    private Paint cursorPaint;

    /**
     * 圆角模式
     */
    private final int ROUND_MODE = 1000;

    /**
     * 盒子模式
     */
    private final int BOX_MODE = 1001;

    /**
     * 当前模式
     */
    private int mode = BOX_MODE;

    public IntervalEditText(Context context) {
        this(context, null);
    }

    public IntervalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public IntervalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IntervalEditText);
        {
            // The length filter caps input at intervalCount + 1 characters, one per box; for
            // example, the default interval 1 allows 2 characters.
            intervalCount = ta.getInt(R.styleable.IntervalEditText_interval, 1);  // 间隔个数，不可小于1
            if (intervalCount < 1) {
                intervalCount = 1;
            }
            // 设置输入最大长度
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(intervalCount + 1)});

            intervalWidth = ta.getDimension(R.styleable.IntervalEditText_intervalWidth, dpToPx(context, 18));  // 间隔宽度，不可小于0
            if (intervalWidth < 0) {
                intervalWidth = 0;
            }

            float defaultBoxThickness = dpToPx(context, 1);
            boxThickness = ta.getDimension(R.styleable.IntervalEditText_boxThickness, defaultBoxThickness); // 间隔框的厚度，小于0时用默认值
            if (boxThickness < 0) {
                boxThickness = defaultBoxThickness;
            }

            boxRound = ta.getDimension(R.styleable.IntervalEditText_boxRound, 0); // 圆角大小，不可小于0
            if (boxRound < 0) {
                boxRound = 0;
            }

            // BOX_MODE forces boxRound to 0, so only ROUND_MODE uses the rounded-corner size.
            mode = ta.getInt(R.styleable.IntervalEditText_mode, mode); // 模式，圆角还是盒子
            if (mode == BOX_MODE) {  // 盒子模式下无圆角
                boxRound = 0;
            }

            normalBoxColor = ta.getColor(R.styleable.IntervalEditText_normalBoxColor, Color.BLACK); // 间隔框颜色
            contentBoxColor = ta.getColor(R.styleable.IntervalEditText_contentBoxColor, Color.BLACK); // 间隔框颜色
            cursorColor = ta.getColor(R.styleable.IntervalEditText_cursorColor, Color.BLACK); // 光标颜色
        }
        ta.recycle();

        // 设置文字画笔样式
        {
            textPaint = new Paint();
            // Size, color and typeface are copied from the EditText once here, so later changes to
            // those text properties are not picked up by onDraw.
            textPaint.setTextSize(getTextSize());
            textPaint.setColor(getCurrentTextColor());
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(getTypeface());
        }

        // 设置普通的盒子画笔样式
        {
            normalBoxPaint = new Paint();
            normalBoxPaint.setColor(normalBoxColor);
            normalBoxPaint.setStyle(Paint.Style.FILL);
            normalBoxPaint.setAntiAlias(true);  // 抗锯齿
            normalBoxPaint.setStrokeWidth(boxThickness);
        }

        // 设置有内容的盒子画笔样式
        {
            contentBoxPaint = new Paint();
            contentBoxPaint.setColor(contentBoxColor);
            contentBoxPaint.setStyle(Paint.Style.FILL);
            contentBoxPaint.setAntiAlias(true);  // 抗锯齿
            contentBoxPaint.setStrokeWidth(boxThickness);
        }

        // 设置光标画笔样式
        {
            cursorPaint = new Paint();
            cursorPaint.setColor(cursorColor);
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setAntiAlias(true);  // 抗锯齿
            // The cursor is always 1dp wide; it has no attribute.
            cursorWidth = dpToPx(context, 1);
        }

    }

    /**
     * dp转px
     */
    public float dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to the scaled value without truncating it, so 18dp at density 2 returns 36.5.
        return dp * scale + 0.5f;
    }


    /**
     * ACTION_DOWN is consumed here and never reaches EditText's own handling, so tapping cannot
     * place the caret mid-text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 点击焦点到最后
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            setSelection(getText().length());
            // 显示软键盘
            showKeyboard();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 1 is InputMethodManager.SHOW_IMPLICIT.
        imm.showSoftInput(this, 1);
    }

    /**
     * super.onDraw is not called, so all visible text, boxes and the cursor come from the three
     * methods below.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 计算boxSpacing
        boxSpacing = (getWidth() - intervalWidth * intervalCount) / (intervalCount + 1);

        drawBoxes(canvas);
        drawDigits(canvas);
        drawCursor(canvas);
    }

    /**
     * 绘制数字
     */
    private void drawDigits(Canvas canvas) {
        if (!TextUtils.isEmpty(getText().toString())) {
            char[] chars = getText().toString().toCharArray(); // 获取字符串的值

            for (int i = 0; i < chars.length; i++) {
                String digit = String.valueOf(chars[i]);
                // x is the centre of box i: boxSpacing / 2 + i * (intervalWidth + boxSpacing);
                // with the example above, i = 1 gives 63.75 + 157.5 = 221.25.
                canvas.drawText(digit, (boxSpacing / 2 + i * (intervalWidth + boxSpacing)), getBaseLineY(), textPaint);
            }
        }
    }

    /**
     * 绘制光标
     */
    private void drawCursor(Canvas canvas) {
        if (!hasFocus()) {   // 没有焦点时不绘制光标
            return;
        }
        // Placed at the centre of the box after the last character. With all boxes filled, that x
        // equals width + intervalWidth + boxSpacing / 2, which is past the right edge. Vertically
        // it runs from height minus the EditText baseline down to the digit baseline.
        RectF rectF = new RectF((boxSpacing / 2 + getText().toString().length() * (intervalWidth + boxSpacing)) - cursorWidth / 2, getHeight() - getBaseline(),
                (boxSpacing / 2 + getText().toString().length() * (intervalWidth + boxSpacing)) + cursorWidth / 2,
                getBaseLineY());
        canvas.drawRect(rectF, cursorPaint);

    }

    /**
     * 获取数字在框里面居中的Y值
     */
    private float getBaseLineY() {
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // All terms are ints, so integer division applies. With height 100, ascent -30 and descent
        // 8: 50 - 8 + 19 = 61, putting the glyph span 31..69 centred on 50.
        return getHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
    }

    /**
     * 绘制间隔框
     */
    private void drawBoxes(Canvas canvas) {
        String text = getText().toString();
        int length;

        // 取得输入的长度
        if (TextUtils.isEmpty(text)) {
            length = 0;
        } else {
            length = text.length();
        }

        // 取得Top
        float top = mode == BOX_MODE ? getHeight() - boxThickness - 1 : 1;
        // 取得Bottom
        float bottom = getHeight() - 1;

        for (int i = 0; i < intervalCount; i++) {
            // Box i occupies [i * (intervalWidth + boxSpacing), + boxSpacing); the first box's
            // left edge, like the last box's right edge and the round-mode top and bottom, is
            // inset 1px from the view bounds.
            float left = i * (intervalWidth + boxSpacing) + (i == 0 ? 1 : 0);  // 第一个右移1像素
            float right = (i * (intervalWidth + boxSpacing)) + boxSpacing;
            RectF rectF = new RectF(left, top, right, bottom);
            // A box uses contentBoxPaint once a character fills it (index i < length), otherwise
            // normalBoxPaint.
            drawBox(canvas, rectF, i + 1 > length ? normalBoxPaint : contentBoxPaint);
        }

        // 最后一个
        float left = getWidth() - boxSpacing;  // 最后一个靠后宽度
        float right = getWidth() - 1;
        RectF rectF = new RectF(left, top, right, bottom);
        drawBox(canvas, rectF, (intervalCount + 1) > length ? normalBoxPaint : contentBoxPaint);
    }

    /**
     * 按模式进行绘制
     */
    private void drawBox(Canvas canvas, RectF rectF, Paint paint) {
        switch (mode) {
            case ROUND_MODE:  //圆角模式
                // The style is reset on the shared paint each call, because the same paint objects
                // serve both modes.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(rectF, boxRound, boxRound, paint);
                break;

            case BOX_MODE:  //盒子模式
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rectF, paint);
                break;
        }
    }
}
