/*
 * Attaches the views of a TransferPassengerActivity layout to the activity's fields and routes
 * their events to the activity's handlers. The constructor runs once per binding. For each view it
 * looks the view up under source by id, casts it to the field's type and stores it on target. It
 * also keeps the four views that get listeners in its own fields. unbind undoes this. It clears
 * the six target fields, detaches the four listeners and drops the held views. It may be called
 * only once.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenmevan.main_lib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class TransferPassengerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private TransferPassengerActivity target;

  /**
   * Held, like the three fields below, so that unbind can detach listeners without looking the
   * views up again.
   */
  private View viewLvContact;

  private View viewTvClear;

  private View viewTvContact;

  private View viewBtnSwitch;

  @UiThread
  public TransferPassengerActivity_ViewBinding(final TransferPassengerActivity target,
      View source) {
    this.target = target;

    View view;
    // Bound without a listener; the two edit fields are only read or written by the activity.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", RightIconOperationEditText.class);
    // The description string names both the field and the handler, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    viewTvContact = view;
    // ButterKnife's debouncing listener swallows rapid repeat taps before calling doClick, so fast
    // double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view, so this goes to the onViewClicked overload that takes a View.
        target.onViewClicked(v);
      }
    });
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", RightIconOperationEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", SwitchButton.class);
    viewBtnSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, a different overload from the one used by
        // tvContact.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_contact, "field 'lvContact' and method 'OnItemClick'");
    target.lvContact = Utils.castView(view, R.id.lv_contact, "field 'lvContact'", ListView.class);
    viewLvContact = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClearViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clear button has its own handler, onClearViewClicked, rather than sharing
        // onViewClicked.
        target.onClearViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferPassengerActivity target = this.target;
    // A second unbind fails loudly instead of dereferencing already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even an exception part way through leaves the binding
    // marked as spent.
    this.target = null;

    target.etName = null;
    target.tvContact = null;
    target.etPhonenum = null;
    target.btnSwitch = null;
    target.lvContact = null;
    target.tvClear = null;

    // Detaching each listener drops the anonymous objects that capture target, so the views no
    // longer reference the activity.
    viewTvContact.setOnClickListener(null);
    viewTvContact = null;
    viewBtnSwitch.setOnClickListener(null);
    viewBtnSwitch = null;
    ((AdapterView<?>) viewLvContact).setOnItemClickListener(null);
    viewLvContact = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
