/*
 * Screen where the user enters an SMS code sent to a mobile number, used for login, registration,
 * a flow carrying a thirdId extra, and a flow flagged by editMobile. initData requires the mobile,
 * reads the other extras, builds the view and starts the resend countdown at once. The code field
 * auto-submits at six characters; operation validates the code and calls the presenter's
 * changeMobile or validate, whose callbacks either clear the field or close the screen. A resend
 * is allowed only after the countdown ends, and the request it sends depends on thirdId and
 * editMobile.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.R2;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.SMSVerificationContract;
import com.fenmevan.feidi.logionregisterlib.mvp.presenter.SMSVerificationPresenter;
import com.fenmevan.provider.baseActivity.BaseGetTaskMvpActivity;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import javax.inject.Inject;

import unnamed.AdValidator;
import unnamed.CountDownHelper;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.OperationPersonManager;
import unnamed.SmsVerificationComponent;
import unnamed.SmsVerificationModule;
import unnamed.ValidationUtils;

@Route(path = "/loginregist/SMSVerificationActivity")
public class SMSVerificationActivity extends BaseGetTaskMvpActivity<SMSVerificationPresenter> implements SMSVerificationContract.View {
    @BindView(R2.id.tv_notice)
    TextView tvNotice;
    @BindView(R2.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R2.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R2.id.tv_operation)
    TextView tvOperation;
    @BindView(R2.id.tv_right_operation)
    TextView tvRightOperation;

    /**
     * Label restored on the resend view when the countdown ends; set in initView to the same
     * string in both modes.
     */
    private String getVerificationCodeShowContent;
    private CountDownHelper countDownHelper;

    private HeaderHolder headerHolder;
    private static final int MODE_LOGIN = 2000;
    private static final int MODE_REGISTER = 1000;

    private int mode = -1;
    private String mobile;
    /**
     * These "" defaults are overwritten in initData by getStringExtra, which returns null when the
     * extra is absent, so both may be null afterwards.
     */
    private String thirdId = "";
    private String type = "";
    private LoadingDialog waiting;
    /**
     * Selects a fixed 60-second countdown and the presenter's sendMsgByChangeMobile and
     * changeMobile calls instead of the default paths.
     */
    private boolean editMobile;
    @Inject
    public AppManager appManager;

    public static Intent getLoginIntent(Context context, String mobile, boolean hadPassword) {
        Intent intent = new Intent(context, SMSVerificationActivity.class);
        intent.putExtra("mode", MODE_LOGIN);
        intent.putExtra("mobile", mobile);
        intent.putExtra("hadPassword", hadPassword);
        return intent;
    }

    public static Intent getRegisterIntent(Context context, String mobile) {
        Intent intent = new Intent(context, SMSVerificationActivity.class);
        intent.putExtra("mode", MODE_REGISTER);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SmsVerificationComponent.builder()
                .appComponent(appComponent)
                .smsVerificationModule(new SmsVerificationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable final Bundle savedInstanceState) {
        return R.layout.activity_smsverification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mobile = getIntent().getStringExtra("mobile");
        // An empty mobile ends the screen before startCountDown runs, which is why onDestroy
        // null-checks countDownHelper.
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.logError(TAG, "mobile is error");
            finish();
            return;
        }
        mode = getIntent().getIntExtra("mode", -1);
        thirdId = getIntent().getStringExtra("thirdId");
        type = getIntent().getStringExtra("type");
        // A missing flag defaults to false, giving the stored countdown length and the validate
        // path.
        editMobile = getIntent().getBooleanExtra("editMobile", false);
        initView();
        startCountDown();
    }

    private void showKeyBroad() {
        AdValidator.showKeyboard(this, this, true, etVerificationCode);
        // Moves the cursor to the end of any existing text so typing appends to it.
        etVerificationCode.setSelection(etVerificationCode.getText().toString().length());
    }

    private void initView() {
        headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "短信验证");
        headerHolder.setLeftIcon(getResources().getDrawable(R.drawable.login_header_left_back));
        String text = getString(R.string.verification_code_send_success) +
                ValidationUtils.maskMobile(mobile);
        int color = getResources().getColor(R.color.color_theme_first);
        tvNotice.setText(ValidationUtils.highlightText(text, 5, text.length(), color));
        etVerificationCode.addTextChangedListener(watcher);
        switch (mode) {
            case MODE_REGISTER:
                tvRightOperation.setVisibility(View.GONE);
                getVerificationCodeShowContent = getString(R.string.repeat_get_verification_code);
                break;
            case MODE_LOGIN:
                // A passenger with a password may log in with it instead.
                tvRightOperation.setVisibility(getIntent().getBooleanExtra("hadPassword", false) ? View.VISIBLE : View.GONE);
                getVerificationCodeShowContent = getString(R.string.repeat_get_verification_code);
                break;
            default:
                finish();
                LogUtils.logError(TAG, "mode is error");
                break;
        }
        showKeyBroad();
    }

    private void startCountDown() {
        // Non-edit flows take the countdown length that OperationPersonManager holds for this
        // mobile; editMobile ignores it and uses 60.
        int countDownTime = OperationPersonManager.getInstance().getOperationPerson(mobile).getCountDownTime();
        int seconds;
        seconds = editMobile ? 60 : countDownTime;
        countDownHelper = new CountDownHelper(this, seconds);
        countDownHelper.setCountingListener(countingListener);
        countDownHelper.start();
    }

    @OnClick({R2.id.tv_get_verification_code, R2.id.tv_operation, R2.id.tv_right_operation})
    public void onViewClicked(View view) {
        // During the countdown a tap only toasts the view's current label, which is the ticking
        // seconds text, and returns without requesting a code.
        if (view == tvGetVerificationCode) {
            if (countDownHelper == null || !countDownHelper.isCounting()) {
                getVerificationCode();
            } else {
                DensityUtils.showToast(self, tvGetVerificationCode.getText().toString(), Toast.LENGTH_SHORT);
                return;
            }
        }
        if (view == tvOperation) {
            operation();
        }
        // Switches to password login for the same number and closes this screen; in login mode
        // this view is visible only when hadPassword was true.
        if (view == tvRightOperation) {
            startActivity(PasswordLoginActivity.getIntent(self, mobile));
            finish();
        }
    }

    private void getVerificationCode() {
        if (!AdValidator.isValidMobile(self, mobile)) {
            return;
        }
        // Without thirdId the request is getVerificationCodeAndJudgeMobile; with thirdId it is
        // sendMsgByChangeMobile when editMobile is set, otherwise getThirdCode with the type
        // extra.
        if (TextUtils.isEmpty(thirdId)) {
            mPresenter.getVerificationCodeAndJudgeMobile(mobile);
        } else {
            if (editMobile) {
                mPresenter.sendMsgByChangeMobile(mobile);
            } else {
                mPresenter.getThirdCode(mobile, type);
            }
        }
    }

    @Override
    public void onGetVerificationCodeAndJudgeMobileResultSuccessful() {
        // Each successful resend through this path restarts the countdown at a full 60 seconds,
        // whatever the initial length was.
        countDownHelper.setCountDownTime(60);
        countDownHelper.start();
    }

    private void operation() {
        String code = etVerificationCode.getText().toString();
        // The 6 passed here is the same length the watcher waits for before auto-submitting.
        if (!ValidationUtils.checkVerificationCode(self, code, 6)) {
            return;
        }
        if (editMobile) {
            mPresenter.changeMobile(mobile, code);
        } else {
            // The first argument tells the presenter whether this is registration: true only for
            // MODE_REGISTER.
            mPresenter.validate(mode == MODE_REGISTER, mobile, code, type, thirdId);
        }
    }

    @Override
    public void onValidateResultSuccessful(boolean firstLogin) {
        // Closes the mobile-entry screen and asks the CommonService found through ARouter to show
        // an ad before this screen leaves.
        appManager.killActivity(InputMobileActivity.class);
        ARouter.getInstance().navigation(CommonService.class).showAd();
        // A new passenger without a password is offered to set one.
        if (firstLogin) {
            startActivity(PasswordSetActivity.getPasswordRegisterSetIntent(self));
        }
        // setResult must come before finish() for the caller to receive RESULT_OK; the password
        // screen, if any, was started just before.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onValidateResultFailure() {
        // Clearing the field fires the watcher with length 0, so no new submission follows until a
        // fresh code is typed.
        etVerificationCode.setText("");
    }

    /**
     * Drives the resend view's look: grey while counting, with the seconds left before the waiting
     * text, then the theme colour and the resend label once finished.
     */
    private CountDownHelper.CountingListener countingListener = new CountDownHelper.CountingListener() {
        @Override
        public void onCountDownStart() {
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_gray_999999));
        }

        @Override
        public void onCountDownTick(int seconds) {
            // Example: with 42 seconds left the label reads 42 followed by the
            // wait_get_verification_code string.
            tvGetVerificationCode.setText(seconds + getString(R.string.wait_get_verification_code));
        }

        @Override
        public void onCountDownFinish() {
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_theme_first));
            tvGetVerificationCode.setText(getVerificationCodeShowContent);
        }
    };

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }

    private void showWait() {
        // An existing dialog is dismissed if showing and its reference dropped; the recursive call
        // then sees null and creates a new one, so only one dialog is held.
        if (waiting == null) {
            waiting = DialogUtils.showLoadingDialog(this);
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
        if (waiting != null) {
            // Dismissed but kept; showWait drops the reference on its next call.
            waiting.dismiss();
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checked after each edit: reaching exactly six characters submits without a tap,
            // while any other length, shorter or longer, does not.
            if (etVerificationCode.getText().length() == 6) {
                operation();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData returned early on an empty mobile; the release call is skipped in
        // that case.
        if (countDownHelper != null) {
            countDownHelper.release();
        }
        countDownHelper = null;
    }

    @Override
    public boolean clickEmptyHideSoftInput() {
        return true;
    }
}
