/*
 * Connects the four TextView fields of an UrgencyContactHolder to the views found by id in its
 * row, and clears them again on unbind. Construction is marked for the UI thread, and each binding
 * can be unbound once.
 */
package com.fenmevan.morelib.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.morelib.R;

public class UrgencyContactHolder_ViewBinding implements Unbinder {
    private UrgencyContactHolder holder;

    @UiThread
    public UrgencyContactHolder_ViewBinding(UrgencyContactHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has a different type, so a mismatched layout fails at bind time.
        holder.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'",
                TextView.class);
        holder.tvDlete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDlete'",
                TextView.class);
        holder.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'",
                TextView.class);
        holder.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UrgencyContactHolder holder = this.holder;
        // A second unbind throws, because the first one set holder to null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Nulling the fields lets the holder drop its references to the row's views.
        holder.tvSet = null;
        holder.tvDlete = null;
        holder.txtName = null;
        holder.txtNum = null;
    }
}
