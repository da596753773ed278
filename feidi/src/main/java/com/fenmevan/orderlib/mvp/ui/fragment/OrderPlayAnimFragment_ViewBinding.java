/*
 * Finds the GIF image, close icon and bottom frame in an OrderPlayAnimFragment layout, stores them
 * in its fields, and routes close-icon taps to the fragment's no-argument onViewClicked; unbind
 * clears the fields and that one listener.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class OrderPlayAnimFragment_ViewBinding implements Unbinder {
    private OrderPlayAnimFragment target;

    /**
     * Kept only so unbind can detach the close icon's listener.
     */
    private View deleteView;

    @UiThread
    public OrderPlayAnimFragment_ViewBinding(final OrderPlayAnimFragment target, View source) {
        this.target = target;

        View view;
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.flBottomLayout = Utils.findRequiredViewAsType(source, R.id.fl_bottom_layout, "field 'flBottomLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPlayAnimFragment target = this.target;
        // Clearing target first makes a second unbind throw rather than act on released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGif = null;
        target.ivDelete = null;
        target.flBottomLayout = null;

        // Removing the listener drops the view's reference to the fragment captured by the
        // anonymous class.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
