/*
 * Binds the payment screen's views and click handlers. The constructor looks up each view by id,
 * checks its type and stores it in the activity's package-private fields. Five clickable views get
 * a debouncing listener that calls onViewClicked, and their references are kept so unbind can
 * detach those listeners again. unbind clears every bound field and the kept views, and throws if
 * called twice.
 */
package com.fenmevan.paylib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.paylib.R;
import com.fenmevan.provider.viewProvider.ExpandRadioGroup;

public class TaxiPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private TaxiPayActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View tvMoneyView;
  private View tvCouponSizeView;
  private View tvNoCouponView;
  private View ivDeleteCouponView;
  private View btnDopayView;

  @UiThread
  public TaxiPayActivity_ViewBinding(final TaxiPayActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.llLine1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'llLine1'", LinearLayout.class);
    // Clickable views are found first and cast afterwards, because the same View object also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled; every clickable view routes to the same onViewClicked, which branches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLine2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'llLine2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_size, "field 'tvCouponSize' and method 'onViewClicked'");
    target.tvCouponSize = Utils.castView(view, R.id.tv_coupon_size, "field 'tvCouponSize'", TextView.class);
    tvCouponSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flCouponSize = Utils.findRequiredViewAsType(source, R.id.fl_coupon_size, "field 'flCouponSize'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_coupon, "field 'tvNoCoupon' and method 'onViewClicked'");
    target.tvNoCoupon = Utils.castView(view, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
    tvNoCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_coupon, "field 'ivDeleteCoupon' and method 'onViewClicked'");
    target.ivDeleteCoupon = Utils.castView(view, R.id.iv_delete_coupon, "field 'ivDeleteCoupon'", ImageView.class);
    ivDeleteCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLine3 = Utils.findRequiredViewAsType(source, R.id.ll_line3, "field 'llLine3'", LinearLayout.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    // The pay-mode group is bound here; the activity later fills it at runtime through addView.
    target.ragPayTypeGroup = Utils.findRequiredViewAsType(source, R.id.rag_pay_type_group, "field 'ragPayTypeGroup'", ExpandRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_dopay, "field 'btnDopay' and method 'onViewClicked'");
    target.btnDopay = Utils.castView(view, R.id.btn_dopay, "field 'btnDopay'", ImageButton.class);
    btnDopayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPayMode = Utils.findRequiredViewAsType(source, R.id.ll_pay_mode, "field 'llPayMode'", LinearLayout.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tvReal'", TextView.class);
    target.tvWaitDes = Utils.findRequiredViewAsType(source, R.id.tv_wait_des, "field 'tvWaitDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaxiPayActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMoney = null;
    target.tvOrderId = null;
    target.llLine1 = null;
    target.tvMoney = null;
    target.llLine2 = null;
    target.tvCouponSize = null;
    target.flCouponSize = null;
    target.tvNoCoupon = null;
    target.ivDeleteCoupon = null;
    target.llLine3 = null;
    target.tvSubscription = null;
    target.ragPayTypeGroup = null;
    target.btnDopay = null;
    target.llPayMode = null;
    target.tvCouponMoney = null;
    target.tvReal = null;
    target.tvWaitDes = null;

    // Each anonymous listener captures the activity, so removing the listeners drops those
    // references to it.
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvCouponSizeView.setOnClickListener(null);
    tvCouponSizeView = null;
    tvNoCouponView.setOnClickListener(null);
    tvNoCouponView = null;
    ivDeleteCouponView.setOnClickListener(null);
    ivDeleteCouponView = null;
    btnDopayView.setOnClickListener(null);
    btnDopayView = null;
  }
}
