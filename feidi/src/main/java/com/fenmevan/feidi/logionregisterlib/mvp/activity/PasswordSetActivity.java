/*
 * Screen where a user sets a password, in one of two modes chosen by an Intent extra: after
 * registration, or after a forgotten password, where the mobile number also travels in the Intent.
 * initData reads the mode, then initView shapes the header for that mode and attaches a focus
 * listener and a text watcher to the password field. Each edit re-checks two password rules, ticks
 * their check boxes and enables the submit view only when both pass. Tapping it validates again
 * and hands the password to the presenter, whose success callback closes the screen. Any other
 * mode value logs an error and finishes.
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
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.R2;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordSetContract;
import com.fenmevan.feidi.logionregisterlib.mvp.presenter.PasswordSetPresenter;
import com.fenmevan.feidi.logionregisterlib.view.TextColorChangeTextView;
import com.fenmevan.provider.baseActivity.BaseGetTaskMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import javax.inject.Inject;

import unnamed.AdValidator;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.PasswordSetComponent;
import unnamed.PasswordSetModule;
import unnamed.ValidationUtils;
import unnamed.ViewClickListener;

public class PasswordSetActivity extends BaseGetTaskMvpActivity<PasswordSetPresenter> implements PasswordSetContract.View {

    @BindView(R2.id.tv_notice)
    TextView tvNotice;
    @BindView(R2.id.rioet_password)
    EditText rioetPassword;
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

    /**
     * Mode values carried in the "mode" extra; -1 is the default when the extra is missing and
     * matches neither case.
     */
    private static final int MODE_PASSWORD_FORGET_SET = 2000;
    private static final int MODE_PASSWORD_REGISTER_SET = 1000;
    private int mode = -1;
    private HeaderHolder headerHolder;
    private LoadingDialog waiting;
    @Inject
    public AppManager appManager;

    /**
     * Register mode puts no mobile extra, since setPwdById sends only the password.
     */
    public static Intent getPasswordRegisterSetIntent(Context context) {
        Intent intent = new Intent(context, PasswordSetActivity.class);
        intent.putExtra("mode", MODE_PASSWORD_REGISTER_SET);
        return intent;
    }

    /**
     * Forget mode needs the mobile, which setPwdByMobile reads back from the Intent at submit
     * time.
     */
    public static Intent getPasswordForgetSetIntent(Context context, String mobile) {
        Intent intent = new Intent(context, PasswordSetActivity.class);
        intent.putExtra("mode", MODE_PASSWORD_FORGET_SET);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PasswordSetComponent.builder()
                .appComponent(appComponent)
                .passwordSetModule(new PasswordSetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable final Bundle savedInstanceState) {
        return R.layout.activity_password_operation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run before initView, whose switch depends on the mode.
        mode = getIntent().getIntExtra("mode", -1);
        initView();
    }

    private void initView() {
        headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "");

        rioetPassword.setOnFocusChangeListener(focusChangeListener);
        rioetPassword.addTextChangedListener(watcher);
        switch (mode) {
            case MODE_PASSWORD_REGISTER_SET:
                // Both modes pass null here to remove the back button, in line with onBackPressed,
                // which ignores the back key.
                headerHolder.setLeftButton((Drawable) null, (View.OnClickListener) null);
                headerHolder.setTitle("设置密码");
                // Only register mode offers this right-hand header action; it finishes without
                // setting a password or a result.
                headerHolder.setRightText("跳过", new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        finish();
                    }
                });

                llRequirements.setVisibility(View.VISIBLE);
                tvOperation.setText("登录");
                break;
            case MODE_PASSWORD_FORGET_SET:
                headerHolder.setLeftButton((Drawable) null, (View.OnClickListener) null);
                headerHolder.setTitle("设置密码");
                llRequirements.setVisibility(View.VISIBLE);
                tvOperation.setText("登录");
                break;
            default:
                LogUtils.logError(TAG, "mode is error");
                finish();
                break;
        }
    }

    @OnClick(R2.id.tv_operation)
    public void onViewClicked(View view) {
        operation();
    }

    private void operation() {
        switch (mode) {
            case MODE_PASSWORD_REGISTER_SET:
                setPwdById();
                break;
            case MODE_PASSWORD_FORGET_SET:
                setPwdByMobile();
                break;
            default:
                LogUtils.logError(TAG, "mode is error");
                finish();
                break;
        }
    }

    /**
     * Register mode: the password alone is checked by ValidationUtils.checkPassword, and if that
     * fails nothing is sent.
     */
    private void setPwdById() {
        String password = rioetPassword.getText().toString();
        if (!ValidationUtils.checkPassword(self, password)) {
            return;
        }
        mPresenter.setPwdById(password);
    }

    @Override
    public void onSetPwdByIdResultResultSuccessful() {
        // RESULT_OK tells a caller that started this screen for a result that the password was
        // stored; the header's right action finishes without it, leaving the default cancelled
        // result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setPwdByMobile() {
        // The mobile is checked before the password, so an invalid number stops the request even
        // when the password is fine.
        String mobile = getIntent().getStringExtra("mobile");
        if (!AdValidator.isValidMobile(self, mobile)) {
            return;
        }

        String password = rioetPassword.getText().toString();
        if (!ValidationUtils.checkPassword(self, password)) {
            return;
        }
        mPresenter.setPwdByMobile(mobile, password);
    }

    @Override
    public void onSetPwdByMobileResultSuccessful(String password) {
        // Closes InputMobileActivity through the AppManager as well as this screen once the
        // password is set.
        appManager.killActivity(InputMobileActivity.class);
        finish();
    }

    /**
     * Does not call super, so the back key has no effect; the screen closes only through the
     * finish() calls in this class.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Shows the notice only while the password field has focus; INVISIBLE rather than GONE keeps
     * its space in the layout, so nothing shifts.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                tvNotice.setVisibility(View.VISIBLE);
            } else {
                tvNotice.setVisibility(View.INVISIBLE);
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
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including deletions, so the submit state always matches the
            // current text.
            setOperationEnable();
        }
    };

    /**
     * Example: if a password passes only the left rule, left is true and right is false, so the
     * left box is ticked and tvOperation stays disabled until both rules hold.
     */
    private void setOperationEnable() {
        String password = rioetPassword.getText().toString();
        boolean left = ValidationUtils.PasswordRules.checkLeftRequirement(password);
        boolean right = ValidationUtils.PasswordRules.checkRightRequirement(password);
        cbLeftRequirements.setChecked(left);
        cbRightRequirements.setChecked(right);
        tvOperation.setEnabled(left && right);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }

    /**
     * If a dialog reference already exists (hideLoading dismisses but keeps it), the dialog is
     * dismissed if still showing and the reference dropped, then the method calls itself once.
     * That second call sees null and creates a fresh dialog, so at most one dialog is held.
     */
    private void showWait() {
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
        // The reference is kept after dismissal; showWait clears it on its next call.
        if (waiting != null) {
            waiting.dismiss();
        }
    }
}
