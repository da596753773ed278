/*
 * Connects SOSActivityActivity's view fields to its layout. The constructor looks up each id
 * inside the source view and assigns the matching field, and unbind later clears them all. The
 * activity's fields are only usable between these two calls.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.morelib.R;

public class SOSActivityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind. Null marks the bindings as already
     * cleared.
     */
    private SOSActivityActivity target;

    @UiThread
    public SOSActivityActivity_ViewBinding(SOSActivityActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given type and fails with a
        // message naming the field otherwise. The layout ids therefore have to match the ids in
        // the activity's @BindView annotations.
        target.btnAlarm = Utils.findRequiredViewAsType(source, R.id.btn_alarm, "field 'btnAlarm'", Button.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
        target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'tvDriverInfo'", TextView.class);
        target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
        target.cbTop = Utils.findRequiredViewAsType(source, R.id.cb_top, "field 'cbTop'", CheckBox.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.cbCenter = Utils.findRequiredViewAsType(source, R.id.cb_center, "field 'cbCenter'", CheckBox.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
        target.cbBottom = Utils.findRequiredViewAsType(source, R.id.cb_bottom, "field 'cbBottom'", CheckBox.class);
        target.pbTop = Utils.findRequiredViewAsType(source, R.id.pb_top, "field 'pbTop'", ProgressBar.class);
        target.pbCenter = Utils.findRequiredViewAsType(source, R.id.pb_center, "field 'pbCenter'", ProgressBar.class);
        target.pbBottom = Utils.findRequiredViewAsType(source, R.id.pb_bottom, "field 'pbBottom'", ProgressBar.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.tvAddHelper = Utils.findRequiredViewAsType(source, R.id.tv_add_helper, "field 'tvAddHelper'", TextView.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SOSActivityActivity target = this.target;
        // A second call to unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder's reference to the activity is dropped before the fields are cleared.
        this.target = null;

        // Nulls each bound field so the activity no longer holds its views. Any code that reads
        // these fields after unbind gets null.
        target.btnAlarm = null;
        target.tvLocation = null;
        target.tvLabel2 = null;
        target.tvDriverInfo = null;
        target.tvLabel3 = null;
        target.cbTop = null;
        target.tvLine1 = null;
        target.cbCenter = null;
        target.tvLine2 = null;
        target.cbBottom = null;
        target.pbTop = null;
        target.pbCenter = null;
        target.pbBottom = null;
        target.tvTop = null;
        target.tvCenter = null;
        target.tvAddHelper = null;
        target.tvBottom = null;
        target.rlTop = null;
        target.llWork = null;
    }
}
