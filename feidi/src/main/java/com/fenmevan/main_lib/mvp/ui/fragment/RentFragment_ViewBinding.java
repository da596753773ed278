/*
 * Wires a RentFragment's inflated view into its fields. Each required id is looked up in source
 * and cast to the field's type. Six controls also get a debouncing click listener that calls
 * onViewClicked with the clicked view: location, sos, start address, end address, other customer
 * and the rent type question icon. Those six views are also kept in fields of this class so unbind
 * can detach their listeners. unbind first marks the binding as spent, then nulls every fragment
 * field, then clears the listeners; calling it twice throws.
 */
package com.fenmevan.main_lib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;
import com.fenmevan.provider.viewProvider.DrawableCenterTextView;

public class RentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that tells unbind whether it
   * has already run.
   */
  private RentFragment target;

  /**
   * These six view fields are the only handles left for removing listeners once unbind has nulled
   * the fragment's own fields.
   */
  private View viewIbLocation;

  private View viewIbSos;

  private View viewTvStartAddr;

  private View viewTvEndAddr;

  private View viewTvOtherCustomer;

  private View viewIvChooseRentTypeQuestion;

  @UiThread
  public RentFragment_ViewBinding(final RentFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable control, so one lookup is both cast into the
    // fragment field and retained for unbind.
    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.ib_location, "field 'ibLocation' and method 'onViewClicked'");
    target.ibLocation = Utils.castView(view, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
    viewIbLocation = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners route to the same onViewClicked(View), so the fragment must tell the
        // controls apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sos, "field 'ibSos' and method 'onViewClicked'");
    target.ibSos = Utils.castView(view, R.id.ib_sos, "field 'ibSos'", ImageButton.class);
    viewIbSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.viewAnim = Utils.findRequiredView(source, R.id.view_anim, "field 'viewAnim'");
    target.rbNow = Utils.findRequiredViewAsType(source, R.id.rb_now, "field 'rbNow'", RadioButton.class);
    target.rbFuture = Utils.findRequiredViewAsType(source, R.id.rb_future, "field 'rbFuture'", RadioButton.class);
    target.rbChartered = Utils.findRequiredViewAsType(source, R.id.rb_chartered, "field 'rbChartered'", RadioButton.class);
    target.gpCarmode = Utils.findRequiredViewAsType(source, R.id.gp_carmode, "field 'gpCarmode'", RadioGroup.class);
    target.rlMode = Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rlMode'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llChooseTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_choose_time_layout, "field 'llChooseTimeLayout'", LinearLayout.class);
    target.tvRentType = Utils.findRequiredViewAsType(source, R.id.tv_rent_type, "field 'tvRentType'", TextView.class);
    // Cast to RelativeLayout, so the layout element with this id must be a RelativeLayout or a
    // subclass, or binding throws.
    target.llChooseRentTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_choose_rent_type_layout, "field 'llChooseRentTypeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_addr, "field 'tvStartAddr' and method 'onViewClicked'");
    target.tvStartAddr = Utils.castView(view, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    viewTvStartAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartAddrTip = Utils.findRequiredViewAsType(source, R.id.tv_start_addr_tip, "field 'tvStartAddrTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_addr, "field 'tvEndAddr' and method 'onViewClicked'");
    target.tvEndAddr = Utils.castView(view, R.id.tv_end_addr, "field 'tvEndAddr'", TextView.class);
    viewTvEndAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_other_customer, "field 'tvOtherCustomer' and method 'onViewClicked'");
    // The field type is the project's DrawableCenterTextView, so the layout must declare that
    // class for this id for the cast to succeed.
    target.tvOtherCustomer = Utils.castView(view, R.id.tv_other_customer, "field 'tvOtherCustomer'", DrawableCenterTextView.class);
    viewTvOtherCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llExtrainfomation = Utils.findRequiredViewAsType(source, R.id.ll_extrainfomation, "field 'llExtrainfomation'", LinearLayout.class);
    target.vpRent = Utils.findRequiredViewAsType(source, R.id.vp_rent, "field 'vpRent'", ViewPager.class);
    target.tvCalculating = Utils.findRequiredViewAsType(source, R.id.tv_calculating, "field 'tvCalculating'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCouponUsed = Utils.findRequiredViewAsType(source, R.id.tv_coupon_used, "field 'tvCouponUsed'", TextView.class);
    target.llCouponlayout = Utils.findRequiredViewAsType(source, R.id.ll_couponlayout, "field 'llCouponlayout'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.rlPriceBottom = Utils.findRequiredViewAsType(source, R.id.rl_price_bottom, "field 'rlPriceBottom'", RelativeLayout.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.btnSendorder = Utils.findRequiredViewAsType(source, R.id.btn_sendorder, "field 'btnSendorder'", Button.class);
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    target.tvShowRentType = Utils.findRequiredViewAsType(source, R.id.tv_show_rent_type, "field 'tvShowRentType'", TextView.class);
    target.rlShowTimeRentType = Utils.findRequiredViewAsType(source, R.id.rl_show_time_rent_type, "field 'rlShowTimeRentType'", RelativeLayout.class);
    // This is the last of the six clickable bindings; a new clickable control needs a retained
    // view field and a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.iv_choose_rent_type_question, "field 'ivChooseRentTypeQuestion' and method 'onViewClicked'");
    target.ivChooseRentTypeQuestion = Utils.castView(view, R.id.iv_choose_rent_type_question, "field 'ivChooseRentTypeQuestion'", ImageView.class);
    viewIvChooseRentTypeQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a failure later in unbind still leaves the
    // binding marked as spent.
    this.target = null;

    // After this block, fragment code that reads any bound field sees null, so it must not touch
    // views after unbinding.
    target.ibLocation = null;
    target.ibSos = null;
    target.viewAnim = null;
    target.rbNow = null;
    target.rbFuture = null;
    target.rbChartered = null;
    target.gpCarmode = null;
    target.rlMode = null;
    target.tvTime = null;
    target.llChooseTimeLayout = null;
    target.tvRentType = null;
    target.llChooseRentTypeLayout = null;
    target.tvStartAddr = null;
    target.tvStartAddrTip = null;
    target.tvEndAddr = null;
    target.llAddress = null;
    target.tvOtherCustomer = null;
    target.llExtrainfomation = null;
    target.vpRent = null;
    target.tvCalculating = null;
    target.tvPrice = null;
    target.tvCouponUsed = null;
    target.llCouponlayout = null;
    target.llPrice = null;
    target.rlPriceBottom = null;
    target.llSend = null;
    target.btnSendorder = null;
    target.tvShowTime = null;
    target.tvShowRentType = null;
    target.rlShowTimeRentType = null;
    target.ivChooseRentTypeQuestion = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view
    // hierarchy back to the fragment.
    viewIbLocation.setOnClickListener(null);
    viewIbLocation = null;
    viewIbSos.setOnClickListener(null);
    viewIbSos = null;
    viewTvStartAddr.setOnClickListener(null);
    viewTvStartAddr = null;
    viewTvEndAddr.setOnClickListener(null);
    viewTvEndAddr = null;
    viewTvOtherCustomer.setOnClickListener(null);
    viewTvOtherCustomer = null;
    viewIvChooseRentTypeQuestion.setOnClickListener(null);
    viewIvChooseRentTypeQuestion = null;
  }
}
