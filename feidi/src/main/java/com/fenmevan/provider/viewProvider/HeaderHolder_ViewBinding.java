/*
 * ButterKnife binding for HeaderHolder. The constructor finds each view by id in source and
 * assigns it to the matching holder field. unbind nulls those fields and drops the target, so the
 * holder no longer keeps the views.
 */
package com.fenmevan.provider.viewProvider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.provider.R;

public class HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder target;

  /**
   * Every view is required, so a missing id, or a view of the wrong type, makes this constructor
   * throw.
   */
  @UiThread
  public HeaderHolder_ViewBinding(HeaderHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.header_layout, "field 'root'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
    target.rightBtn1 = Utils.findRequiredViewAsType(source, R.id.right_btn_1, "field 'rightBtn1'", ImageButton.class);
    target.rightBtn2 = Utils.findRequiredViewAsType(source, R.id.right_btn_2, "field 'rightBtn2'", ImageButton.class);
    target.rightBtn2Pao = Utils.findRequiredView(source, R.id.right_btn_2_pao, "field 'rightBtn2Pao'");
    target.leftBtnPao = Utils.findRequiredView(source, R.id.left_btn_pao, "field 'leftBtnPao'");
    target.rightTextBtn = Utils.findRequiredViewAsType(source, R.id.right_text_btn, "field 'rightTextBtn'", Button.class);
    target.bottom_line = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottom_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderHolder target = this.target;
    // A second unbind throws, which is why HeaderHolder clears its unbinder reference after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.titleTv = null;
    target.leftBtn = null;
    target.rightBtn1 = null;
    target.rightBtn2 = null;
    target.rightBtn2Pao = null;
    target.leftBtnPao = null;
    target.rightTextBtn = null;
    target.bottom_line = null;
  }
}
