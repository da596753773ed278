/*
 * Binds RentPayActivity's view fields from a source view and routes clicks on four of them to its
 * onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. The four clickable views are also kept here so that unbind can remove their listeners.
 * unbind clears every binding and may run only once.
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

public class RentPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value means the bindings are already
   * cleared.
   */
  private RentPayActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners after the
   * activity's fields have been nulled.
   */
  private View moneyView;
  private View couponSizeView;
  private View noCouponView;
  private View deleteCouponView;

  /**
   * Every lookup is required: ButterKnife throws when an id is missing from source or the view has
   * the wrong type, and the quoted field description goes into the message. A layout lacking any
   * of the twenty ids therefore fails here, during binding.
   */
  @UiThread
  public RentPayActivity_ViewBinding(RentPayActivity target, View source) {
    this.target = target;

    View view;
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.llLine1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'llLine1'", LinearLayout.class);
    // Clickable views are first found untyped so that the same View can be cast into the field,
    // saved for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    moneyView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been reset
    // on the main thread, then passes the view to onViewClicked, which tells the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLine2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'llLine2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_size, "field 'tvCouponSize' and method 'onViewClicked'");
    target.tvCouponSize = Utils.castView(view, R.id.tv_coupon_size, "field 'tvCouponSize'", TextView.class);
    couponSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flCouponSize = Utils.findRequiredViewAsType(source, R.id.fl_coupon_size, "field 'flCouponSize'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_coupon, "field 'tvNoCoupon' and method 'onViewClicked'");
    target.tvNoCoupon = Utils.castView(view, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
    noCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_coupon, "field 'ivDeleteCoupon' and method 'onViewClicked'");
    target.ivDeleteCoupon = Utils.castView(view, R.id.iv_delete_coupon, "field 'ivDeleteCoupon'", ImageView.class);
    deleteCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLine3 = Utils.findRequiredViewAsType(source, R.id.ll_line3, "field 'llLine3'", LinearLayout.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    // The container that RentPayActivity.addView clears and fills with pay-mode buttons.
    target.ragPayTypeGroup = Utils.findRequiredViewAsType(source, R.id.rag_pay_type_group, "field 'ragPayTypeGroup'", ExpandRadioGroup.class);
    target.btnDopay = Utils.findRequiredViewAsType(source, R.id.btn_dopay, "field 'btnDopay'", ImageButton.class);
    target.llPayMode = Utils.findRequiredViewAsType(source, R.id.ll_pay_mode, "field 'llPayMode'", LinearLayout.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tvReal'", TextView.class);
    target.tvWaitDes = Utils.findRequiredViewAsType(source, R.id.tv_wait_des, "field 'tvWaitDes'", TextView.class);
    target.tvMoneyDes = Utils.findRequiredViewAsType(source, R.id.tv_money_des, "field 'tvMoneyDes'", TextView.class);
    target.tvCouponDes = Utils.findRequiredViewAsType(source, R.id.tv_coupon_des, "field 'tvCouponDes'", TextView.class);
    target.llMoneyContent = Utils.findRequiredViewAsType(source, R.id.ll_money_content, "field 'llMoneyContent'", LinearLayout.class);
  }

  /**
   * Nulls all twenty bound fields, then removes the four click listeners and drops the saved
   * views, so this binding no longer refers to the activity or its views.
   */
  @CallSuper
  @Override
  public void unbind() {
    RentPayActivity target = this.target;
    // target is nulled before anything else is cleared, so a second call throws here instead of
    // clearing again.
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
    target.tvMoneyDes = null;
    target.tvCouponDes = null;
    target.llMoneyContent = null;

    // The listeners are cleared through the saved views because the activity fields that held them
    // were nulled above.
    moneyView.setOnClickListener(null);
    moneyView = null;
    couponSizeView.setOnClickListener(null);
    couponSizeView = null;
    noCouponView.setOnClickListener(null);
    noCouponView = null;
    deleteCouponView.setOnClickListener(null);
    deleteCouponView = null;
  }
}
