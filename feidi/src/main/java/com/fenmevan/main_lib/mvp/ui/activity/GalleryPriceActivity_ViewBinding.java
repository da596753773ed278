/*
 * Assigns the activity's annotated view fields from views found under the given root, and routes
 * clicks on the detail text view to onViewClicked; unbind undoes both. Each lookup is required, so
 * a missing id or a wrong view type fails construction with a message naming the field.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class GalleryPriceActivity_ViewBinding implements Unbinder {
  private GalleryPriceActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View detailView;

  @UiThread
  public GalleryPriceActivity_ViewBinding(final GalleryPriceActivity target, View source) {
    this.target = target;

    View view;
    target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vpGallery'", ViewPager.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvTotalReal = Utils.findRequiredViewAsType(source, R.id.tv_total_real, "field 'tvTotalReal'", TextView.class);
    target.llPaymentDetail = Utils.findRequiredViewAsType(source, R.id.ll_payment_detail, "field 'llPaymentDetail'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // One lookup serves both the tvDetail field and the click method, hence the combined
    // description used in any error message.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    detailView = view;
    // Butter Knife's debouncing listener ignores a click that follows another too quickly, so a
    // fast double tap opens the rules page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llConent = Utils.findRequiredViewAsType(source, R.id.ll_conent, "field 'llConent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPriceActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGallery = null;
    target.tvTotal = null;
    target.tvCoupon = null;
    target.tvTotalReal = null;
    target.llPaymentDetail = null;
    target.tvPrompt = null;
    target.tvDetail = null;
    target.llConent = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
