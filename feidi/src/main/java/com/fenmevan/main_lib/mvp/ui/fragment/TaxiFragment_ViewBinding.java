/*
 * Looks up the views of a taxi fragment's layout in a given root view and stores them in the
 * fragment's fields. Clicks on six of those views (location, start address, end address, other
 * customer, communication and SOS) all go to the fragment's single onViewClicked(View) method. The
 * constructor does all the binding at once, so it must run after the fragment's view hierarchy
 * exists, and unbind() reverses it. The six clickable views are also kept in this object's own
 * fields, because unbind() needs them to detach listeners after the fragment's fields are nulled.
 * Calling unbind() twice throws.
 */
package com.fenmevan.main_lib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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

public class TaxiFragment_ViewBinding implements Unbinder {
    private TaxiFragment target;
    /**
     * Kept apart from the fragment's fields so that unbind() can still remove the listener after
     * those fields are set to null. The same holds for the five view fields below.
     */
    private View ibLocationView;
    private View tvStartAddrView;
    private View tvEndAddrView;
    private View tvCommunicationView;
    private View tvOtherCustomerView;
    private View ibSosView;

    /**
     * Must run on the main thread, with source as the inflated root. A missing id or a view of the
     * wrong class throws IllegalStateException at once, naming the quoted field, so the layout and
     * the fragment's field types must stay in step.
     */
    @UiThread
    public TaxiFragment_ViewBinding(final TaxiFragment target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched as a plain View first and then cast, so the same instance
        // can be stored both in the fragment's typed field and in ibLocationView.
        view = Utils.findRequiredView(source, R.id.ib_location, "field 'ibLocation' and method 'onViewClicked'");
        target.ibLocation = Utils.castView(view, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
        ibLocationView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap calls onViewClicked once. Every handler passes
        // the clicked view along, so onViewClicked has to tell the six sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and typed in one step. viewAnim keeps the
        // plain View type.
        target.viewAnim = Utils.findRequiredView(source, R.id.view_anim, "field 'viewAnim'");
        target.rbNow = Utils.findRequiredViewAsType(source, R.id.rb_now, "field 'rbNow'", RadioButton.class);
        target.rbFuture = Utils.findRequiredViewAsType(source, R.id.rb_future, "field 'rbFuture'", RadioButton.class);
        target.gpCarmode = Utils.findRequiredViewAsType(source, R.id.gp_carmode, "field 'gpCarmode'", RadioGroup.class);
        target.rlMode = Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rlMode'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llChooseTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_choose_time_layout, "field 'llChooseTimeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_start_addr, "field 'tvStartAddr' and method 'onViewClicked'");
        target.tvStartAddr = Utils.castView(view, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
        tvStartAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStartAddrTip = Utils.findRequiredViewAsType(source, R.id.tv_start_addr_tip, "field 'tvStartAddrTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_end_addr, "field 'tvEndAddr' and method 'onViewClicked'");
        target.tvEndAddr = Utils.castView(view, R.id.tv_end_addr, "field 'tvEndAddr'", TextView.class);
        tvEndAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_other_customer, "field 'tvOtherCustomer' and method 'onViewClicked'");
        target.tvOtherCustomer = Utils.castView(view, R.id.tv_other_customer, "field 'tvOtherCustomer'", DrawableCenterTextView.class);
        tvOtherCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_communication, "field 'tvCommunication' and method 'onViewClicked'");
        target.tvCommunication = Utils.castView(view, R.id.tv_communication, "field 'tvCommunication'", DrawableCenterTextView.class);
        tvCommunicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llExtrainfomation = Utils.findRequiredViewAsType(source, R.id.ll_extrainfomation, "field 'llExtrainfomation'", LinearLayout.class);
        target.tvTaximeter = Utils.findRequiredViewAsType(source, R.id.tv_taximeter, "field 'tvTaximeter'", TextView.class);
        target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        target.btnSendorder = Utils.findRequiredViewAsType(source, R.id.btn_sendorder, "field 'btnSendorder'", Button.class);
        // The SOS button follows the same pattern. Adding another clickable view means adding a
        // field like ibSosView and clearing it in unbind().
        view = Utils.findRequiredView(source, R.id.ib_sos, "field 'ibSos' and method 'onViewClicked'");
        target.ibSos = Utils.castView(view, R.id.ib_sos, "field 'ibSos'", ImageButton.class);
        ibSosView = view;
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
        // Copying target to a local and nulling the field first means a second unbind() call hits
        // the null check and throws, instead of clearing the views twice.
        TaxiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the layout. Fragment code
        // that reads these fields after unbind() sees null.
        target.ibLocation = null;
        target.viewAnim = null;
        target.rbNow = null;
        target.rbFuture = null;
        target.gpCarmode = null;
        target.rlMode = null;
        target.tvTime = null;
        target.llChooseTimeLayout = null;
        target.tvStartAddr = null;
        target.tvStartAddrTip = null;
        target.tvEndAddr = null;
        target.llAddress = null;
        target.tvOtherCustomer = null;
        target.tvCommunication = null;
        target.llExtrainfomation = null;
        target.tvTaximeter = null;
        target.llSend = null;
        target.btnSendorder = null;
        target.ibSos = null;

        // Listeners are detached through this object's own copies of the views. Each anonymous
        // handler captures the fragment, so without this the views would keep calling
        // onViewClicked on an unbound fragment.
        ibLocationView.setOnClickListener(null);
        ibLocationView = null;
        tvStartAddrView.setOnClickListener(null);
        tvStartAddrView = null;
        tvEndAddrView.setOnClickListener(null);
        tvEndAddrView = null;
        tvOtherCustomerView.setOnClickListener(null);
        tvOtherCustomerView = null;
        tvCommunicationView.setOnClickListener(null);
        tvCommunicationView = null;
        ibSosView.setOnClickListener(null);
        ibSosView = null;
    }
}
