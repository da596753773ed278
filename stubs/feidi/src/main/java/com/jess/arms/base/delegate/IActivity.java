// Stand-in for MVPArms' IActivity (me.jessyan:arms, not served).
package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;

/** What ActivityLifecycle and BaseActivity call on a screen. */
public interface IActivity {
    /** Builds the screen's Dagger component and injects the screen (its presenter). */
    void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The layout to show, or 0 when the screen sets its content itself. */
    int initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);
}
