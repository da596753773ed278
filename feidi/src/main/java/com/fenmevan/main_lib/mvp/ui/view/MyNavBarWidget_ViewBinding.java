/*
 * Finds the four views of MyNavBarWidget under the source view and puts them into its fields;
 * unbind sets those fields back to null, and a second unbind throws.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

/** Created by ButterKnife.bind in MyNavBarWidget's initView: the tab bar's scroll view, underline, column and radio group. */
public class MyNavBarWidget_ViewBinding implements Unbinder {
    private MyNavBarWidget target;

    @UiThread
    public MyNavBarWidget_ViewBinding(MyNavBarWidget target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the quoted field when the id is missing under
        // source or the view has another type, so the layout must hold all four ids.
        target.hsvNavigation = Utils.findRequiredViewAsType(source, R.id.hsv_navigation, "field 'hsvNavigation'", HorizontalScrollView.class);
        target.imgUnderline = Utils.findRequiredViewAsType(source, R.id.img_underline, "field 'imgUnderline'", ImageView.class);
        target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
        target.rgNavigation = Utils.findRequiredViewAsType(source, R.id.rg_navigation, "field 'rgNavigation'", NavigationRadioGroupWidget.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNavBarWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, and that is what lets the check
        // above catch a repeated unbind.
        this.target = null;

        target.hsvNavigation = null;
        target.imgUnderline = null;
        target.llNavigation = null;
        target.rgNavigation = null;
    }
}
