/*
 * Drives the second step of password recovery: the screen takes a mobile number from its launch
 * intent, starts a resend countdown at once, and submits the SMS code as soon as six characters
 * are typed. The countdown helper reports start, tick and finish to a listener that recolours and
 * relabels the resend button. Tapping that button while the countdown runs only toasts its current
 * label; otherwise it asks the presenter to resend. Presenter results come back through the
 * contract methods, and loading state is mirrored in a single wait dialog.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.R2;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.ForgetPasswordSMSVerificationContract;
import com.fenmevan.feidi.logionregisterlib.mvp.presenter.ForgetPasswordSMSVerificationPresenter;
import com.fenmevan.feidi.logionregisterlib.view.IntervalEditText;
import com.fenmevan.provider.baseActivity.BaseGetTaskMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import unnamed.ForgetPasswordComponent;
import unnamed.ForgetPasswordModule;
import unnamed.OperationPersonManager;
import unnamed.CheckUtils;
import unnamed.CountDownHelper;
import unnamed.AdValidator;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.DensityUtils;

public class ForgetPasswordSMSVerificationActivity extends BaseGetTaskMvpActivity<ForgetPasswordSMSVerificationPresenter> implements ForgetPasswordSMSVerificationContract.View {

    /**
     * Builds the launch intent. initData reads the same "mobile" extra back and finishes the
     * screen if it is missing or empty.
     */
    public static Intent getIntent(Context context, String mobile) {
        Intent intent = new Intent(context, ForgetPasswordSMSVerificationActivity.class);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @BindView(R2.id.tv_notice)
    TextView tvNotice;
    @BindView(R2.id.iet_verification_code)
    IntervalEditText ietVerificationCode;
    @BindView(R2.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R2.id.ll_bg)
    LinearLayout llBg;

    private String mobile;
    private LoadingDialog waiting;

    private HeaderHolder headerHolder;

    private CountDownHelper countDownHelper;
    /**
     * Each callback tests the button for null because the view binding sets it to null on unbind.
     * For example, a tick of 42 shows "42" followed by the wait suffix string.
     */
    CountDownHelper.CountingListener countingListener = new CountDownHelper.CountingListener() {
        @Override
        public void onCountingStart() {
            if (tvGetVerificationCode != null) {
                tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_gray_999999));
            }
        }

        @Override
        public void onCountingTick(int seconds) {
            if (tvGetVerificationCode != null) {
                tvGetVerificationCode.setText(seconds + getString(R.string.wait_get_verification_code));
            }
        }

        @Override
        public void onCountingFinish() {
            if (tvGetVerificationCode != null) {
                tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_theme_first));
                tvGetVerificationCode.setText(getString(R.string.click_repeat_get_verification_code));
            }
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
        public void afterTextChanged(Editable editable) {
            // Submits when the text reaches exactly six characters, e.g. on the sixth digit of
            // 123456. Clearing the field after a failed check gives length 0, so nothing is
            // resubmitted.
            if (editable.toString().length() == 6) {
                verifyUserVerificationCode(editable.toString());
            }
        }
    };


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ForgetPasswordComponent
                .builder()
                .appComponent(appComponent)
                .forgetPasswordModule(new ForgetPasswordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_forget_password_smsverification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without a mobile number nothing can be sent or checked, so the screen finishes before
        // any view setup or countdown, and countDownHelper stays null.
        mobile = getIntent().getStringExtra("mobile");
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.log(TAG, "mobile is error");
            finish();
            return;
        }
        initView();
        startCountDown();
    }

    private void initView() {
        headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "短信验证");
        headerHolder.setLeftIcon(getResources().getDrawable(R.drawable.login_header_left_back));
        tvNotice.setText(CheckUtils.formatMobileNotice(mobile));
        ietVerificationCode.addTextChangedListener(watcher);
        // Touching the background takes focus off the code field and hides the keyboard. Returning
        // false leaves the touch unconsumed.
        llBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ietVerificationCode.clearFocus();
                InputMethodManager imm = (InputMethodManager) MiuBaseApp.self.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(ietVerificationCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        showKeyBroad();
    }

    private void showKeyBroad() {
        AdValidator.showKeyboard(this, this, true, ietVerificationCode);
        // Places the cursor after any text already in the code field.
        ietVerificationCode.setSelection(ietVerificationCode.getText().toString().length());
    }

    private void startCountDown() {
        // The first countdown length comes from the record OperationPersonManager keeps for this
        // mobile, not from a fixed value. Only a later successful resend uses 60.
        int countDownTime = OperationPersonManager.getInstance().getCodeRecord(mobile).getCountDownTime();
        countDownHelper = new CountDownHelper(this, countDownTime);
        countDownHelper.setCountingListener(countingListener);
        countDownHelper.start();
    }


    @OnClick(R2.id.tv_get_verification_code)
    public void onViewClicked() {
        // While counting, the button text already shows the remaining seconds, so the toast
        // repeats it instead of sending another request.
        if (countDownHelper.isCounting()) {
            DensityUtils.showToast(self, tvGetVerificationCode.getText().toString(), Toast.LENGTH_SHORT);
        } else {
            getUserVerificationCode();
        }
    }

    private void getUserVerificationCode() {
        // The number is checked before every request, and nothing is sent if the check fails.
        if (!AdValidator.checkMobile(self, mobile)) return;
        mPresenter.getUserVerificationCode(mobile);
    }


    @Override
    public void onGetUserVerificationCodeResultSuccessful() {
        // After a successful resend the countdown always restarts from 60 seconds, reusing the
        // same helper and listener.
        countDownHelper.setCountDownTime(60);
        countDownHelper.start();
    }

    private void verifyUserVerificationCode(String smsCode) {
        if (!AdValidator.checkMobile(self, mobile)) return;
        // Both checks must pass before the presenter is called. The code is checked against a
        // length of 6, which matches the watcher's trigger.
        if (!CheckUtils.checkVerificationCode(self, smsCode, 6)) return;
        mPresenter.VerifyVerificationCode(mobile, smsCode);
    }

    @Override
    public void onVerifyUserVerificationCodeResultSuccessful(String smsCode) {
        // Passes the verified code to the password-set screen, then reports RESULT_OK to the
        // caller before finishing.
        startActivity(PasswordSetActivity.getPasswordForgetSetIntent(self, smsCode));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onVerifyUserVerificationCodeResultFailure() {
        // Clearing the field lets the user type a new code. The watcher sees an empty string and
        // does nothing.
        ietVerificationCode.setText("");
        ietVerificationCode.clearFocus();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }


    /**
     * Keeps at most one wait dialog. An existing one is dismissed and dropped, and the recursive
     * call then takes the null branch to show a fresh one, so it recurses only once.
     */
    private void showWait() {
        if (waiting == null) {
            waiting = DialogUtils.showWaitDialog(this);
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
        // Dismisses the dialog but keeps the reference. The next showWait dismisses it again if it
        // is still showing and then replaces it.
        if (waiting != null) waiting.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks and messages stops further countdown work after the
        // screen is gone. The helper is then dropped.
        if (countDownHelper != null) {
            countDownHelper.removeCallbacksAndMessages(null);
        }
        countDownHelper = null;
    }

}
