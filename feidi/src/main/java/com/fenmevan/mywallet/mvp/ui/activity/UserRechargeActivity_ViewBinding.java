/*
 * Connects UserRechargeActivity's view fields to the views in source by id and forwards clicks on
 * four of them to its onClick. Each lookup throws if the view is missing or has the wrong type,
 * and the message names the field. The four clickable views are kept so unbind can remove their
 * listeners. unbind also nulls every field and can run only once.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.mywallet.R;

public class UserRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already released.
   */
  private UserRechargeActivity target;

  /**
   * The four viewSource fields hold, in order, rbWxrecharge, rbAplipayrecharge, rbUnionrecharge
   * and tvRechargeHint3, the views that got click listeners.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  /**
   * Must run on the main thread. Views that also need a listener are fetched with findRequiredView
   * and then cast, so each is looked up once.
   */
  @UiThread
  public UserRechargeActivity_ViewBinding(UserRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.rgContent = Utils.findRequiredViewAsType(source, R.id.rg_content, "field 'rgContent'", RadioGroup.class);
    target.tvMoneyDescribe = Utils.findRequiredViewAsType(source, R.id.tv_money_describe, "field 'tvMoneyDescribe'", TextView.class);
    target.ivWxicon = Utils.findRequiredViewAsType(source, R.id.iv_wxicon, "field 'ivWxicon'", ImageView.class);
    // The description names both the field and onClick, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.rb_wxrecharge, "field 'rbWxrecharge' and method 'onClick'");
    target.rbWxrecharge = Utils.castView(view, R.id.rb_wxrecharge, "field 'rbWxrecharge'", RadioButton.class);
    viewSource = view;
    // DebouncingOnClickListener drops further clicks until its reset is posted to the main thread,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", RelativeLayout.class);
    target.ivAplipayIcon = Utils.findRequiredViewAsType(source, R.id.iv_aplipay_icon, "field 'ivAplipayIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_aplipayrecharge, "field 'rbAplipayrecharge' and method 'onClick'");
    target.rbAplipayrecharge = Utils.castView(view, R.id.rb_aplipayrecharge, "field 'rbAplipayrecharge'", RadioButton.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAplipay = Utils.findRequiredViewAsType(source, R.id.ll_aplipay, "field 'llAplipay'", RelativeLayout.class);
    target.ivUnionicon = Utils.findRequiredViewAsType(source, R.id.iv_unionicon, "field 'ivUnionicon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_unionrecharge, "field 'rbUnionrecharge' and method 'onClick'");
    target.rbUnionrecharge = Utils.castView(view, R.id.rb_unionrecharge, "field 'rbUnionrecharge'", RadioButton.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llUnion = Utils.findRequiredViewAsType(source, R.id.ll_union, "field 'llUnion'", RelativeLayout.class);
    target.rgChooseRechargeType = Utils.findRequiredViewAsType(source, R.id.rg_choose_recharge_type, "field 'rgChooseRechargeType'", RadioGroup.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvRechargeHint2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_hint2, "field 'tvRechargeHint2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_hint3, "field 'tvRechargeHint3' and method 'onClick'");
    target.tvRechargeHint3 = Utils.castView(view, R.id.tv_recharge_hint3, "field 'tvRechargeHint3'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llToRechargeHistory = Utils.findRequiredViewAsType(source, R.id.ll_to_recharge_history, "field 'llToRechargeHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRechargeActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a failure later in this method still leaves the binder marked as
    // released.
    this.target = null;

    target.rgContent = null;
    target.tvMoneyDescribe = null;
    target.ivWxicon = null;
    target.rbWxrecharge = null;
    target.llWechat = null;
    target.ivAplipayIcon = null;
    target.rbAplipayrecharge = null;
    target.llAplipay = null;
    target.ivUnionicon = null;
    target.rbUnionrecharge = null;
    target.llUnion = null;
    target.rgChooseRechargeType = null;
    target.btnSubmit = null;
    target.tvRechargeHint2 = null;
    target.tvRechargeHint3 = null;
    target.llToRechargeHistory = null;

    // Removing the listeners releases the anonymous classes that hold target; nulling the fields
    // lets go of the views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }
}
