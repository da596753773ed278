/*
 * Binds HeadView's two buttons and two name TextViews from a root view and sends clicks on either
 * button to HeadView.onViewClicked. unbind() clears those fields and listeners, and throws if
 * called again.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class HeadView_ViewBinding implements Unbinder {
    private HeadView target;
    private View homeBtnView;
    private View companyBtnView;

    @UiThread
    public HeadView_ViewBinding(final HeadView target, View source) {
        this.target = target;

        View view;
        // homeBtn is typed as a plain View, so no cast is needed. A missing id throws
        // IllegalStateException naming the quoted field.
        view = Utils.findRequiredView(source, R.id.home_btn, "field 'homeBtn' and method 'onViewClicked'");
        target.homeBtn = view;
        homeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_btn, "field 'companyBtn' and method 'onViewClicked'");
        target.companyBtn = view;
        companyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.home_name = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'home_name'", TextView.class);
        target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadView target = this.target;
        // Nulling this.target before clearing the fields makes a second unbind() call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeBtn = null;
        target.companyBtn = null;
        target.home_name = null;
        target.company_name = null;

        // Each listener's anonymous handler holds the HeadView, so the listeners are removed
        // through the saved views.
        homeBtnView.setOnClickListener(null);
        homeBtnView = null;
        companyBtnView.setOnClickListener(null);
        companyBtnView = null;
    }
}
