/*
 * Sets and clears BreakRuleActivity's contact text view and list fields. The constructor finds
 * each required view by id and casts it to its declared widget type. unbind nulls both fields and
 * may be called only once per binding.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class BreakRuleActivity_ViewBinding implements Unbinder {
  private BreakRuleActivity target;

  @UiThread
  public BreakRuleActivity_ViewBinding(BreakRuleActivity target, View source) {
    this.target = target;

    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRuleActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContact = null;
    target.mList = null;
  }
}
