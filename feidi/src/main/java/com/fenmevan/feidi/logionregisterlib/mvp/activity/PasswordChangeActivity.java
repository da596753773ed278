/*
 * Drives a password screen with two flows: users who have a password verify the old one and then
 * enter a new one twice, while users without one (the "addPwd" extra set to false) go straight to
 * entering a new password. The step field chooses which page showPage draws, what the back action
 * does and which presenter call the bottom button makes. Text watchers keep the requirement check
 * boxes and the button's enabled state in line with the input, and copy the old password into
 * oldPassword for the later change request. Presenter callbacks move on to the new-password page
 * after verification, or close the screen after a successful change.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.R2;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordChangeContract;
import com.fenmevan.feidi.logionregisterlib.mvp.presenter.PasswordChangePresenter;
import com.fenmevan.provider.baseActivity.BaseGetTaskMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import timber.log.Timber;

import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.PasswordChangeComponent;
import unnamed.PasswordChangeModule;
import unnamed.PasswordValidator;

@Route(path = "/loginregist/PasswordChangeActivity")
public class PasswordChangeActivity extends BaseGetTaskMvpActivity<PasswordChangePresenter> implements PasswordChangeContract.View {

    @BindView(R2.id.rioet_new_password)
    RightIconOperationEditText rioetNewPassword;
    @BindView(R2.id.tv_line1)
    TextView tvLine1;
    @BindView(R2.id.rioet_confirm_new_password)
    RightIconOperationEditText rioetConfirmNewPassword;
    @BindView(R2.id.tv_line2)
    TextView tvLine2;
    @BindView(R2.id.ll_input_new_password)
    LinearLayout llInputNewPassword;
    @BindView(R2.id.tv_notice)
    TextView tvNotice;
    @BindView(R2.id.rioet_password)
    RightIconOperationEditText rioetPassword;
    @BindView(R2.id.ll_input_old_password)
    LinearLayout llInputOldPassword;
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

    private HeaderHolder headerHolder;

    /**
     * Updated by the watcher on every edit of the old-password field; it is written back into that
     * field when the user returns to the verify page, and it is sent with the change request.
     */
    private String oldPassword = "";//老密码

    //页面设置，区分无密码用户和有密码用户的界面
    private static final int STEP_VERIFY_OLD_PASSWORD = 1000;//验证旧密码
    private static final int STEP_SET_PASSWORD = 2000;//设置新密码
    private static final int STEP_ADD_PASSWORD = 3000;//添加密码

    /**
     * Starts at the verify stage; initData switches to STEP_ADD_PASSWORD only when the "addPwd"
     * extra is explicitly false.
     */
    private int step = STEP_VERIFY_OLD_PASSWORD;

    /**
     * Loading dialog for presenter requests; showWait replaces it on each showLoading.
     */
    private LoadingDialog waiting;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills this activity's injected members, with the module bound to this activity as the
        // view.
        PasswordChangeComponent.builder().appComponent(appComponent).passwordChangeModule(new PasswordChangeModule(PasswordChangeActivity.this)).build().inject(PasswordChangeActivity.this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource that the @BindView fields below are looked up in.
        return R.layout.activity_password_change;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Listeners are attached before showPage because showPage sets field text, and those edits
        // must pass through the watchers to set the check boxes and button state.
        initView();
        // The default of true keeps the verify flow when the extra is absent.
        if (!getIntent().getBooleanExtra("addPwd", true)) {
            step = STEP_ADD_PASSWORD;
        }
        showPage();
    }

    private void initView() {
        headerHolder = new HeaderHolder();
        // The title is left empty here; each page sets its own title.
        headerHolder.setupHeader(this, "");

        // The header back button uses the same step-aware back() as the system back key.
        headerHolder.setLeftButton(getResources().getDrawable(R.drawable.login_header_left_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Each field gets the shared focus listener and its own watcher instance, so
        // afterTextChanged can tell which field changed by comparing the wrapped EditText.
        rioetPassword.setClearEditTextFocusChangeListener(focusChangeListener);
        rioetPassword.addTextChangedListener(new PasswordChangeWatcher(rioetPassword));
        rioetNewPassword.setClearEditTextFocusChangeListener(focusChangeListener);
        rioetNewPassword.addTextChangedListener(new PasswordChangeWatcher(rioetNewPassword));
        rioetConfirmNewPassword.setClearEditTextFocusChangeListener(focusChangeListener);
        rioetConfirmNewPassword.addTextChangedListener(new PasswordChangeWatcher(rioetConfirmNewPassword));
    }


    private void showPage() {
        // The add and set stages share one layout; they differ only in what the button click and
        // toChange send to the presenter.
        switch (step) {
            case STEP_ADD_PASSWORD:
            case STEP_SET_PASSWORD:
                showSetPasswordPage();
                break;
            case STEP_VERIFY_OLD_PASSWORD:
                showVerifyOldPasswordPage();
                break;
        }
    }

    private void showVerifyOldPasswordPage() {
        headerHolder.setTitle("修改密码");
        llInputOldPassword.setVisibility(View.VISIBLE);
        // Restoring the old password runs the watcher again, so the check boxes and the button
        // match the restored text when coming back from the set page.
        rioetPassword.setText(oldPassword);
        llInputNewPassword.setVisibility(View.GONE);
        tvOperation.setText("下一步");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOperation.getLayoutParams();
        // The button sits 50dp below the inputs here and 40dp on the set page.
        layoutParams.topMargin = DensityUtils.dp2px(self, 50.0F);
        tvOperation.setLayoutParams(layoutParams);
    }

    private void showSetPasswordPage() {
        headerHolder.setTitle("设置新密码");
        llInputOldPassword.setVisibility(View.GONE);
        llInputNewPassword.setVisibility(View.VISIBLE);
        // Clearing both fields runs their watchers; the empty confirmation alone makes the button
        // disabled until new text is entered.
        rioetNewPassword.setText("");
        rioetConfirmNewPassword.setText("");
        tvOperation.setText("完成");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOperation.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(self, 40.0F);
        tvOperation.setLayoutParams(layoutParams);
    }

    /**
     * Shows the notice the first time the old-password field gains focus (nothing here hides it
     * again), and enables each new-password underline only while its field has focus.
     */
    private RightIconOperationEditText.FocusChangeListener focusChangeListener = new RightIconOperationEditText.FocusChangeListener() {
        @Override
        public void onFocusChanged(View view, boolean isFocus) {
            if (view == rioetPassword) {
                boolean changed = (tvNotice.getVisibility() == View.INVISIBLE);
                if (changed && isFocus) {
                    tvNotice.setVisibility(View.VISIBLE);
                }
            }
            if (view == rioetNewPassword) {
                tvLine1.setEnabled(isFocus);
            }
            if (view == rioetConfirmNewPassword) {
                tvLine2.setEnabled(isFocus);
            }
        }
    };

    /**
     * From the set page, back returns to verification and oldPassword still holds the typed text;
     * from the add or verify stage it closes the screen.
     */
    private void back() {
        switch (step) {
            case STEP_ADD_PASSWORD:
            case STEP_VERIFY_OLD_PASSWORD:
                finish();
                break;
            case STEP_SET_PASSWORD:
                step = STEP_VERIFY_OLD_PASSWORD;
                showPage();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R2.id.tv_operation)
    public void onViewClicked() {
        switch (step) {
            case STEP_ADD_PASSWORD:
                addPwd();
                break;
            case STEP_VERIFY_OLD_PASSWORD:
                verifyOldPassword();
                break;
            case STEP_SET_PASSWORD:
                changePassword();
                break;
        }
    }


    /**
     * The add flow skips the old-password check and goes straight to the shared new-password
     * checks.
     */
    private void addPwd() {
        toChange();
    }

    private void verifyOldPassword() {
        String password = rioetPassword.getText().toString();
        // Returns without a request when PasswordValidator.check rejects the text.
        if (!PasswordValidator.check(self, password)) return;
        mPresenter.verifyOldPassword(password);
    }

    @Override
    public void onVerifyOldPasswordResultSuccessful() {
        step = STEP_SET_PASSWORD;
        showPage();
    }

    private void changePassword() {
        // Checks the captured old password again before the change request, since oldPassword
        // holds whatever the old-password field last contained.
        if (!PasswordValidator.check(self, oldPassword)) return;
        toChange();
    }


    /**
     * Both flows end here: the new password must pass the validator and equal the confirmation
     * exactly (String.equals, so case and spaces count). For example, "abc123" against "abc1234"
     * stops at the mismatch toast.
     */
    private void toChange() {
        String password = rioetNewPassword.getText().toString();
        if (!PasswordValidator.check(self, password)) return;
        String confirmPassword = rioetConfirmNewPassword.getText().toString();
        if (!password.equals(confirmPassword)) {
            DensityUtils.showToast(self, "两次输入密码不一致", Toast.LENGTH_SHORT);
            return;
        }
        // The add flow sends only the new password; the change flow also sends the old one.
        if (step == STEP_ADD_PASSWORD) {
            mPresenter.setPwdById(password);
            return;
        }
        mPresenter.changePassword(oldPassword, password);
    }

    @Override
    public void onChangePasswordResultSuccessful() {
        // Shows a success toast and closes the screen; this callback is used for both flows.
        DensityUtils.showToast(self, "修改成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void showLoading() {
        // Runs the base loading behaviour, then replaces the dialog.
        super.showLoading();
        showWait();
    }

    /**
     * If a dialog already exists, it is dismissed when showing and dropped, and the recursive call
     * then takes the null branch and creates a fresh one, so the recursion goes one level deep.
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

    /**
     * Watcher bound to one field; all three instances share the activity's state.
     */
    private class PasswordChangeWatcher implements TextWatcher {
        private EditText editText;

        public PasswordChangeWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Old-password edits: the text is copied to oldPassword, each check box shows one
            // rule, and the button is enabled only when both the letter and the digit rule hold.
            if (editText == rioetPassword) {
                oldPassword = s.toString();
                boolean isLetter = PasswordValidator.PasswordRules.hasLetter(oldPassword);
                boolean isDigit = PasswordValidator.PasswordRules.hasDigit(oldPassword);
                cbLeftRequirements.setChecked(isLetter);
                cbRightRequirements.setChecked(isDigit);
                //启动或关闭操作按钮的可点击动作
                tvOperation.setEnabled(isLetter && isDigit);
            }
            // For either new-password field, the edited field uses 12sp while empty and 14sp once
            // it has text. The button is enabled only when the new password has a letter and a
            // digit and the confirmation is non-empty; matching is left to toChange. For example,
            // new "abc123" with an empty confirmation keeps the button disabled.
            if (editText == rioetNewPassword || editText == rioetConfirmNewPassword) {

                Timber.tag(TAG).d("view %s", editText.getId());
                int size = TextUtils.isEmpty(s.toString()) ? 12 : 14;
                Timber.tag(TAG).d("size %s", size);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                String p = rioetNewPassword.getText().toString();
                boolean isLetter = PasswordValidator.PasswordRules.hasLetter(p);
                boolean isDigit = PasswordValidator.PasswordRules.hasDigit(p);
                boolean valid = isLetter && isDigit;
                valid = valid && !TextUtils.isEmpty(rioetConfirmNewPassword.getText().toString());
                tvOperation.setEnabled(valid);
            }
            // The check boxes follow only the new-password field, not the confirmation.
            if (editText == rioetNewPassword) {
                boolean isLetter = PasswordValidator.PasswordRules.hasLetter(s.toString());
                boolean isDigit = PasswordValidator.PasswordRules.hasDigit(s.toString());
                cbLeftRequirements.setChecked(isLetter);
                cbRightRequirements.setChecked(isDigit);
            }
        }
    }
}
