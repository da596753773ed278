/*
 * Binds MyOrdersActivity's list, empty-state image and notice text. Each view is looked up by id
 * in the given root view, must exist and be of the stated type, and is stored in the activity's
 * field.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;
import com.fenmevan.provider.viewProvider.MySlidePullToRefreshListView;

public class MyOrdersActivity_ViewBinding implements Unbinder {
  private MyOrdersActivity boundActivity;

  @UiThread
  public MyOrdersActivity_ViewBinding(MyOrdersActivity boundActivity, View view) {
    this.boundActivity = boundActivity;

    boundActivity.ptrlvList =
        Utils.findRequiredViewAsType(view, R.id.ptrlv_list, "field 'ptrlvList'", MySlidePullToRefreshListView.class);
    boundActivity.ivNotHaveOrder =
        Utils.findRequiredViewAsType(view, R.id.iv_not_have_order, "field 'ivNotHaveOrder'", ImageView.class);
    boundActivity.tvNotice =
        Utils.findRequiredViewAsType(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing boundActivity first makes a second unbind call throw. The three fields are then set
    // to null so the activity holds no bound views.
    MyOrdersActivity boundActivity = this.boundActivity;
    if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;
    boundActivity.ptrlvList = null;
    boundActivity.ivNotHaveOrder = null;
    boundActivity.tvNotice = null;
  }
}
