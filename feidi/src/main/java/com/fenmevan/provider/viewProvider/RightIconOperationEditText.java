/*
 * Turns an EditText into an input whose right compound drawable acts either as a clear button or
 * as a password show/hide toggle, chosen by operationMode. The constructor reads the icons, the
 * empty-text size and the mode from XML attributes, then registers the view as its own focus
 * listener and text watcher. Each focus change and each text edit decide whether the right icon is
 * shown and which text size applies. A touch-down inside the icon column either clears the text or
 * flips passwordHidden. applyPasswordState is the only place that switches the transformation
 * method, and it updates the icon and letter spacing along with it.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenmevan.provider.R;

/**
 * 描述：右键带有图标处理逻辑的密码View
 */

public class RightIconOperationEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Values match the integer read from the operationMode attribute; any other value falls
     * through both switches, so no right icon is shown and touches on it do nothing.
     */
    private final int MODE_CLEAR = 0;               // 清除文本模式
    private final int MODE_PASSWORD = 1;            // 显示密码模式

    /**
     * Icon shown in clear mode, and in password mode while the text is visible; its bounds are set
     * when loaded because setCompoundDrawables draws with the drawable's existing bounds.
     */
    private Drawable clearDrawable;

    /**
     * Icon shown while the password is masked; it stays null unless set through the attribute or
     * setRightHiddenDrawable, and while it is null no icon appears in the masked state.
     */
    private Drawable hiddenDrawable;

    private float normalTextSize;                           // 正常文本的大小

    /**
     * Size in pixels applied while the text is empty; without the attribute it equals
     * normalTextSize.
     */
    private float emptyTextSize;                            // 输入文本为空时文本的大小

    private int operationMode;                              // 操作方式

    private boolean focused;                                // 是否获得焦点

    private boolean passwordHidden;                         // 密码是否隐藏

    /**
     * Spacing in ems, applied only while masked and non-empty; setShowHideMode replaces it.
     */
    private float passwordLetterSpacing = 0.5f;             // 密码字符间距默认是0.5

    /**
     * Only setClearIconVisible(boolean) reads this; applyPasswordState sets the icon directly and
     * ignores it.
     */
    private boolean clearIconEnabled = true;                // Clear功能是否可用

    private FocusChangeListener focusChangeListener;

    public RightIconOperationEditText(Context context) {
        this(context, null);
    }

    public RightIconOperationEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RightIconOperationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    /**
     * 初始化设置
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {

        // Without attributes the view stays in clear mode, with the default clear icon at
        // intrinsic size and no hidden icon.
        if (attrs == null) {
            setRightShowedDrawable(R.drawable.login_input_right_clear, 0, 0);
            normalTextSize = emptyTextSize = getTextSize();
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RightIconOperationEditText);
            int rightShowedDrawableId = typedArray.getResourceId(R.styleable.RightIconOperationEditText_rightShowedDrawable, 0);
            // getDimension returns pixels, and the setters cast these values to int and use them
            // directly as bounds.
            float rightShowedDrawableWidth = typedArray.getDimension(R.styleable.RightIconOperationEditText_rightShowedDrawableWidth, 0);
            float rightShowedDrawableHeight = typedArray.getDimension(R.styleable.RightIconOperationEditText_rightShowedDrawableHeight, 0);

            if (rightShowedDrawableId != 0) {
                setRightShowedDrawable(rightShowedDrawableId, rightShowedDrawableWidth, rightShowedDrawableHeight);
            } else {
                setRightShowedDrawable(R.drawable.login_input_right_clear, 0, 0);
            }

            int rightHiddenDrawableId = typedArray.getResourceId(R.styleable.RightIconOperationEditText_rightHiddenDrawable, 0);
            float rightHiddenDrawableWidth = typedArray.getDimension(R.styleable.RightIconOperationEditText_rightHiddenDrawableWidth, 0);
            float rightHiddenDrawableHeight = typedArray.getDimension(R.styleable.RightIconOperationEditText_rightHiddenDrawableHeight, 0);

            if (rightHiddenDrawableId != 0) {
                setRightHiddenDrawable(rightHiddenDrawableId, rightHiddenDrawableWidth, rightHiddenDrawableHeight);
            }

            normalTextSize = getTextSize();
            emptyTextSize = typedArray.getDimension(R.styleable.RightIconOperationEditText_emptyTextSize, getTextSize());
            // Applied now so the view starts at the empty size; afterTextChanged switches to
            // normalTextSize once the text becomes non-empty.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);

            operationMode = typedArray.getInt(R.styleable.RightIconOperationEditText_operationMode, MODE_CLEAR);

            // Masks the text at once; the listeners are attached only below, so this triggers no
            // focus or watcher callbacks.
            if (operationMode == MODE_PASSWORD) {
                setPasswordMode();
            }

            typedArray.recycle();
        }

        // Runs after the mode is set, so the view starts without a right icon until it has focus
        // and text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCompoundDrawables()[2] != null) {
            // True only for x inside the drawable column, between the start of the right compound
            // padding and the plain right padding; e.g. width 300, total right padding 60 and
            // right padding 10 give the range 240 to 290.
            boolean isInnerWidth = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();

            switch (operationMode) {
                case MODE_CLEAR:
                    if (isInnerWidth) {
                        setText("");
                    }
                    break;
                case MODE_PASSWORD:
                    if (isInnerWidth) {
                        setHidePassword(!passwordHidden);
                    }
            }
        }

        // The event is always passed on, so a tap on the icon still reaches the normal EditText
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点改变回调
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;

        if (hasFocus) {
            // The icon appears only while focused with non-empty text; the external listener is
            // told after the icon is updated.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(v, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable drawable = null;

        if (visible && clearIconEnabled) {
            switch (operationMode) {
                case MODE_CLEAR:
                    drawable = clearDrawable;
                    break;
                case MODE_PASSWORD:
                    // In password mode the icon reflects the current state: masked shows
                    // hiddenDrawable, visible shows clearDrawable.
                    drawable = passwordHidden ? hiddenDrawable : clearDrawable;
            }
        }

        setClearIconVisible(drawable);
    }


    /**
     * 文本不为空时显示右侧图标，否则隐藏
     */
    protected void setClearIconVisible(Drawable drawable) {
        // Only the right slot changes; the left, top and bottom drawables are carried over. Empty
        // text always removes the icon, whatever drawable is passed.
        if (!TextUtils.isEmpty(getText().toString())) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 文本改变监听
     */
    @Override
    public void afterTextChanged(Editable text) {
        // In the non-empty branch the icon is refreshed only while focused and enabled; otherwise
        // the current icon is left as it is.
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            if (hasFocus() && isEnabled()) {
                setClearIconVisible(!TextUtils.isEmpty(text.toString()));
            }

            // Inside this branch the text is non-empty, so normalTextSize is always chosen.
            float size = TextUtils.isEmpty(text.toString()) ? emptyTextSize : normalTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            setClearIconVisible(false);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
        }

        // Runs on every edit, so masked spacing drops to 0 when the text is emptied and returns
        // with the first character.
        updateLetterSpacing(passwordHidden, passwordLetterSpacing);
    }

    /**
     * 设置密码隐藏显示模式
     */
    public void setPasswordMode() {
        // Keeps the current passwordLetterSpacing, 0.5 by default, and masks the text.
        operationMode = MODE_PASSWORD;

        setHidePassword(true);
    }

    /**
     * 设置密码显示和隐藏的处理方式
     */
    public void setShowHideMode(float letterSpacing) {
        // Same as setPasswordMode, but stores a new spacing that later edits and toggles reuse.
        operationMode = MODE_PASSWORD;

        applyPasswordState(true, letterSpacing);
    }


    /**
     * 设置清除图标
     */
    public Drawable setRightShowedDrawable(int resId, float withDp, float heightDp) {
        // Replaces the stored icon without redrawing; the new one appears on the next focus
        // change, edit or toggle.
        clearDrawable = getResources().getDrawable(resId);

        // Both sizes must be positive to override the intrinsic size; e.g. 48 by 0 falls back to
        // intrinsic bounds.
        if (withDp > 0 && heightDp > 0) {
            clearDrawable.setBounds(0, 0, (int) withDp, (int) heightDp);
        } else {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }

        return clearDrawable;
    }

    /**
     * 设置密码隐藏时显示的图标
     */
    public Drawable setRightHiddenDrawable(int resId, float widthDp, float heightDp) {
        // Also only stored here; it shows the next time the masked state sets the icon.
        hiddenDrawable = getResources().getDrawable(resId);

        if (widthDp > 0 && heightDp > 0) {
            hiddenDrawable.setBounds(0, 0, (int) widthDp, (int) heightDp);
        } else {
            hiddenDrawable.setBounds(0, 0, hiddenDrawable.getIntrinsicWidth(), hiddenDrawable.getIntrinsicHeight());
        }

        return hiddenDrawable;
    }

    /**
     * 设置密码隐藏显示
     */
    private void setHidePassword(boolean hidden) {
        applyPasswordState(hidden, passwordLetterSpacing);
    }

    private void applyPasswordState(boolean hidden, float letterSpacing) {
        passwordHidden = hidden;
        passwordLetterSpacing = letterSpacing;

        // The icon is set directly here, so it appears whenever the text is non-empty, regardless
        // of focus or clearIconEnabled.
        Drawable drawable = hidden ? hiddenDrawable : clearDrawable;
        setClearIconVisible(drawable);

        updateLetterSpacing(hidden, letterSpacing);

        // The unmasked state uses HideReturnsTransformationMethod rather than no transformation.
        setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 更新字符间距
     */
    private void updateLetterSpacing(boolean hidden, float letterSpacing) {
        // setLetterSpacing exists only from Lollipop on; older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hidden) {
                setLetterSpacing(TextUtils.isEmpty(getText().toString()) ? 0 : letterSpacing);
            } else {
                setLetterSpacing(0);
            }

        }
    }

    public interface FocusChangeListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    /**
     * 为焦点改变提供监听器
     */
    public void setClearEditTextFocusChangeListener(FocusChangeListener clearEditTextFocusChangeListener) {
        // Called from onFocusChange after the icon update; passing null removes the listener.
        this.focusChangeListener = clearEditTextFocusChangeListener;
    }


    /**
     * ClearText功能是否可用
     */
    public void setClearIconEnabled(boolean enabled) {
        // Takes effect on the next call to setClearIconVisible(boolean), such as a focus change;
        // an icon already shown stays visible.
        clearIconEnabled = enabled;
    }

}
