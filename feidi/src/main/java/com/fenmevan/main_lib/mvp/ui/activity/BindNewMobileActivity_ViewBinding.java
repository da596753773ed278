/*
 * Binds BindNewMobileActivity's views from a root view. The constructor looks up the mobile input,
 * the operation text and the phone text by id and assigns them to the activity's fields. It also
 * gives the operation view a debounced click listener that calls onViewClicked(). unbind() undoes
 * this and may run only once.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class BindNewMobileActivity_ViewBinding implements Unbinder {
  private BindNewMobileActivity target;

  /**
   * Keeps the operation view so unbind() can still detach its listener after the activity's field
   * has been set to null.
   */
  private View tvOperationView;

  @UiThread
  public BindNewMobileActivity_ViewBinding(final BindNewMobileActivity target, View source) {
    this.target = target;

    View view;
    target.rioetMobile = Utils.findRequiredViewAsType(source, R.id.rioet_mobile, "field 'rioetMobile'", RightIconOperationEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onViewClicked'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindNewMobileActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rioetMobile = null;
    target.tvOperation = null;
    target.tvPhone = null;

    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
  }
}
