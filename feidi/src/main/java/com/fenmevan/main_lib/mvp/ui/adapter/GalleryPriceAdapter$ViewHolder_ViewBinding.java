/*
 * Connects the views of one gallery price page to a GalleryPriceAdapter.ViewHolder. The
 * constructor finds each required id in the page view, checks its type and stores it in the
 * holder. unbind sets those fields back to null. A binding can be unbound only once, because the
 * first call nulls target and a second call throws IllegalStateException.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class GalleryPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryPriceAdapter.ViewHolder target;

  @UiThread
  public GalleryPriceAdapter$ViewHolder_ViewBinding(GalleryPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with the quoted field name, before the adapter
    // fills the page.
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.txtCardetail = Utils.findRequiredViewAsType(source, R.id.txt_cardetail, "field 'txtCardetail'", TextView.class);
    target.showdeatil = Utils.findRequiredViewAsType(source, R.id.showdeatil, "field 'showdeatil'", ImageButton.class);
    target.llCardetail = Utils.findRequiredViewAsType(source, R.id.ll_cardetail, "field 'llCardetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carImg = null;
    target.carType = null;
    target.txtCardetail = null;
    target.showdeatil = null;
    target.llCardetail = null;
  }
}
