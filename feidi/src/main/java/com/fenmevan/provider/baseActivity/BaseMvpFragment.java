/*
 * Gives the app's fragments a typed handle on their host activity while they are attached, and
 * shows presenter messages as short toasts.
 */
package com.fenmevan.provider.baseActivity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

/** The app's fragments: an MVPArms fragment that is its presenter's view; activity is its screen while attached. */
public abstract class BaseMvpFragment<P extends IPresenter> extends BaseFragment<P> implements IView {
    protected FragmentActivity activity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The cast assumes the host is a FragmentActivity. The field is null before attach and
        // after detach, so late callbacks must check it.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Skips the toast when the fragment has no context, as after detaching.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
