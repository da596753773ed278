/*
 * Connects the six view fields of CouponPackageAdapter.ViewHolder to the views of one
 * coupon-package row, and releases them on unbind. The ViewHolder constructor's ButterKnife.bind
 * call creates it. The fields can be used from then until unbind sets them to null.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.mywallet.R;

public class CouponPackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponPackageAdapter.ViewHolder target;

  @UiThread
  public CouponPackageAdapter$ViewHolder_ViewBinding(CouponPackageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the named type, so the item
    // layout must hold all six ids.
    target.ivAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
    target.tvMoneyRmb = Utils.findRequiredViewAsType(source, R.id.tv_money_rmb, "field 'tvMoneyRmb'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponPackageAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdImg = null;
    target.tvCouponTitle = null;
    target.tvBz = null;
    target.tvMoneyRmb = null;
    target.tvCouponMoney = null;
    target.tvBuy = null;
  }
}
