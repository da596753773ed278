/*
 * Connects MoreActivity's ten view fields to views found under a source view and sends a tap on
 * any of them to the same onViewClicked method. For each id the constructor finds the required
 * view, casts it to the field's type, stores it on the activity, keeps it in its own field here
 * and attaches a debouncing click listener. unbind reverses this for every view and can be called
 * only once per binding.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenmevan.morelib.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Each View field below keeps its bound view so unbind can clear that view's click listener
   * after the activity's own fields are nulled.
   */
  private View btnSwitchView;

  private View tvCommonAddressView;

  private View tvEgContactsView;

  private View tvAboutView;

  private View tvUpdateView;

  private View tvHelpView;

  private View tvFeedbackView;

  private View tvAgreenmentView;

  private View tvChangePwdView;

  private View btnLoginExitView;

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the quoted description is used in that error message.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", SwitchButton.class);
    btnSwitchView = view;
    // Debounced, so a rapid second tap is ignored; onViewClicked then writes the sound setting
    // from the switch's checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_address, "field 'tvCommonAddress' and method 'onViewClicked'");
    target.tvCommonAddress = Utils.castView(view, R.id.tv_common_address, "field 'tvCommonAddress'", TextView.class);
    tvCommonAddressView = view;
    // Leads to the branch that opens CommonAddressActivity with the forwarded 'set' extra.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eg_contacts, "field 'tvEgContacts' and method 'onViewClicked'");
    target.tvEgContacts = Utils.castView(view, R.id.tv_eg_contacts, "field 'tvEgContacts'", TextView.class);
    tvEgContactsView = view;
    // Leads to the branch that opens AddUrgencyContactActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    // Leads to the branch that opens AboutUsActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    // Leads to the update check, which runs only if initService finds a CommonService.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    // Leads to the ARouter web page titled with this row's text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    // Leads to the branch that opens FeedBackActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreenment, "field 'tvAgreenment' and method 'onViewClicked'");
    target.tvAgreenment = Utils.castView(view, R.id.tv_agreenment, "field 'tvAgreenment'", TextView.class);
    tvAgreenmentView = view;
    // Leads to the web page opened with caching turned off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "field 'tvChangePwd' and method 'onViewClicked'");
    target.tvChangePwd = Utils.castView(view, R.id.tv_change_pwd, "field 'tvChangePwd'", TextView.class);
    tvChangePwdView = view;
    // Leads to the password-change route, which is told whether a password already exists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_exit, "field 'btnLoginExit' and method 'onViewClicked'");
    target.btnLoginExit = Utils.castView(view, R.id.btn_login_exit, "field 'btnLoginExit'", Button.class);
    btnLoginExitView = view;
    // Leads to the confirmation dialog; logout happens only if the user confirms.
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
    MoreActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields keeps it from holding views once unbound.
    target.btnSwitch = null;
    target.tvCommonAddress = null;
    target.tvEgContacts = null;
    target.tvAbout = null;
    target.tvUpdate = null;
    target.tvHelp = null;
    target.tvFeedback = null;
    target.tvAgreenment = null;
    target.tvChangePwd = null;
    target.btnLoginExit = null;

    // The anonymous listeners capture the activity, so clearing them breaks each view's reference
    // back to it.
    btnSwitchView.setOnClickListener(null);
    btnSwitchView = null;
    tvCommonAddressView.setOnClickListener(null);
    tvCommonAddressView = null;
    tvEgContactsView.setOnClickListener(null);
    tvEgContactsView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvAgreenmentView.setOnClickListener(null);
    tvAgreenmentView = null;
    tvChangePwdView.setOnClickListener(null);
    tvChangePwdView = null;
    btnLoginExitView.setOnClickListener(null);
    btnLoginExitView = null;
  }
}
