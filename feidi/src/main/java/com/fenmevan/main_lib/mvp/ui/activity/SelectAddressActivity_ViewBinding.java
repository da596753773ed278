/*
 * Connects SelectAddressActivity's annotated fields and click handlers to its inflated views. The
 * constructor looks up each required view by id and casts it into the matching field. It gives the
 * city and cancel views debouncing listeners that call onCityViewClicked and onViewClicked. unbind
 * reverses this: it nulls every field, removes both listeners, and throws if called a second time.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * Kept only so unbind can detach the click listeners attached here.
   */
  private View cityView;
  private View cancelView;

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, and
    // castView fails if the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onCityViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCityViewClicked();
      }
    });
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.lvAddressHistory = Utils.findRequiredViewAsType(source, R.id.lv_address_history, "field 'lvAddressHistory'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.llLeft = null;
    target.etSearch = null;
    target.btnCancel = null;
    target.lvAddress = null;
    target.lvAddressHistory = null;

    cityView.setOnClickListener(null);
    cityView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
