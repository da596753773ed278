/*
 * Sets and clears CancelOrderActivity's view fields and click wiring. The constructor finds each
 * required view by id, casts it to its field's type, and routes clicks on the submit button, the
 * rule text and the rule panel to onViewClicked. The clickable views are also kept in this
 * object's own fields, because unbind nulls the activity's fields and still needs those views to
 * remove their listeners. unbind may be called only once per binding.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  /**
   * Views kept so that unbind can remove their click listeners after the target's fields are
   * cleared.
   */
  private View ibSubmitView;

  private View tvCancelRuleView;

  private View llCancelRuleView;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
    this.target = target;

    target.ragReason = Utils.findRequiredViewAsType(source, R.id.rag_reason, "field 'ragReason'", RadioGroup.class);
    View view;
    // The description string appears only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ib_submit, "field 'ibSubmit' and method 'onViewClicked'");
    target.ibSubmit = Utils.castView(view, R.id.ib_submit, "field 'ibSubmit'", ImageButton.class);
    ibSubmitView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeated clicks that come in quick
    // succession, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_rule, "field 'tvCancelReason' and method 'onViewClicked'");
    target.tvCancelReason = Utils.castView(view, R.id.tv_cancel_rule, "field 'tvCancelReason'", TextView.class);
    tvCancelRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCancelRuleDes = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rule_des, "field 'tvCancelRuleDes'", TextView.class);
    // The rule panel uses the same handler, and onViewClicked tells the three views apart by their
    // ids.
    view = Utils.findRequiredView(source, R.id.ll_cancel_rule, "field 'llCancelRule' and method 'onViewClicked'");
    target.llCancelRule = Utils.castView(view, R.id.ll_cancel_rule, "field 'llCancelRule'", LinearLayout.class);
    llCancelRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ragReason = null;
    target.ibSubmit = null;
    target.tvCancelReason = null;
    target.tvCancelRuleDes = null;
    target.llCancelRule = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from
    // outliving the binding.
    ibSubmitView.setOnClickListener(null);
    ibSubmitView = null;
    tvCancelRuleView.setOnClickListener(null);
    tvCancelRuleView = null;
    llCancelRuleView.setOnClickListener(null);
    llCancelRuleView = null;
  }
}
