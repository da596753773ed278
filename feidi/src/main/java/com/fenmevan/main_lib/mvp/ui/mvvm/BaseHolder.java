/*
 * Base for holder objects that register as lifecycle observers of their view when that view is a
 * LifecycleOwner. The view is kept as MainContract.View only if it implements that interface.
 */
package com.fenmevan.main_lib.mvp.ui.mvvm;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;
import com.fenmevan.main_lib.mvp.contract.MainContract;

public class BaseHolder<V extends IView> implements LifecycleObserver {
    public MainContract.View view;

    public BaseHolder(V view) {
        // A null view, or one that is not a MainContract.View, leaves the view field null. A null
        // view also skips lifecycle registration.
        if (view instanceof MainContract.View) {
            this.view = (MainContract.View) view;
        }
        if (view == null) {
            return;
        }
        observeLifecycle(view);
    }

    public void observeLifecycle(V view) {
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }
}
