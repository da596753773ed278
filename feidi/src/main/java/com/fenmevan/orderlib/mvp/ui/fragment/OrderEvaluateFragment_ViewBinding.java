/*
 * Connects OrderEvaluateFragment's bound fields to views in its inflated layout and sends clicks
 * on the close image and the submit button to the fragment's onClick. The constructor looks up
 * each view by id and fails when one is missing or has the wrong type. It keeps both clickable
 * views so that unbind can detach their listeners later. unbind clears every bound field on the
 * fragment and throws IllegalStateException if it is called a second time.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;
import com.fenmevan.provider.viewProvider.FullyGridView;

public class OrderEvaluateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its marker that the bindings are already
   * cleared.
   */
  private OrderEvaluateFragment target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View ivEvaluateGoneView;

  private View btnSubmitView;

  @UiThread
  public OrderEvaluateFragment_ViewBinding(final OrderEvaluateFragment target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_evaluate_gone, "field 'ivEvaluateGone' and method 'onClick'");
    target.ivEvaluateGone = Utils.castView(view, R.id.iv_evaluate_gone, "field 'ivEvaluateGone'", ImageView.class);
    ivEvaluateGoneView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Finds and casts in one step, throwing if the view is absent or is not a RatingBar.
    target.rbEvaluateStar = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_star, "field 'rbEvaluateStar'", RatingBar.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", FullyGridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", ImageButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEvaluateContent = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_content, "field 'llEvaluateContent'", LinearLayout.class);
    target.tvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'tvEvaluateContent'", TextView.class);
    target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_max_count, "field 'tvMaxCount'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluateFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEvaluateGone = null;
    target.rbEvaluateStar = null;
    target.grid = null;
    target.etContent = null;
    target.btnSubmit = null;
    target.llEvaluateContent = null;
    target.tvEvaluateContent = null;
    target.tvMaxCount = null;
    target.tvTips = null;
    target.llBottomLayout = null;

    // Removing the listeners drops the references the views held to the fragment.
    ivEvaluateGoneView.setOnClickListener(null);
    ivEvaluateGoneView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
