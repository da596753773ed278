/*
 * Connects the mobile input screen to its inflated layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it in the activity. It gives the agreement
 * text, the action button and the third-party login icon each a debouncing click listener. All
 * three listeners call the same onViewClicked with the clicked view, and the activity tells them
 * apart by comparing against these stored fields. unbind clears every field and listener once; a
 * second call throws.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class InputMobileActivity_ViewBinding implements Unbinder {
  private InputMobileActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields have been set to null.
   */
  private View tvAgreementView;

  private View tvOperationView;

  private View ivWXLoginView;

  @UiThread
  public InputMobileActivity_ViewBinding(final InputMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rioetMobile = Utils.findRequiredViewAsType(source, R.id.rioet_mobile, "field 'rioetMobile'", RightIconOperationEditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single handler tell which of the three views was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "field 'ivWXLogin' and method 'onViewClicked'");
    target.ivWXLogin = Utils.castView(view, R.id.iv_wx_login, "field 'ivWXLogin'", ImageView.class);
    ivWXLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.llAgreement, "field 'llAgreement'", LinearLayout.class);
    target.flThirdLogin = Utils.findRequiredViewAsType(source, R.id.flThirdLogin, "field 'flThirdLogin'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputMobileActivity target = this.target;
    // A null target means unbind already ran, so the call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.rioetMobile = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.tvOperation = null;
    target.ivWXLogin = null;
    target.llAgreement = null;
    target.flThirdLogin = null;

    // Each kept view loses its listener, so the anonymous listeners no longer hold the activity
    // after unbinding.
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    ivWXLoginView.setOnClickListener(null);
    ivWXLoginView = null;
  }
}
