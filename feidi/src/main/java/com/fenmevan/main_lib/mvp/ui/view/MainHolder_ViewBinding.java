/*
 * Binds MainHolder's two view fields by id from a root view, failing when either view is missing
 * or of another type, and clears them on unbind.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;
import com.fenmevan.map_lib.view.HostMapWidget;

public class MainHolder_ViewBinding implements Unbinder {
    private MainHolder target;

    @UiThread
    public MainHolder_ViewBinding(MainHolder target, View source) {
        this.target = target;

        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.hostMapWidget = Utils.findRequiredViewAsType(source, R.id.amapview, "field 'hostMapWidget'", HostMapWidget.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHolder target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.hostMapWidget = null;
    }
}
