/*
 * Binds AirPortTripActivity's view fields to views in its layout. The constructor looks up each id
 * in source and assigns the result to the field of the same name, with a checked cast for typed
 * fields. unbind nulls every one of those fields and forgets the target. No click listeners are
 * wired here, so there are no extra views to keep or detach.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class AirPortTripActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; null afterwards marks the bindings as
     * released.
     */
    private AirPortTripActivity target;

    /**
     * Runs on the UI thread because it reads and stores views from the inflated layout.
     */
    @UiThread
    public AirPortTripActivity_ViewBinding(AirPortTripActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call fails with an exception naming the field when the id is
        // missing or the view is of another class. A layout that renames or retypes a view
        // therefore fails at bind time rather than leaving a null or wrongly typed field.
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
        target.radMeetap = Utils.findRequiredViewAsType(source, R.id.rad_meetap, "field 'radMeetap'", RadioButton.class);
        target.radToap = Utils.findRequiredViewAsType(source, R.id.rad_toap, "field 'radToap'", RadioButton.class);
        target.rgpAp = Utils.findRequiredViewAsType(source, R.id.rgp_ap, "field 'rgpAp'", RadioGroup.class);
        target.imgChangeLine = Utils.findRequiredViewAsType(source, R.id.img_change_line, "field 'imgChangeLine'", ImageView.class);
        target.planeImg = Utils.findRequiredViewAsType(source, R.id.plane_img, "field 'planeImg'", ImageView.class);
        target.etPlanenum = Utils.findRequiredViewAsType(source, R.id.et_planenum, "field 'etPlanenum'", RightIconOperationEditText.class);
        target.rlPlanenum = Utils.findRequiredViewAsType(source, R.id.rl_planenum, "field 'rlPlanenum'", RelativeLayout.class);
        // This field and the other two line views are read with findRequiredView and no cast, so
        // they are stored as plain View and may be any view class in the layout.
        target.lineViewTop = Utils.findRequiredView(source, R.id.line_view_top, "field 'lineViewTop'");
        target.dateImg = Utils.findRequiredViewAsType(source, R.id.date_img, "field 'dateImg'", ImageView.class);
        target.txtUsecardate = Utils.findRequiredViewAsType(source, R.id.txt_usecardate, "field 'txtUsecardate'", TextView.class);
        target.rlPlanedate = Utils.findRequiredViewAsType(source, R.id.rl_planedate, "field 'rlPlanedate'", RelativeLayout.class);
        target.lineViewUsecartime = Utils.findRequiredView(source, R.id.line_view_usecartime, "field 'lineViewUsecartime'");
        target.timeImg = Utils.findRequiredViewAsType(source, R.id.time_img, "field 'timeImg'", ImageView.class);
        target.txtUsecartime = Utils.findRequiredViewAsType(source, R.id.txt_usecartime, "field 'txtUsecartime'", TextView.class);
        target.rlUsecar = Utils.findRequiredViewAsType(source, R.id.rl_usecar, "field 'rlUsecar'", RelativeLayout.class);
        // The four radio buttons and their RadioGroup below are bound separately, so the activity
        // can reach both the group and each button.
        target.radEconomy = Utils.findRequiredViewAsType(source, R.id.rad_economy, "field 'radEconomy'", RadioButton.class);
        target.radComfort = Utils.findRequiredViewAsType(source, R.id.rad_comfort, "field 'radComfort'", RadioButton.class);
        target.radBusiness = Utils.findRequiredViewAsType(source, R.id.rad_business, "field 'radBusiness'", RadioButton.class);
        target.radLuxury = Utils.findRequiredViewAsType(source, R.id.rad_luxury, "field 'radLuxury'", RadioButton.class);
        target.rgpChooseCartype = Utils.findRequiredViewAsType(source, R.id.rgp_choose_cartype, "field 'rgpChooseCartype'", RadioGroup.class);
        target.llChooseCartype = Utils.findRequiredViewAsType(source, R.id.ll_choose_cartype, "field 'llChooseCartype'", LinearLayout.class);
        target.txtStartAddr = Utils.findRequiredViewAsType(source, R.id.txt_start_addr, "field 'txtStartAddr'", TextView.class);
        target.endAddrImg = Utils.findRequiredViewAsType(source, R.id.end_addr_img, "field 'endAddrImg'", ImageView.class);
        target.txtEndAddr = Utils.findRequiredViewAsType(source, R.id.txt_end_addr, "field 'txtEndAddr'", TextView.class);
        target.rlInputEndaddr = Utils.findRequiredViewAsType(source, R.id.rl_input_endaddr, "field 'rlInputEndaddr'", RelativeLayout.class);
        target.lineViewBottom = Utils.findRequiredView(source, R.id.line_view_bottom, "field 'lineViewBottom'");
        target.tryPrice = Utils.findRequiredViewAsType(source, R.id.try_price, "field 'tryPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.couponUsed = Utils.findRequiredViewAsType(source, R.id.coupon_used, "field 'couponUsed'", TextView.class);
        target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.tryPriceBottom = Utils.findRequiredViewAsType(source, R.id.try_price_bottom, "field 'tryPriceBottom'", LinearLayout.class);
        // The last binding; any field added to the activity with a binding annotation needs a
        // lookup here and a matching null in unbind.
        target.sendOrder = Utils.findRequiredViewAsType(source, R.id.send_order, "field 'sendOrder'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirPortTripActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the activity's fields, so an unbind that fails partway is
        // still not repeated.
        this.target = null;

        // Every field bound in the constructor is nulled, one for one, so the activity keeps no
        // view references after unbind.
        target.leftBtn = null;
        target.radMeetap = null;
        target.radToap = null;
        target.rgpAp = null;
        target.imgChangeLine = null;
        target.planeImg = null;
        target.etPlanenum = null;
        target.rlPlanenum = null;
        target.lineViewTop = null;
        target.dateImg = null;
        target.txtUsecardate = null;
        target.rlPlanedate = null;
        target.lineViewUsecartime = null;
        target.timeImg = null;
        target.txtUsecartime = null;
        target.rlUsecar = null;
        target.radEconomy = null;
        target.radComfort = null;
        target.radBusiness = null;
        target.radLuxury = null;
        target.rgpChooseCartype = null;
        target.llChooseCartype = null;
        target.txtStartAddr = null;
        target.endAddrImg = null;
        target.txtEndAddr = null;
        target.rlInputEndaddr = null;
        target.lineViewBottom = null;
        target.tryPrice = null;
        target.llPrice = null;
        target.couponUsed = null;
        target.couponLayout = null;
        target.tips = null;
        target.tryPriceBottom = null;
        target.sendOrder = null;
    }
}
