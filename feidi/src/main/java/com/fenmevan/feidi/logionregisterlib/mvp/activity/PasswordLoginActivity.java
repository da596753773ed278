/*
 * Password login screen for a mobile number passed in the "mobile" extra, which getIntent builds;
 * without that number the screen closes at once. The password watcher enables the login button for
 * lengths of 8 to 16 characters, and three buttons ask the presenter to log in, to send a code for
 * password recovery, or to check the number and request an SMS login code. Presenter callbacks
 * then close the mobile-input screen and show an ad after login, or open the forgot-password or
 * SMS screen. An OK result from a launched screen also closes this one.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.R2;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordLoginContract;
import com.fenmevan.feidi.logionregisterlib.mvp.presenter.PasswordLoginPresenter;
import com.fenmevan.feidi.logionregisterlib.view.TextColorChangeTextView;
import com.fenmevan.provider.baseActivity.BaseGetTaskMvpActivity;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import javax.inject.Inject;

import unnamed.AdValidator;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.PasswordLoginComponent;
import unnamed.PasswordLoginModule;

public class PasswordLoginActivity extends BaseGetTaskMvpActivity<PasswordLoginPresenter> implements PasswordLoginContract.View {

    @BindView(R2.id.rioet_password)
    EditText rioetPassword;
    @BindView(R2.id.tv_notice)
    TextView tvNotice;
    @BindView(R2.id.cb_left_requirements)
    CheckBox cbLeftRequirements;
    @BindView(R2.id.ll_left_requirements)
    LinearLayout llLeftRequirements;
    @BindView(R2.id.cb_right_requirements)
    CheckBox cbRightRequirements;
    @BindView(R2.id.ll_right_requirements)
    LinearLayout llRightRequirements;
    @BindView(R2.id.ll_requirements)
    LinearLayout llRequirements;
    @BindView(R2.id.tv_operation)
    TextView tvOperation;
    @BindView(R2.id.tv_left_operation)
    TextColorChangeTextView tvLeftOperation;
    @BindView(R2.id.tv_right_operation)
    TextColorChangeTextView tvRightOperation;
    @BindView(R2.id.rl_bottom_operation)
    RelativeLayout rlBottomOperation;

    @Inject
    public AppManager appManager;

    private static final int REQUEST_CODE_VERIFICATION_LOGIN = 6000;//接收验证码登录回执的请求代码
    private static final int REQUEST_CODE_FORGET_PASSWORD = 5000;//忘记密码请求回执的请求代码

    private String mobile;//手机号
    private HeaderHolder headerHolder;
    private LoadingDialog waiting;

    /**
     * Builds the launching intent; initData reads the same "mobile" key.
     */
    public static Intent getIntent(Context context, String mobile) {
        Intent intent = new Intent(context, PasswordLoginActivity.class);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PasswordLoginComponent.builder().appComponent(appComponent).passwordLoginModule(new PasswordLoginModule(PasswordLoginActivity.this)).build().inject(PasswordLoginActivity.this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_password_operation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An empty or missing number is logged and the screen finishes before initView, so no
        // listeners are attached.
        mobile = getIntent().getStringExtra("mobile");
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.e(TAG, "mobile is error");
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "密码登录");

        // Passes neither an icon nor a listener for the header's left button; with the empty
        // onBackPressed, the back key does not leave this screen.
        headerHolder.setLeftButton((Drawable) null, (View.OnClickListener) null);
        rioetPassword.setOnFocusChangeListener(focusChangeListener);
        rioetPassword.addTextChangedListener(watcher);

        // The shared layout's letter and digit row is hidden here; login checks only the length.
        llRequirements.setVisibility(View.GONE);

        tvOperation.setText("登录");

        // Shows the bottom row that holds the forgot-password and SMS-login actions.
        rlBottomOperation.setVisibility(View.VISIBLE);
        tvLeftOperation.setText("忘记密码？");
        tvRightOperation.setText("短信登录");
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Unlike the change screen, the notice is hidden again whenever the field loses focus.
            tvNotice.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Inclusive range: 7 characters disable the button, 8 and 16 enable it, and 17 disable
            // it again.
            tvOperation.setEnabled((s.toString().length() >= 8 && s.toString().length() <= 16));
        }
    };

    @Override
    public void onBackPressed() {
    }

    @OnClick({R2.id.tv_operation, R2.id.tv_left_operation, R2.id.tv_right_operation})
    public void onViewClicked(View view) {
        //登录
        if (view == tvOperation) {
            passwordLogin();
        }
        //忘记密码
        if (view == tvLeftOperation) {
            getUserVerificationCode();
        }
        //短信登录
        if (view == tvRightOperation) {
            getVerificationCodeJudeMobile();
        }
    }

    //登录
    private void passwordLogin() {
        // The stored number is checked again before each request, and an empty password is
        // rejected with a toast.
        if (!AdValidator.checkMobile(self, mobile)) return;
        String password = rioetPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DensityUtils.showToast(self, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        mPresenter.passwordLogin(mobile, password);
    }

    @Override
    public void onPasswordLoginResultSuccessful() {
        // After a successful login, removes the mobile-input screen from the activity stack, asks
        // the common service to show an ad, and closes this screen.
        appManager.killActivity(InputMobileActivity.class);
        ARouter.getInstance().navigation(CommonService.class).showAd();
        finish();
    }


    //忘记密码
    private void getUserVerificationCode() {
        if (!AdValidator.checkMobile(self, mobile)) return;
        mPresenter.sendUserVerificationCode(mobile);
    }

    @Override
    public void onGetUserVerificationCodeResultSuccessful(String token) {
        // Opens the forgot-password SMS screen with the token from the presenter; an OK result
        // from it closes this screen through onActivityResult.
        Intent forgetPasswordSMSVerificationActivityIntent = ForgetPasswordSMSVerificationActivity.getIntent(self, token);
        ForgetPasswordSMSVerificationActivity.getIntent(self, token);
        startActivityForResult(forgetPasswordSMSVerificationActivityIntent, REQUEST_CODE_FORGET_PASSWORD);
    }

    //短信登录
    private void getVerificationCodeJudeMobile() {
        if (!AdValidator.checkMobile(self, mobile)) return;
        mPresenter.getVerificationCodeAndJudgeMobile(mobile);

    }

    @Override
    public void onGetVerificationCodeAndJudgeMobileResultSuccessful(String mobile) {
        // Opens the SMS login screen for the number the presenter returns, then closes this
        // screen.
        Intent smsVerificationActivityIntent = SMSVerificationActivity.getLoginIntent(self, mobile, true);
        startActivityForResult(smsVerificationActivityIntent, REQUEST_CODE_VERIFICATION_LOGIN);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not told apart: an OK result from either launched screen ends this
        // one, and other results leave it open.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }

    /**
     * Same replacement logic as the change screen: an existing dialog is dismissed and dropped,
     * and one recursive call creates a new one.
     */
    private void showWait() {
        if (null == waiting) {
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
        if (null != waiting) {
            waiting.dismiss();
        }
    }
}
