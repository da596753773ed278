/*
 * Connects AccessibleCommActivity's annotated fields and click methods to its layout. The
 * constructor looks up each required view in source, assigns it to the matching field, and wires
 * the back and submit views to finishActivity and submit through debouncing listeners. unbind
 * nulls the fields, detaches both listeners and forgets the target, so it may run only once.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class AccessibleCommActivity_ViewBinding implements Unbinder {
    private AccessibleCommActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View lef;
    private View sub;

    @UiThread
    public AccessibleCommActivity_ViewBinding(final AccessibleCommActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field and method when the layout
        // lacks this id, rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'finishActivity'");
        target.tvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'", ImageButton.class);
        lef=view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // has been handled, so a double tap calls finishActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        sub=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.editCommunity = Utils.findRequiredViewAsType(source, R.id.edit_community, "field 'editCommunity'", RightIconOperationEditText.class);
        target.tvRemainNu = Utils.findRequiredViewAsType(source, R.id.tv_remain_nu, "field 'tvRemainNu'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessibleCommActivity target = this.target;
        // A second unbind finds target already null and throws, which makes double release
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeftBtn = null;
        target.tvSubmit = null;
        target.editCommunity = null;
        target.tvRemainNu = null;
        target.gridView = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through these views.
        lef.setOnClickListener(null);
        lef=null;
        sub.setOnClickListener(null);
        sub=null;
    }
}
