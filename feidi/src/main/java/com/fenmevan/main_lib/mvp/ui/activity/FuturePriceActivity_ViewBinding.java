/*
 * Binds FuturePriceActivity's four price text views by id; unbind() sets each back to null and may
 * run only once.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class FuturePriceActivity_ViewBinding implements Unbinder {
  private FuturePriceActivity target;

  @UiThread
  public FuturePriceActivity_ViewBinding(FuturePriceActivity target, View source) {
    this.target = target;

    target.furturePrice = Utils.findRequiredViewAsType(source, R.id.furture_price, "field 'furturePrice'", TextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.tipPrice = Utils.findRequiredViewAsType(source, R.id.tip_price, "field 'tipPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuturePriceActivity target = this.target;
    // A null target means unbind() already ran, so calling it twice throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.furturePrice = null;
    target.startPrice = null;
    target.couponPrice = null;
    target.tipPrice = null;
  }
}
