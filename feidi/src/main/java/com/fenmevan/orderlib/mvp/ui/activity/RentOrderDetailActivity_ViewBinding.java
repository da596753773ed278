/*
 * Adds RentOrderDetailActivity's waiting text view to the bindings its parent binding class sets
 * up, and clears it again on unbind.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class RentOrderDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private RentOrderDetailActivity boundActivity;

  @UiThread
  public RentOrderDetailActivity_ViewBinding(RentOrderDetailActivity boundActivity, View view) {
    super(boundActivity, view);
    this.boundActivity = boundActivity;

    boundActivity.tvWaiting = Utils.findRequiredViewAsType(view, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second call throws because boundActivity is set to null first. The parent's bindings are
    // cleared after this class's field.
    RentOrderDetailActivity boundActivity = this.boundActivity;
    if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;
    boundActivity.tvWaiting = null;

    super.unbind();
  }
}
