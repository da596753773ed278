// Stand-in for MVPArms' IView (me.jessyan:arms, not served).
package com.jess.arms.mvp;

import android.support.annotation.NonNull;

/** What a presenter calls on its screen. Loading and closing do nothing unless the screen says otherwise. */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    default void killMyself() {
    }
}
