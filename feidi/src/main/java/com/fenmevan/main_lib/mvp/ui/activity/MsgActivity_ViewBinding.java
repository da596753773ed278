/*
 * Butter Knife binding for MsgActivity that sets the activity's four view fields from a root view
 * by id and nulls them again in unbind.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenmevan.main_lib.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity activity;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType fails with an exception naming the field when a required id is absent
    // from the layout.
    activity.lvContent =
        Utils.findRequiredViewAsType(view, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    activity.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    activity.btnReload = Utils.findRequiredViewAsType(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    activity.rlLayout = Utils.findRequiredViewAsType(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity activity = this.activity;
    // Makes a second unbind an error instead of a silent no-op.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.activity = null;

    activity.lvContent = null;
    activity.tvEmpty = null;
    activity.btnReload = null;
    activity.rlLayout = null;
  }
}
