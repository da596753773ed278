// Stand-in for MVPArms' ArmsUtils (me.jessyan:arms, not served).
package com.jess.arms.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

/** The AppComponent of any context's app. */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    /** The context's Application must be an {@link App}. */
    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }
}
