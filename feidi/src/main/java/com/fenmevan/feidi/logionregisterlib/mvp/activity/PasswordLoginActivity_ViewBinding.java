/*
 * Wires a PasswordLoginActivity to its inflated layout. The constructor looks up each view by id
 * under the given root, stores it in the matching field of the target, and gives the three
 * operation views click listeners that all forward to target.onViewClicked. unbind() undoes this
 * by nulling those fields and detaching the listeners, so the calls must come in order: one
 * construction, then at most one unbind. A lookup whose id is absent or whose view has the wrong
 * type throws, quoting the field description passed in the call.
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

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  private PasswordLoginActivity target;

  /**
   * Clickable views are held here as well as on the target because unbind nulls the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View operationView;
  private View leftOperationView;
  private View rightOperationView;

  @UiThread
  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rioetPassword = Utils.findRequiredViewAsType(source, R.id.rioet_password, "field 'rioetPassword'", EditText.class);
    target.cbLeftRequirements = Utils.findRequiredViewAsType(source, R.id.cb_left_requirements, "field 'cbLeftRequirements'", CheckBox.class);
    target.llLeftRequirements = Utils.findRequiredViewAsType(source, R.id.ll_left_requirements, "field 'llLeftRequirements'", LinearLayout.class);
    target.cbRightRequirements = Utils.findRequiredViewAsType(source, R.id.cb_right_requirements, "field 'cbRightRequirements'", CheckBox.class);
    target.llRightRequirements = Utils.findRequiredViewAsType(source, R.id.ll_right_requirements, "field 'llRightRequirements'", LinearLayout.class);
    target.llRequirements = Utils.findRequiredViewAsType(source, R.id.ll_requirements, "field 'llRequirements'", LinearLayout.class);
    // Looked up as a plain View first so one reference can be cast into the field and also receive
    // the listener; the description names the click method too, so a missing view reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    operationView = view;
    // The debouncing listener filters a repeat click that arrives before the previous one has been
    // dispatched, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_operation, "field 'tvLeftOperation' and method 'onViewClicked'");
    target.tvLeftOperation = Utils.castView(view, R.id.tv_left_operation, "field 'tvLeftOperation'", TextColorChangeTextView.class);
    leftOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_operation, "field 'tvRightOperation' and method 'onViewClicked'");
    target.tvRightOperation = Utils.castView(view, R.id.tv_right_operation, "field 'tvRightOperation'", TextColorChangeTextView.class);
    rightOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottomOperation = Utils.findRequiredViewAsType(source, R.id.rl_bottom_operation, "field 'rlBottomOperation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordLoginActivity target = this.target;
    // Nulling this.target before anything else makes a second unbind fail here instead of working
    // on fields that are already cleared.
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

    // Removing the listener drops the anonymous class's reference to the target, so a view that
    // outlives the activity does not keep it reachable.
    operationView.setOnClickListener(null);
    operationView = null;
    leftOperationView.setOnClickListener(null);
    leftOperationView = null;
    rightOperationView.setOnClickListener(null);
    rightOperationView = null;
  }
}
