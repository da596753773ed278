/*
 * Looks up the ib_location button in the fragment's view and stores it in ibLocation. Its clicks
 * are forwarded to onViewClicked through a debouncing listener. unbind reverses both steps and may
 * run only once per binding.
 */
package com.fenmevan.main_lib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class MeetAirportFragment_ViewBinding implements Unbinder {
  private MeetAirportFragment target;

  /**
   * Kept so unbind can still reach the button after the fragment's own field has been nulled.
   */
  private View viewIbLocation;

  @UiThread
  public MeetAirportFragment_ViewBinding(final MeetAirportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_location, "field 'ibLocation' and method 'onViewClicked'");
    target.ibLocation = Utils.castView(view, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
    viewIbLocation = view;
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
    MeetAirportFragment target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLocation = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // fragment reachable.
    viewIbLocation.setOnClickListener(null);
    viewIbLocation = null;
  }
}
