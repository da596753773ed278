/*
 * Connects the six view fields of CouponPackageHistoryAdapter.ViewHolder to the views of one
 * history row, and releases them on unbind. The ViewHolder constructor's ButterKnife.bind call
 * creates it. unbind sets each field back to null.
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

public class CouponPackageHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponPackageHistoryAdapter.ViewHolder target;

  @UiThread
  public CouponPackageHistoryAdapter$ViewHolder_ViewBinding(
      CouponPackageHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the history item
    // layout must contain all six ids.
    target.ivAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoneyRmb = Utils.findRequiredViewAsType(source, R.id.tv_money_rmb, "field 'tvMoneyRmb'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponPackageHistoryAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdImg = null;
    target.tvCouponTitle = null;
    target.tvDate = null;
    target.tvMoneyRmb = null;
    target.tvCouponMoney = null;
    target.tvBuy = null;
  }
}
