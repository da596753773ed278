/*
 * Binds a PaySelectRadioButton to its inflated layout: the constructor assigns the five view
 * fields by ID and sends clicks on the second-line content view to onViewClicked. unbind clears
 * the fields, detaches that click listener and rejects a second call.
 */
package com.fenmevan.provider.viewProvider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.provider.R;

public class PaySelectRadioButton_ViewBinding implements Unbinder {
    private PaySelectRadioButton target;
    private View view;

    @UiThread
    public PaySelectRadioButton_ViewBinding(PaySelectRadioButton target, View source) {
        this.target = target;

        target.radType = Utils.findRequiredViewAsType(source, R.id.rad_type, "field 'radType'", RadioButton.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvTagContent = Utils.findRequiredViewAsType(source, R.id.tv_tag_content, "field 'tvTagContent'", TextView.class);
        target.rlUnion = Utils.findRequiredViewAsType(source, R.id.rl_union, "field 'rlUnion'", RelativeLayout.class);
        // One required lookup serves both the field and the click handler, so the error message
        // names both.
        View view = Utils.findRequiredView(source, R.id.tv_tag_content1, "field 'tvTagContent1' and method 'onViewClicked'");
        target.tvTagContent1 = Utils
                .castView(view, R.id.tv_tag_content1, "field 'tvTagContent1'", TextView.class);
        // Kept so unbind can detach the listener after the target's fields are cleared.
        this.view = view;
        // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main
        // thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySelectRadioButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radType = null;
        target.tvTag = null;
        target.tvTagContent = null;
        target.rlUnion = null;
        target.tvTagContent1 = null;

        // Removing the listener stops the view from calling back into a target that is being
        // unbound.
        view.setOnClickListener(null);
        view = null;
    }
}
