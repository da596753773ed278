/*
 * Binds DispatchActivity's two image buttons on top of the bindings its parent binding class sets
 * up. Each button is looked up by id in the root view, must exist, is cast, is stored in the
 * activity's field and is wired to the activity's onViewClicked through a debouncing click
 * listener. The views are also kept here so that unbind can detach their listeners.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class DispatchActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private DispatchActivity boundActivity;

  private View btnCancelOrderView;

  private View ibLocationView;

  @UiThread
  public DispatchActivity_ViewBinding(DispatchActivity boundActivity, View view) {
    super(boundActivity, view);
    this.boundActivity = boundActivity;

    View btnCancelOrderView =
        Utils.findRequiredView(view, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onViewClicked'");
    boundActivity.btnCancelOrder =
        Utils.castView(btnCancelOrderView, R.id.btn_cancel_order, "field 'btnCancelOrder'", ImageButton.class);
    this.btnCancelOrderView = btnCancelOrderView;
    // DebouncingOnClickListener passes a click on to doClick. Both buttons share onViewClicked,
    // which receives the clicked view so it can tell them apart.
    btnCancelOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        boundActivity.onViewClicked(clickedView);
      }
    });
    View ibLocationView =
        Utils.findRequiredView(view, R.id.ib_location, "field 'ibLocation' and method 'onViewClicked'");
    boundActivity.ibLocation =
        Utils.castView(ibLocationView, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
    this.ibLocationView = ibLocationView;
    ibLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        boundActivity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DispatchActivity boundActivity = this.boundActivity;
    if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity reference first makes a second unbind call fail the check above and
    // throw, rather than run twice. The parent's bindings are cleared last, through super.unbind.
    this.boundActivity = null;
    boundActivity.btnCancelOrder = null;
    boundActivity.ibLocation = null;

    btnCancelOrderView.setOnClickListener(null);
    btnCancelOrderView = null;
    ibLocationView.setOnClickListener(null);
    ibLocationView = null;

    super.unbind();
  }
}
