/*
 * Binds the wallet screen's views from an inflated layout into the activity's fields and sends
 * clicks on four row views to the activity's single onViewClicked handler. The constructor looks
 * up each view by resource id and throws if a required view is missing or has the wrong class. It
 * also keeps its own references to the four clickable rows. unbind() must then be called once: it
 * nulls the activity's fields and detaches those listeners, and a second call throws
 * IllegalStateException.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.mywallet.R;

public class MyMvpWalletActivity_ViewBinding implements Unbinder {
  private MyMvpWalletActivity target;

  /**
   * The clickable rows are held here as well as on the activity, so unbind() can still detach
   * their listeners after it has nulled the activity's fields.
   */
  private View rlRechargeView;

  private View rlCouponView;

  private View rlListCouponView;

  private View rlGetInvoiceView;

  /**
   * @param target Target class for view binding.
   * @param source Source on which the bindings will be accessed.
   */
  @UiThread
  public MyMvpWalletActivity_ViewBinding(MyMvpWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view of another class in the layout fails
    // here at bind time rather than later where the field is used.
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", LinearLayout.class);
    target.lineBalance = Utils.findRequiredView(source, R.id.line_balance, "field 'lineBalance'");
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    target.ivArrowRecharge = Utils.findRequiredViewAsType(source, R.id.iv_arrow_recharge, "field 'ivArrowRecharge'", ImageView.class);
    // The lookup message names both the field and the click method, so a missing row is reported
    // together with everything that depends on it.
    view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'rlRecharge' and method 'onViewClicked'");
    target.rlRecharge = Utils.castView(view, R.id.rl_recharge, "field 'rlRecharge'", RelativeLayout.class);
    rlRechargeView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread post, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four rows call the same handler, which must tell them apart by the id of the view it
        // receives.
        target.onViewClicked(v);
      }
    });
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.ivArrowCoupon = Utils.findRequiredViewAsType(source, R.id.iv_arrow_coupon, "field 'ivArrowCoupon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_coupon, "field 'rlListCoupon' and method 'onViewClicked'");
    target.rlListCoupon = Utils.castView(view, R.id.rl_list_coupon, "field 'rlListCoupon'", RelativeLayout.class);
    rlListCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_invoice, "field 'rlGetInvoice' and method 'onViewClicked'");
    target.rlGetInvoice = Utils.castView(view, R.id.rl_get_invoice, "field 'rlGetInvoice'", RelativeLayout.class);
    rlGetInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.ivCouponListIcon = Utils.findRequiredViewAsType(source, R.id.iv_coupon_list_icon, "field 'ivCouponListIcon'", ImageView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.lineRecharge = Utils.findRequiredView(source, R.id.line_recharge, "field 'lineRecharge'");
    // The field name and the resource id differ here; the layout must contain the id
    // view_coupon_package, whatever the field is called.
    target.lineCouponPackage = Utils.findRequiredView(source, R.id.view_coupon_package, "field 'lineCouponPackage'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before any view field is nulled, so a second unbind() finds null and
    // throws instead of running again.
    MyMvpWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBalance = null;
    target.lineBalance = null;
    target.tvRecharge = null;
    target.ivArrowRecharge = null;
    target.rlRecharge = null;
    target.tvCouponNum = null;
    target.ivArrowCoupon = null;
    target.rlCoupon = null;
    target.rlListCoupon = null;
    target.rlGetInvoice = null;
    target.tvBalance = null;
    target.ivCouponListIcon = null;
    target.ivPoint = null;
    target.lineRecharge = null;
    target.lineCouponPackage = null;
    target.llContent = null;

    // The listeners are removed through the cached row references, because the activity's own
    // fields for these rows were set to null just above.
    rlRechargeView.setOnClickListener(null);
    rlRechargeView = null;
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
    rlListCouponView.setOnClickListener(null);
    rlListCouponView = null;
    rlGetInvoiceView.setOnClickListener(null);
    rlGetInvoiceView = null;
  }
}
