/*
 * Collects a mobile number for login or registration; in a second mode it binds a number to a
 * third-party account. The mode comes from the "isThird" intent extra or from saved state. That
 * extra also gives the presenter a thirdId and type and hides the agreement and third-party login
 * areas. The action button is enabled only when the field holds 11 digits and the agreement is
 * checked. Tapping it sends the number to the presenter, whose contract callbacks open SMS
 * verification, reopen this screen in bind mode or finish after login.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.feidi.logionregisterlib.R;
import com.fenmevan.feidi.logionregisterlib.R2;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.InputMobileContract;
import com.fenmevan.feidi.logionregisterlib.mvp.presenter.InputMobilePresenter;
import com.fenmevan.provider.baseActivity.BaseGetTaskMvpActivity;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import unnamed.InputMobileComponent;
import unnamed.InputMobileModule;
import unnamed.ThirdLoginUtils;
import unnamed.AppConfig;
import unnamed.AdValidator;
import unnamed.DialogUtils;
import unnamed.EditTextWatcher;
import unnamed.LoadingDialog;
import unnamed.LogUtils;

@Route(path = "/loginregist/InputMobileActivity")
public class InputMobileActivity extends BaseGetTaskMvpActivity<InputMobilePresenter> implements InputMobileContract.View {

    private static final int REQUEST_CODE_REGISTER = 1000;
    private static final int REQUEST_CODE_LOGIN = 2000;

    @BindView(R2.id.tv_notice)
    TextView tvNotice;
    @BindView(R2.id.rioet_mobile)
    RightIconOperationEditText rioetMobile;
    @BindView(R2.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R2.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R2.id.tv_operation)
    TextView tvOperation;
    @BindView(R2.id.iv_wx_login)
    ImageView ivWXLogin;


    @BindView(R2.id.llAgreement)
    LinearLayout llAgreement;
    @BindView(R2.id.flThirdLogin)
    FrameLayout flThirdLogin;

    private boolean isThird = false;

    private HeaderHolder header;
    private LoadingDialog waiting;

    /**
     * The hint shows only while the mobile field has focus. INVISIBLE rather than GONE keeps its
     * space, so the layout does not shift.
     */
    private RightIconOperationEditText.FocusChangeListener focusChangeListener = new RightIconOperationEditText.FocusChangeListener() {
        @Override
        public void onFocusChanged(View view, boolean focus) {
            if (tvNotice != null) {
                tvNotice.setVisibility(focus ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    /**
     * Each edit logs the text and checks again whether the action button may be enabled.
     */
    private EditTextWatcher watcher = new EditTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.log(TAG, "s:" + s);
            tvOperation.setEnabled(couldOperation());
        }
    };


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        InputMobileComponent
                .builder()
                .appComponent(appComponent)
                .inputMobileModule(new InputMobileModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_input_mobile;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
        // Cursor placement runs after the presenter's init, so it uses whatever text the field
        // holds at that point. The receiver registered here is unregistered in onDestroy.
        mPresenter.init();
        showKeyBroad();
        mPresenter.registerWXLoginReceiver(this);
    }

    @SuppressLint("CheckResult")
    private void showKeyBroad() {
        int length = rioetMobile.getText().toString().length();
        rioetMobile.setSelection(length);
    }

    private void initView() {
        header = new HeaderHolder();
        header.setupHeader(this, "登录畅行");
        header.setLeftIcon(getResources().getDrawable(R.drawable.login_header_left_back));
        rioetMobile.setClearEditTextFocusChangeListener(focusChangeListener);
        watcher.attach(rioetMobile);
        rioetMobile.addTextChangedListener(watcher);
        // Checking or unchecking the agreement runs the same enable check as typing.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tvOperation.setEnabled(couldOperation());
            }
        });
        tvAgreement.setText(getString(R.string.agree));
        // In bind mode the presenter gets the thirdId and type extras before the view is switched.
        // WXBindMobile and onSaveInstanceState later read them back from the presenter.
        isThird = getIntent().getBooleanExtra("isThird", false);
        if (isThird) {
            mPresenter.setThirdId(getIntent().getStringExtra("thirdId"));
            mPresenter.setType(getIntent().getStringExtra("type"));
            showThirdView();
        }
    }


    @Override
    public void onInitMobile(CharSequence mobile) {
        // In bind mode the field is not filled from the presenter.
        if (!isThird) {
            rioetMobile.setText(mobile);
        }
    }

    private boolean couldOperation() {
        // Spaces are removed before counting, so "123 4567 8901" counts as 11 characters. The
        // agreement box must also be checked.
        return rioetMobile.getText().toString().replace(" ", "").length() == 11
                && cbAgree.isChecked();
    }

    @OnClick({R2.id.tv_agreement, R2.id.tv_operation, R2.id.iv_wx_login})
    public void onViewClicked(View view) {
        // Views are matched by identity against the bound fields, so this depends on the binding
        // having set those fields.
        if (view == tvAgreement) {
            ARouter.getInstance().build("/provider/WebActivity")
                    .withString("title", "服务协议")
                    .withBoolean("cache", false)
                    .withString("url", AppConfig.passengerAgreementUrl)
                    .withBoolean("controller", false)
                    .navigation(this);
        } else if (view == tvOperation) {
            String mobileNumber = rioetMobile.getText().toString().replace(" ", "");
            // The number is checked again here, and an invalid one stops the request. Bind mode
            // asks the presenter for the third-party code; normal mode asks it to send a code and
            // decide between register and login.
            if (!AdValidator.checkMobile(self, mobileNumber)) return;
            if (isThird) {
                mPresenter.getThirdCode(mobileNumber);
            } else {
                mPresenter.getVerificationCodeAndJudgeMobile(mobileNumber);
            }
        } else if (view == ivWXLogin) {
            // This path does not go through couldOperation, so the agreement box is checked here
            // directly.
            if (!cbAgree.isChecked()) {
                showMessage("请先同意畅行打车服务协议");
                return;
            }
            // Whatever message ThirdLoginUtils returns is shown to the user.
            String result = ThirdLoginUtils.wxLogin(this, AppConfig.thirdLoginType);
            showMessage(result);
        }
    }


    @Override
    public void OnGetVerificationCodeAndJudgeMobileResultNeedRegister(String mobileNumber) {
        // The register and login callbacks both open SMSVerificationActivity and differ only in
        // the intent factory used. The login one also carries cacheResult.
        startActivity(SMSVerificationActivity.getRegisterIntent(self, mobileNumber));
    }

    @Override
    public void OnGetVerificationCodeAndJudgeMobileResultNeedLogin(String mobileNumber, boolean cacheResult) {
        startActivity(SMSVerificationActivity.getLoginIntent(self, mobileNumber, cacheResult));
    }

    @Override
    public void OnGetVerificationCodeAndJudgeMobileResultNeedLogin(String mobileNumber, String thirdId, String type, boolean cacheResult) {
        // The bind-mode login variant adds thirdId and type to the same login intent, so the
        // verification screen receives them too.
        Intent intent = SMSVerificationActivity.getLoginIntent(self, mobileNumber, cacheResult);
        intent.putExtra("thirdId", thirdId);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void WXBindMobile() {
        // Opens a new instance of this screen in bind mode, seeded with the presenter's current
        // thirdId and type. The current screen stays open.
        Intent intent = new Intent(self, InputMobileActivity.class);
        intent.putExtra("isThird", true);
        intent.putExtra("thirdId", mPresenter.getThirdId());
        intent.putExtra("type", mPresenter.getType());
        startActivity(intent);
    }

    @Override
    public void loginSuccess() {
        // CommonService is looked up through ARouter and may be null. In that case the ad step is
        // skipped and the screen still finishes.
        CommonService commonService = ARouter.getInstance().navigation(CommonService.class);
        if (commonService != null) commonService.showAd();
        finish();
    }


    private void showThirdView() {
        // The title and the visibility of the agreement and third-party areas follow isThird. It
        // is called both after reading the intent and after restoring saved state.
        if (isThird) {
            header.setTitle("绑定手机号");
            llAgreement.setVisibility(View.GONE);
            flThirdLogin.setVisibility(View.GONE);
        } else {
            header.setTitle("登录畅行");
            llAgreement.setVisibility(View.VISIBLE);
            flThirdLogin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }


    /**
     * Keeps at most one wait dialog. An existing one is dismissed and dropped before the single
     * recursive call shows a fresh one.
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
        if (waiting != null) waiting.dismiss();
    }

    @Override
    public boolean clickEmptyHideSoftInput() {
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initData before the base teardown runs.
        mPresenter.unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the mode and the presenter's third-party values so onRestoreInstanceState can give
        // them back to the presenter and reapply the view mode.
        outState.putString("type", mPresenter.getType());
        outState.putString("thirdId", mPresenter.getThirdId());
        outState.putBoolean("isThird", isThird);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Order matters: the presenter values and isThird are restored first, because
        // showThirdView reads isThird.
        mPresenter.setType(savedInstanceState.getString("type"));
        mPresenter.setThirdId(savedInstanceState.getString("thirdId"));
        isThird = savedInstanceState.getBoolean("isThird", false);
        showThirdView();
    }
}
