/*
 * Connects an OrderItemHolder to a row view: the constructor looks up each view by ID inside
 * source and stores it in the holder's matching public field. unbind clears those fields and this
 * object's own reference, so a second unbind is rejected.
 */
package com.fenmevan.provider.viewProvider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.provider.R;

public class OrderItemHolder_ViewBinding implements Unbinder {
    private OrderItemHolder target;

    @UiThread
    public OrderItemHolder_ViewBinding(OrderItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from source or the view has another type, so the
        // layout must contain all ten views.
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvMoneyYuan = Utils.findRequiredViewAsType(source, R.id.tvMoneyYuan, "field 'tvMoneyYuan'", TextView.class);
        target.llOrderState = Utils.findRequiredViewAsType(source, R.id.llOrderState, "field 'llOrderState'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderItemHolder target = this.target;
        // Target is cleared on the first unbind, which makes a repeated call fail here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the holder no longer holds view references once unbind
        // returns.
        this.target = null;

        target.tvCategory = null;
        target.llContent = null;
        target.tvType = null;
        target.tvState = null;
        target.tvTime = null;
        target.tvStartAddress = null;
        target.tvEndAddress = null;
        target.tvMoney = null;
        target.tvMoneyYuan = null;
        target.llOrderState = null;
    }
}
