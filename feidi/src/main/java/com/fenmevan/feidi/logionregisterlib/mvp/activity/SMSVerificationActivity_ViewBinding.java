/*
 * Binds the views of an SMSVerificationActivity layout to the activity's fields and sends clicks
 * on three text views to the activity's single onViewClicked method. The constructor looks up each
 * view by id in the source view and fails if one is missing or has the wrong type. It keeps the
 * three clickable views so that unbind can detach their listeners later. unbind may be called once
 * only: it clears the activity's fields and listeners so the views no longer hold the activity.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.feidi.logionregisterlib.R;

public class SMSVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the bindings have already been cleared.
   */
  private SMSVerificationActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The same view also goes into
   * target.tvGetVerificationCode.
   */
  private View viewGetVerificationCode;

  private View viewOperation;

  private View viewRightOperation;

  @UiThread
  public SMSVerificationActivity_ViewBinding(final SMSVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // The description string appears only in the exception message, which is raised when the id is
    // absent or the cast fails.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    viewGetVerificationCode = view;
    // All three listeners call the same onViewClicked, so the activity has to tell the clicks
    // apart by the id of v. The debouncing listener stops rapid repeated taps from firing the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    viewOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_operation, "field 'tvRightOperation' and method 'onViewClicked'");
    target.tvRightOperation = Utils.castView(view, R.id.tv_right_operation, "field 'tvRightOperation'", TextView.class);
    viewRightOperation = view;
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
    SMSVerificationActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.tvOperation = null;
    target.tvRightOperation = null;

    // The anonymous listeners hold the activity, so they must be removed. Otherwise the views
    // would keep the activity reachable.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewOperation.setOnClickListener(null);
    viewOperation = null;
    viewRightOperation.setOnClickListener(null);
    viewRightOperation = null;
  }
}
