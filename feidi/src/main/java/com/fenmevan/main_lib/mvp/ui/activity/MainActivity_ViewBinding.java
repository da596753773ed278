/*
 * Binds MainActivity's start-point image and popup text from the root view in the constructor and
 * clears both in unbind; a second unbind throws IllegalStateException.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws when a view is missing or has the wrong type, and the message names the field.
        target.ivStartPoint = Utils.findRequiredViewAsType(source, R.id.iv_start_point, "field 'ivStartPoint'", ImageView.class);
        target.tvPop = Utils.findRequiredViewAsType(source, R.id.tv_pop, "field 'tvPop'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStartPoint = null;
        target.tvPop = null;
    }
}
