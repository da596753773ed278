/*
 * Connects PasswordChangeActivity's bound fields and its operation button click to views found
 * under the given root, and releases them again in unbind. The constructor looks up each view by
 * id, failing if a view is missing or of the wrong type, and sends clicks on the operation button
 * through a debouncing listener to onViewClicked. unbind nulls every bound field, detaches that
 * listener, and may be called only once.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class PasswordChangeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PasswordChangeActivity target;

  /**
   * Kept so that unbind can remove the click listener attached below.
   */
  private View view1425;

  @UiThread
  public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error message.
    target.rioetNewPassword = Utils.findRequiredViewAsType(source, R.id.rioet_new_password, "field 'rioetNewPassword'", RightIconOperationEditText.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.rioetConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.rioet_confirm_new_password, "field 'rioetConfirmNewPassword'", RightIconOperationEditText.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.llInputNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_input_new_password, "field 'llInputNewPassword'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rioetPassword = Utils.findRequiredViewAsType(source, R.id.rioet_password, "field 'rioetPassword'", RightIconOperationEditText.class);
    target.llInputOldPassword = Utils.findRequiredViewAsType(source, R.id.ll_input_old_password, "field 'llInputOldPassword'", LinearLayout.class);
    target.cbLeftRequirements = Utils.findRequiredViewAsType(source, R.id.cb_left_requirements, "field 'cbLeftRequirements'", CheckBox.class);
    target.llLeftRequirements = Utils.findRequiredViewAsType(source, R.id.ll_left_requirements, "field 'llLeftRequirements'", LinearLayout.class);
    target.cbRightRequirements = Utils.findRequiredViewAsType(source, R.id.cb_right_requirements, "field 'cbRightRequirements'", CheckBox.class);
    target.llRightRequirements = Utils.findRequiredViewAsType(source, R.id.ll_right_requirements, "field 'llRightRequirements'", LinearLayout.class);
    target.llRequirements = Utils.findRequiredViewAsType(source, R.id.ll_requirements, "field 'llRequirements'", LinearLayout.class);
    // Looked up once as a plain View, so the same instance is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    view1425 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordChangeActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rioetNewPassword = null;
    target.tvLine1 = null;
    target.rioetConfirmNewPassword = null;
    target.tvLine2 = null;
    target.llInputNewPassword = null;
    target.tvNotice = null;
    target.rioetPassword = null;
    target.llInputOldPassword = null;
    target.cbLeftRequirements = null;
    target.llLeftRequirements = null;
    target.cbRightRequirements = null;
    target.llRightRequirements = null;
    target.llRequirements = null;
    target.tvOperation = null;

    // Removes the listener so the view no longer calls into the released activity.
    view1425.setOnClickListener(null);
    view1425 = null;
  }
}
