/*
 * Connects the ten view fields of CouponAdapter.Holder to the matching views inside one inflated
 * coupon row, and later releases them. ButterKnife.bind in CouponAdapter.getView creates one
 * instance of this class for each newly inflated row. The constructor fills every field, and
 * unbind sets each of them back to null.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.mywallet.R;

public class CouponAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks this binding as spent.
   */
  private CouponAdapter.Holder target;

  @UiThread
  public CouponAdapter$Holder_ViewBinding(CouponAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row. The typed lookups also throw if the
    // view has another type, so the item layout must contain all ten ids.
    target.agingTv = Utils.findRequiredViewAsType(source, R.id.aging_value, "field 'agingTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.Amount, "field 'amount'", TextView.class);
    // bg_layer, zhe and money are looked up as plain View, because the adapter only changes their
    // background, padding or visibility.
    target.bg_layer = Utils.findRequiredView(source, R.id.bg_layer, "field 'bg_layer'");
    target.zhe = Utils.findRequiredView(source, R.id.zhe, "field 'zhe'");
    target.money = Utils.findRequiredView(source, R.id.money, "field 'money'");
    target.second_name = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'second_name'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.Holder target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agingTv = null;
    target.name = null;
    target.amount = null;
    target.bg_layer = null;
    target.zhe = null;
    target.money = null;
    target.second_name = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.llDate = null;
  }
}
