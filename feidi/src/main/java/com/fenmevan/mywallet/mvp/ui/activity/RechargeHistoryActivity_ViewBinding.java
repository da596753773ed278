/*
 * Binds the list, the empty text view and the reload button from the inflated layout into the
 * history activity's fields, and throws if any of them is missing or of the wrong class. unbind()
 * nulls those fields and may run only once; a second call throws IllegalStateException.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenmevan.mywallet.R;

public class RechargeHistoryActivity_ViewBinding implements Unbinder {
  private RechargeHistoryActivity target;

  @UiThread
  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are nulled, so a repeated unbind() hits the null check
    // and throws.
    RechargeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.reload = null;
  }
}
