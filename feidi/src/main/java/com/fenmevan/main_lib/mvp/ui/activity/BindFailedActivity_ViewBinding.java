/*
 * Wires BindFailedActivity's single click handler. The constructor looks up tv_operation and
 * routes debounced clicks to onViewClicked. unbind detaches that listener and forgets the
 * activity, so it may run only once.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class BindFailedActivity_ViewBinding implements Unbinder {
    private BindFailedActivity target;

    /**
     * Kept only so unbind can remove the listener; the activity has no bound view fields to null.
     */
    private View op;

    @UiThread
    public BindFailedActivity_ViewBinding(final BindFailedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_operation, "method 'onViewClicked'");
        op=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes a second unbind throw, exposing a double release.
        target = null;

        op.setOnClickListener(null);
        op=null;
    }
}
