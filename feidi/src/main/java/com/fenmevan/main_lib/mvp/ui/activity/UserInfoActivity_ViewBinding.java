/*
 * Attaches the views of the UserInfoActivity layout to its fields and forwards taps to the
 * activity. The constructor binds fourteen fields. Seven of them are the avatar image, avatar
 * text, name, email, gender, birth row and edit link. Each of these gets a debouncing click
 * listener that calls onViewClicked with the tapped view, and the activity branches on that view's
 * id. The other seven, arrows plus the phone and birth text, are bound without listeners. unbind
 * may be called once. It clears all fourteen fields, detaches the seven listeners and drops the
 * held views.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which treats null as proof that bindings were already cleared.
   */
  private UserInfoActivity target;

  /**
   * This and the six fields below hold the views that have listeners, so unbind can detach them
   * without another lookup.
   */
  private View viewIvAvatar;

  private View viewEtName;

  private View viewTvSex;

  private View viewTvEdit;

  private View viewBirthLayout;

  private View viewEtEmail;

  private View viewTvAvatar;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView reports the description string when the id is absent from source, naming
    // both the field and its handler.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so one double tap opens a
    // single dialog or activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onViewClicked(View), which relies on the view's id to
        // choose the action.
        target.onViewClicked(v);
      }
    });
    // Decorative or display-only views are fetched and cast in one step, with no listener kept.
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    // The name field is clickable: the activity opens a separate editor for it.
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", RightIconOperationEditText.class);
    viewEtName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrowName = Utils.findRequiredViewAsType(source, R.id.ivArrowName, "field 'ivArrowName'", ImageView.class);
    // tvTel only displays the masked number; editing goes through the tvEdit link bound next.
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rightArrow1 = Utils.findRequiredViewAsType(source, R.id.right_arrow1, "field 'rightArrow1'", ImageView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.rightArrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow2, "field 'rightArrow2'", ImageView.class);
    // The whole birth row is the tap target, not the date text inside it.
    view = Utils.findRequiredView(source, R.id.birth_layout, "field 'birthLayout' and method 'onViewClicked'");
    target.birthLayout = Utils.castView(view, R.id.birth_layout, "field 'birthLayout'", RelativeLayout.class);
    viewBirthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onViewClicked'");
    // Like the name field, the email field's click starts the separate editor.
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", RightIconOperationEditText.class);
    viewEtEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.ivArrow3, "field 'ivArrow3'", ImageView.class);
    // The avatar text and the avatar image lead to the same photo-source dialog.
    view = Utils.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar' and method 'onViewClicked'");
    target.tvAvatar = Utils.castView(view, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
    viewTvAvatar = view;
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
    UserInfoActivity target = this.target;
    // A second unbind throws instead of dereferencing the view fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure later in unbind still leaves the binding marked as spent.
    this.target = null;

    // Every bound target field is nulled, including those without listeners.
    target.ivAvatar = null;
    target.rightArrow = null;
    target.etName = null;
    target.ivArrowName = null;
    target.tvTel = null;
    target.tvEdit = null;
    target.tvSex = null;
    target.rightArrow1 = null;
    target.tvBirth = null;
    target.rightArrow2 = null;
    target.birthLayout = null;
    target.etEmail = null;
    target.ivArrow3 = null;
    target.tvAvatar = null;

    // Removing each listener drops the anonymous objects that capture target, so the views stop
    // referencing the activity.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewEtName.setOnClickListener(null);
    viewEtName = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewBirthLayout.setOnClickListener(null);
    viewBirthLayout = null;
    viewEtEmail.setOnClickListener(null);
    viewEtEmail = null;
    viewTvAvatar.setOnClickListener(null);
    viewTvAvatar = null;
  }
}
