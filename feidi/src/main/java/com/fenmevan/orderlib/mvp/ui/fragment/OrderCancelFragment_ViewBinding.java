/*
 * Binds OrderCancelFragment's views by id and wires its click handlers, and unbind undoes both.
 * Five views get debounced click listeners: the two contact rows call onViewClicked(View), the
 * price and rules texts call onViewClickedReq, and the pay button calls onViewClicked(). Those
 * five views are also kept in fields, so unbind can remove their listeners after it nulls the
 * fragment's fields.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class OrderCancelFragment_ViewBinding implements Unbinder {
  private OrderCancelFragment target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View llServiceCompleteView;

  private View llShareOrderCompleteView;

  private View tvPriceView;

  private View tvToPayView;

  private View tvCancelReqView;

  @UiThread
  public OrderCancelFragment_ViewBinding(final OrderCancelFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout lacks that id, so the layout
    // must contain every bound view.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.ivServiceComplete = Utils.findRequiredViewAsType(source, R.id.iv_service_complete, "field 'ivServiceComplete'", ImageView.class);
    target.tvServiceComplete = Utils.findRequiredViewAsType(source, R.id.tv_service_complete, "field 'tvServiceComplete'", TextView.class);
    // findRequiredView followed by castView is used where one view needs both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_service_complete, "field 'llServiceComplete' and method 'onViewClicked'");
    target.llServiceComplete = Utils.castView(view, R.id.ll_service_complete, "field 'llServiceComplete'", LinearLayout.class);
    llServiceCompleteView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShareOrderComplete = Utils.findRequiredViewAsType(source, R.id.iv_share_order_complete, "field 'ivShareOrderComplete'", ImageView.class);
    target.tvShareOrderComplete = Utils.findRequiredViewAsType(source, R.id.tv_share_order_complete, "field 'tvShareOrderComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_order_complete, "field 'llShareOrderComplete' and method 'onViewClicked'");
    target.llShareOrderComplete = Utils.castView(view, R.id.ll_share_order_complete, "field 'llShareOrderComplete'", LinearLayout.class);
    llShareOrderCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOperationComplete = Utils.findRequiredViewAsType(source, R.id.ll_operation_complete, "field 'llOperationComplete'", LinearLayout.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClickedReq'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    // Taps on the price go to the same handler as tv_cancel_req.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedReq(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The pay button calls the handler with no argument, unlike the contact rows, which pass
        // the clicked view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_req, "field 'tvCancelReq' and method 'onViewClickedReq'");
    target.tvCancelReq = Utils.castView(view, R.id.tv_cancel_req, "field 'tvCancelReq'", TextView.class);
    tvCancelReqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedReq(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.ivServiceComplete = null;
    target.tvServiceComplete = null;
    target.llServiceComplete = null;
    target.ivShareOrderComplete = null;
    target.tvShareOrderComplete = null;
    target.llShareOrderComplete = null;
    target.llOperationComplete = null;
    target.tvCancelReason = null;
    target.tvPrice = null;
    target.tvToPay = null;
    target.tvCancelReq = null;
    target.llContent = null;

    // Listeners are removed so the views no longer hold references to this binding and, through
    // it, the fragment.
    llServiceCompleteView.setOnClickListener(null);
    llServiceCompleteView = null;
    llShareOrderCompleteView.setOnClickListener(null);
    llShareOrderCompleteView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
    tvCancelReqView.setOnClickListener(null);
    tvCancelReqView = null;
  }
}
