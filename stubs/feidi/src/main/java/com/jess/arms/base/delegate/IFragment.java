// Stand-in for MVPArms' IFragment (me.jessyan:arms, not served).
package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;

/** What FragmentLifecycle and BaseFragment call on a fragment. */
public interface IFragment {
    void setupFragmentComponent(@NonNull AppComponent appComponent);

    View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /** Hands the fragment data from its host. */
    void setData(@Nullable Object data);
}
