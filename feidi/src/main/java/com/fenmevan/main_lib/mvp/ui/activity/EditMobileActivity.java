/*
 * Shows the user's stored mobile number in masked form and opens BindNewMobileActivity when the
 * edit button is tapped. Dagger injection runs through setupActivityComponent, and initView
 * supplies the layout. Then initData builds the header and fills tvMobile, which ButterKnife has
 * already bound by that point.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.EditMobileContract;
import com.fenmevan.main_lib.mvp.presenter.EditMobilePresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import unnamed.AdValidator;
import unnamed.EditMobileComponent;
import unnamed.UserSession;

public class EditMobileActivity extends BaseMvpActivity<EditMobilePresenter> implements EditMobileContract.View {

    @BindView(R2.id.tvMobile)
    TextView tvMobile;
    @BindView(R2.id.tvEdit)
    TextView tvEdit;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        EditMobileComponent
                .builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_mobile;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "修改个人信息");
        headerHolder.setLeftIcon(getResources().getDrawable(R.drawable.login_header_left_back));
        // Falls back to an empty string when no mobile number is stored; that value goes to
        // maskMobile as is.
        String mobile = UserSession.getInstance().getString("mobile", "");
        tvMobile.setText(AdValidator.maskMobile(mobile));

    }

    /**
     * The tapped view arrives from the binding class but is not used. startActivity expects no
     * result back, so this screen does not refresh itself after a new number is bound.
     */
    @OnClick(R2.id.tvEdit)
    public void onViewClicked(View view) {
        startActivity(new Intent(self, BindNewMobileActivity.class));
    }
}
