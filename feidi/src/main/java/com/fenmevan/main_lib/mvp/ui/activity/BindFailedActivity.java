/*
 * Shows the result screen that BindNewMobileActivity starts when its presenter reports that
 * launching SMS verification should not happen. It sets up a header with a title and a back icon,
 * and the operation view only closes the screen. No presenter call is made here.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.BindFailedContract;
import com.fenmevan.main_lib.mvp.presenter.BindFailedPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import unnamed.BindFailedComponent;

public class BindFailedActivity extends BaseMvpActivity<BindFailedPresenter> implements BindFailedContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        BindFailedComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_failed;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The header is built from the activity's own layout, so setupHeader must run after the
        // content view from initView is in place.
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "修改个人信息");
        headerHolder.setLeftIcon(getResources().getDrawable(R.drawable.login_header_left_back));
    }


    /**
     * The tv_operation view just finishes the activity, returning the user to the screen below.
     */
    @OnClick(R2.id.tv_operation)
    public void onViewClicked() {
        finish();
    }

}
