/*
 * Binds the views of one coupon row into a CouponDialogAdapter.Holder and clears them again. The
 * constructor looks up each id in the row view and stores it in the matching holder field, and
 * unbind sets those fields back to null. unbind can run only once per binding, because the first
 * call nulls target and a second call throws.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class CouponDialogAdapter$Holder_ViewBinding implements Unbinder {
  private CouponDialogAdapter.Holder target;

  @UiThread
  public CouponDialogAdapter$Holder_ViewBinding(CouponDialogAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, and the
    // quoted field name appears in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.bg_layer, "field 'root'", RelativeLayout.class);
    target.agingTv = Utils.findRequiredViewAsType(source, R.id.aging_value, "field 'agingTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.Amount, "field 'amount'", TextView.class);
    target.img_car = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'img_car'", ImageView.class);
    // zhe and money are fetched as plain View, so no type check is made for them.
    target.zhe = Utils.findRequiredView(source, R.id.zhe, "field 'zhe'");
    target.money = Utils.findRequiredView(source, R.id.money, "field 'money'");
    target.second_name = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'second_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDialogAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.agingTv = null;
    target.name = null;
    target.amount = null;
    target.img_car = null;
    target.zhe = null;
    target.money = null;
    target.second_name = null;
  }
}
