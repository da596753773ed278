/*
 * Binds the four splash views into SplashActivity's fields from a source view and clears them
 * again on unbind. The constructor fills the fields, and unbind may run once, after which they are
 * null.
 */
package com.fenmevan.splash.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevan.splash.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, and the quoted field name
    // appears in that error.
    target.flDefaultLayout = Utils.findRequiredViewAsType(source, R.id.ll_default_layout, "field 'flDefaultLayout'", FrameLayout.class);
    target.ivAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
    target.btnJump = Utils.findRequiredViewAsType(source, R.id.btn_jump, "field 'btnJump'", Button.class);
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'rlAdLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flDefaultLayout = null;
    target.ivAdImg = null;
    target.btnJump = null;
    target.rlAdLayout = null;
  }
}
