/*
 * Looks up each bound view of CouponActivity in a root view and assigns it to the matching field.
 * It also routes clicks on the exchange-code view to onViewClicked. unbind reverses this by
 * nulling the fields and detaching the click listener.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenmevan.mywallet.R;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View exchangeCodeView;

    @UiThread
    public CouponActivity_ViewBinding(final CouponActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
        target.etExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'etExchangeCode'", EditText.class);
        // The view is fetched once as a plain View and then cast, because it serves both as a
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.tv_exchange_code, "field 'tvExchangeCode' and method 'onViewClicked'");
        target.tvExchangeCode = Utils.castView(view, R.id.tv_exchange_code, "field 'tvExchangeCode'", TextView.class);
        exchangeCodeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps causes one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llCouponBottom = Utils.findRequiredViewAsType(source, R.id.ll_coupon_bottom, "field 'llCouponBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.tvEmpty = null;
        target.btnReload = null;
        target.etExchangeCode = null;
        target.tvExchangeCode = null;
        target.llCouponBottom = null;

        exchangeCodeView.setOnClickListener(null);
        exchangeCodeView = null;
    }
}
