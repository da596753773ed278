/*
 * Looks up the ListView with id lv_coupon_serial in the source view and stores it in the
 * activity's field. unbind clears that field along with this binding's own target reference.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.mywallet.R;

/**
 * Binds only lv_coupon_serial. There are no click handlers, so unbind just clears the field.
 */
public class CouponSerialActivity_ViewBinding implements Unbinder {
    private CouponSerialActivity target;

    @UiThread
    public CouponSerialActivity_ViewBinding(CouponSerialActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, naming the
        // field in the message.
        target.lvCouponSerial = Utils.findRequiredViewAsType(source, R.id.lv_coupon_serial, "field 'lvCouponSerial'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponSerialActivity target = this.target;
        // A second unbind fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvCouponSerial = null;
    }
}
