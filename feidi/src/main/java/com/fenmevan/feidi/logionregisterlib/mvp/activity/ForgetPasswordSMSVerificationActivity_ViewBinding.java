/*
 * Connects the password-recovery SMS screen to its inflated layout. The constructor finds each
 * required view by id, casts it and stores it in the activity's fields, then wires the resend
 * button to onViewClicked through a debouncing listener. unbind must come after the constructor
 * and run once. It sets those fields to null and detaches the listener, which is why the
 * activity's countdown callbacks test the button for null.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.view.IntervalEditText;

public class ForgetPasswordSMSVerificationActivity_ViewBinding implements Unbinder {
  private ForgetPasswordSMSVerificationActivity target;

  private View tvGetVerificationCodeView;

  @UiThread
  public ForgetPasswordSMSVerificationActivity_ViewBinding(
      final ForgetPasswordSMSVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ietVerificationCode = Utils.findRequiredViewAsType(source, R.id.iet_verification_code, "field 'ietVerificationCode'", IntervalEditText.class);
    // The raw view is kept in its own field so unbind can remove the listener after the activity's
    // field has been cleared.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    tvGetVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordSMSVerificationActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.ietVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.llBg = null;

    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
  }
}
