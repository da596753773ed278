/*
 * Assigns CouponPackageActivity's list and empty-image fields from a root view and clears them
 * again on unbind.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenmevan.mywallet.R;

public class CouponPackageActivity_ViewBinding implements Unbinder {
    private CouponPackageActivity target;

    @UiThread
    public CouponPackageActivity_ViewBinding(CouponPackageActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type.
        target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", PullToRefreshListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponPackageActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvCoupon = null;
        target.ivEmpty = null;
    }
}
