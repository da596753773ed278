/*
 * Connects the six view fields of RechargeSelfAdapter.ViewHolder to the views of one recharge
 * record row, and releases them on unbind. The ViewHolder constructor's ButterKnife.bind call
 * creates it. llContent comes from the ll_conent id exactly as that id is spelled.
 */
package com.fenmevan.mywallet.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.mywallet.R;

public class RechargeSelfAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeSelfAdapter.ViewHolder target;

  @UiThread
  public RechargeSelfAdapter$ViewHolder_ViewBinding(RechargeSelfAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the named type. ctvDel must be
    // a CheckedTextView so that getView can set its checked state.
    target.ctvDel = Utils.findRequiredViewAsType(source, R.id.ctv_del, "field 'ctvDel'", CheckedTextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.tvRechargeAccount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_account, "field 'tvRechargeAccount'", TextView.class);
    target.tvRechargePayMode = Utils.findRequiredViewAsType(source, R.id.tv_recharge_pay_mode, "field 'tvRechargePayMode'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_conent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSelfAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvDel = null;
    target.tvRechargeTime = null;
    target.tvRechargeMoney = null;
    target.tvRechargeAccount = null;
    target.tvRechargePayMode = null;
    target.llContent = null;
  }
}
