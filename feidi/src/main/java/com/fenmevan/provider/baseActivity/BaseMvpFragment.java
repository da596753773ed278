package com.fenmevan.provider.baseActivity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

/** The app's fragments: an MVPArms fragment that is its presenter's view. */
public abstract class BaseMvpFragment<P extends IPresenter> extends BaseFragment<P> implements IView {

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
