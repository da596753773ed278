/*
 * Wires the views of one image-message row into MsgAdapter.ViewHolder1. The constructor resolves
 * each id in the row view with a type check and assigns the matching holder field. unbind clears
 * those fields and the target. Calling unbind twice throws IllegalStateException, because the
 * first call nulls target.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class MsgAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private MsgAdapter.ViewHolder1 target;

  @UiThread
  public MsgAdapter$ViewHolder1_ViewBinding(MsgAdapter.ViewHolder1 target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The row layout must contain ll_msg_img as a LinearLayout, or binding throws here.
    target.llMsgImg = Utils.findRequiredViewAsType(source, R.id.ll_msg_img, "field 'llMsgImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivContent = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llMsgImg = null;
  }
}
