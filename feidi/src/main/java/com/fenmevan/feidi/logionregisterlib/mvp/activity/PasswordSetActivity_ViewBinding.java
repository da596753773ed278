/*
 * Wires a PasswordSetActivity to its layout: each view is looked up by id under the root passed in
 * and stored in the matching field of the target. Only tv_operation gets a click listener, which
 * forwards to target.onViewClicked; the left and right operation views are bound as fields but
 * receive no listener. unbind() must follow a single construction; it clears the fields, detaches
 * the one listener, and throws if called again.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.view.TextColorChangeTextView;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's fields have been nulled.
   */
  private View operationView;

  @UiThread
  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rioetPassword = Utils.findRequiredViewAsType(source, R.id.rioet_password, "field 'rioetPassword'", EditText.class);
    target.cbLeftRequirements = Utils.findRequiredViewAsType(source, R.id.cb_left_requirements, "field 'cbLeftRequirements'", CheckBox.class);
    target.llLeftRequirements = Utils.findRequiredViewAsType(source, R.id.ll_left_requirements, "field 'llLeftRequirements'", LinearLayout.class);
    target.cbRightRequirements = Utils.findRequiredViewAsType(source, R.id.cb_right_requirements, "field 'cbRightRequirements'", CheckBox.class);
    target.llRightRequirements = Utils.findRequiredViewAsType(source, R.id.ll_right_requirements, "field 'llRightRequirements'", LinearLayout.class);
    target.llRequirements = Utils.findRequiredViewAsType(source, R.id.ll_requirements, "field 'llRequirements'", LinearLayout.class);
    // Fetched as a plain View before the cast so one reference serves the field, the listener and
    // the later unbind.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    operationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike tv_operation, these are only typed lookups; clicks on them are not routed to the
    // activity.
    target.tvLeftOperation = Utils.findRequiredViewAsType(source, R.id.tv_left_operation, "field 'tvLeftOperation'", TextColorChangeTextView.class);
    target.tvRightOperation = Utils.findRequiredViewAsType(source, R.id.tv_right_operation, "field 'tvRightOperation'", TextColorChangeTextView.class);
    target.rlBottomOperation = Utils.findRequiredViewAsType(source, R.id.rl_bottom_operation, "field 'rlBottomOperation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSetActivity target = this.target;
    // this.target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.rioetPassword = null;
    target.cbLeftRequirements = null;
    target.llLeftRequirements = null;
    target.cbRightRequirements = null;
    target.llRightRequirements = null;
    target.llRequirements = null;
    target.tvOperation = null;
    target.tvLeftOperation = null;
    target.tvRightOperation = null;
    target.rlBottomOperation = null;

    operationView.setOnClickListener(null);
    operationView = null;
  }
}
