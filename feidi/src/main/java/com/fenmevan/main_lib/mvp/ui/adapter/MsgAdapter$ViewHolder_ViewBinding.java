/*
 * Wires the time, title and content views of a text-message row into MsgAdapter.ViewHolder and
 * clears them again in unbind. Each id must exist in the row as a TextView. A second unbind throws
 * because the first one nulls target.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgAdapter.ViewHolder target;

  @UiThread
  public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing id stops the binding with an exception.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
