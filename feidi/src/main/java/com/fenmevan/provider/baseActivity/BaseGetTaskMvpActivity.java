/*
 * Sees every touch before the screen's views do. When a subclass turns the feature on, a press
 * outside the focused EditText hides the soft keyboard, and the touch is then passed on to the
 * normal dispatch either way.
 */
package com.fenmevan.provider.baseActivity;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jess.arms.mvp.IPresenter;

/** A screen that takes typed input: when it asks for it, a touch outside the focused field hides the keyboard. */
public abstract class BaseGetTaskMvpActivity<P extends IPresenter> extends BaseMvpActivity<P> {

    /**
     * Subclasses return true to enable hiding the keyboard; it is off by default.
     */
    public boolean clickEmptyHideSoftInput() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View focus = getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN && clickEmptyHideSoftInput() && focus instanceof EditText) {
            Rect bounds = new Rect();
            focus.getGlobalVisibleRect(bounds);
            // Raw coordinates are relative to the screen, matching the global visible rect. A
            // press inside the field keeps the keyboard open.
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
