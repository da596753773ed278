/*
 * Connects FeedBackActivity's fields and handlers to views found under a given source view: the
 * constructor looks up each required view by id, casts it to the field's type, stores it on the
 * activity and then attaches listeners. Edits in the content field reach onTextChange, while taps
 * on the add-image view and the submit button both go to onViewClicked, which has to tell them
 * apart by view id. unbind undoes every binding and listener and may run only once.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.morelib.R;
import com.fenmevan.provider.viewProvider.LineBreakLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept together with the watcher below so unbind can remove this exact watcher instance from the
   * same view.
   */
  private View etContentView;

  private TextWatcher etContentTextWatcher;

  /**
   * Kept only so unbind can detach the click listener; the activity's ivAdd field is cleared
   * separately.
   */
  private View ivAddView;

  private View btnSubmitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the source has no view with this id; the quoted description names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChange'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, so the activity receives the Editable once each edit has
    // been applied.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.txtShow = Utils.findRequiredViewAsType(source, R.id.txt_show, "field 'txtShow'", TextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after an
    // accepted click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.llAddimg = Utils.findRequiredViewAsType(source, R.id.ll_addimg, "field 'llAddimg'", LineBreakLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", ImageButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.txtShow = null;
    target.txtNum = null;
    target.ivAdd = null;
    target.btnDelete = null;
    target.llAddimg = null;
    target.btnSubmit = null;
    target.tvSize = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    // The anonymous listeners capture target, so removing them drops the views' references back to
    // the activity.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
