// Stand-in for MVPArms' BaseFragment (me.jessyan:arms, not served).
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.mvp.IPresenter;

import javax.inject.Inject;

/**
 * FragmentLifecycle injects the presenter (setupFragmentComponent), binds the view from initView with
 * ButterKnife and calls initData. The presenter ends with the fragment.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment {
    /**
     * Unlike MVPArms' BaseFragment, this stub has no provideCache and no lifecycle subject for
     * RxLifecycle; it only keeps the presenter and the context.
     */
    protected final String TAG = this.getClass().getSimpleName();
    @Inject
    @Nullable
    protected P mPresenter;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
