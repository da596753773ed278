/*
 * Lets the user enter a new mobile number, enables the operation view only once the field holds 11
 * digits, and asks the presenter to send a verification code. A click strips spaces, validates the
 * number, and rejects the number already stored in UserSession before calling
 * sendMsgByChangeMobile. The presenter answers through toLaunchActivity, which opens SMS
 * verification for the entered number or BindFailedActivity. The showLoading and hideLoading
 * overrides pair the base behaviour with a loading dialog held in waiting.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.BindNewMobileContract;
import com.fenmevan.main_lib.mvp.presenter.BindNewMobilePresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import unnamed.AdValidator;
import unnamed.BindNewMobileComponent;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.MobileWatcher;
import unnamed.UserSession;

public class BindNewMobileActivity extends BaseMvpActivity<BindNewMobilePresenter> implements BindNewMobileContract.View {


    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.rioet_mobile)
    RightIconOperationEditText rioetMobile;
    @BindView(R2.id.tv_operation)
    TextView tvOperation;
    private LoadingDialog waiting;
    /**
     * Runs after every edit: the tvPhone label appears whenever the field has any text, and the
     * operation view is enabled at full opacity only when couldOperation holds.
     */
    private MobileWatcher watcher = new MobileWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            tvPhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            if (couldOperation()) {
                tvOperation.setEnabled(true);
                tvOperation.setAlpha(1.0f);
            } else {
                tvOperation.setEnabled(false);
                tvOperation.setAlpha(0.5f);
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        BindNewMobileComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_new_mobile;
    }

    /**
     * 判断手机号是否输入完成
     */
    private boolean couldOperation() {
        // Spaces are ignored, so a field showing "123 4567 8901" counts as 11 digits and enables
        // the button, while 10 or 12 digits do not.
        return rioetMobile.getText().toString().replace(" ", "").length() == 11;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "绑定手机号");
        headerHolder.setLeftIcon(getResources().getDrawable(R.drawable.login_header_left_back));
        watcher.bindTo(rioetMobile);
        // The watcher is bound to the field before it is added as a listener, so its
        // afterTextChanged can react from the first edit.
        rioetMobile.addTextChangedListener(watcher);//为当前的输入框添加文本变化监听

    }

    @OnClick(R2.id.tv_operation)
    public void onViewClicked() {
        // Strips spaces exactly as couldOperation does, so the number validated and sent matches
        // the one that enabled the button.
        String phoneNum = rioetMobile.getText().toString().replace(" ", "");

        // A failed check returns here, so no request is sent.
        if (!AdValidator.checkMobile(self, phoneNum)) {
            return;
        }
        // Compared with the number saved in the session under "mobile"; the same number is refused
        // before any request is made.
        if (UserSession.getInstance().getString("mobile", "").equals(phoneNum)) {
            showMessage("新旧手机号不能相同");
            return;
        }
        //发送验证码
        mPresenter.sendMsgByChangeMobile(phoneNum);


    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }


    /**
     * If a dialog already exists, it is dismissed when showing and dropped, and the method calls
     * itself once more. The second call finds null and creates a fresh dialog, so recursion never
     * goes deeper than two calls.
     */
    private void showWait() {
        if (waiting == null) {
            waiting = DialogUtils.createLoadingDialog(this);
        } else {
            if (waiting.isShowing()) {
                waiting.dismiss();
            }
            waiting = null;
            showWait();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Dismisses but keeps the reference; the next showWait sees it non-null and replaces it
        // with a new dialog.
        if (waiting != null) waiting.dismiss();
    }

    @Override
    public void toLaunchActivity(boolean launch) {
        if (launch) {
            ARouter.getInstance()
                    .build("/loginregist/SMSVerificationActivity")
                    .withString("mobile", rioetMobile.getText().toString().replace(" ", ""))
                    .withInt("mode", 2000)
                    .withBoolean("editMobile", true)
                    .navigation(this);
        } else {
            startActivity(new Intent(self, BindFailedActivity.class));
        }
    }
}
