/*
 * Shows a settings screen, reached through the ARouter route on the class, whose rows open other
 * screens or run account actions. setupActivityComponent injects the header holder, initView
 * supplies the layout and initData builds the header and sets the broadcast switch from
 * SoundSetting. Every tap arrives at onViewClicked, which branches on view id: local screens start
 * with Intents, web pages and password change go through ARouter routes, and the update check and
 * logout go through a CommonService looked up on demand by initService.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenmevan.morelib.R;
import com.fenmevan.morelib.R2;
import com.fenmevan.morelib.mvp.contract.MoreActivityContract;
import com.fenmevan.morelib.mvp.presenter.MoreActivityPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import javax.inject.Inject;

import unnamed.AppConfig;
import unnamed.DialogUtils;
import unnamed.MoreComponent;
import unnamed.MoreModule;
import unnamed.SoundSetting;
import unnamed.UserSession;

@Route(path = "/more/MoreActivity")
public class MoreActivity extends BaseMvpActivity<MoreActivityPresenter>
        implements MoreActivityContract.View {

    /**
     * Filled by the inject call in setupActivityComponent; initData uses it, so injection has to
     * happen before initData runs.
     */
    @Inject
    public HeaderHolder headerHolder;
    @BindView(R2.id.btn_switch)
    SwitchButton btnSwitch;
    @BindView(R2.id.tv_common_address)
    TextView tvCommonAddress;
    @BindView(R2.id.tv_eg_contacts)
    TextView tvEgContacts;
    @BindView(R2.id.tv_about)
    TextView tvAbout;
    @BindView(R2.id.tv_update)
    TextView tvUpdate;
    @BindView(R2.id.tv_help)
    TextView tvHelp;
    @BindView(R2.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R2.id.tv_agreenment)
    TextView tvAgreenment;
    @BindView(R2.id.tv_change_pwd)
    TextView tvChangePwd;
    @BindView(R2.id.btn_login_exit)
    Button btnLoginExit;

    /**
     * Null until initService resolves it through ARouter, then reused for later update checks and
     * logouts.
     */
    private CommonService commonService;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds a component from the app-wide one plus a MoreModule holding this activity, then
        // injects the @Inject fields of this activity.
        MoreComponent.builder()
                .appComponent(appComponent)
                .moreModule(new MoreModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_libmore;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        headerHolder.setupHeader(this, "更多");
        initSound();
    }

    /**
     * 初始化播报设置
     */
    private void initSound() {
        // Puts the switch in the position matching SoundSetting each time initData runs.
        if (SoundSetting.isEnabled()) {
            btnSwitch.setChecked(true);
        } else {
            btnSwitch.setChecked(false);
        }
    }

    @OnClick({R2.id.btn_switch, R2.id.tv_common_address, R2.id.tv_eg_contacts, R2.id.tv_about, R2.id.tv_update, R2.id.tv_help, R2.id.tv_feedback, R2.id.tv_agreenment, R2.id.tv_change_pwd, R2.id.btn_login_exit})
    public void onViewClicked(View view) {
        // Compares against R ids; R2 ids appear only in the annotations, which need constant
        // values.
        int i = view.getId();
        if (i == R.id.tv_common_address) {
            Intent intent = new Intent(this, CommonAddressActivity.class);
            // Passes on the 'set' extra this activity was started with; it is null when the caller
            // supplied none.
            intent.putExtra("set", getIntent().getSerializableExtra("set"));
            startActivity(intent);
        } else if (i == R.id.tv_eg_contacts) {
            startActivity(new Intent(this, AddUrgencyContactActivity.class));
        } else if (i == R.id.tv_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (i == R.id.tv_update) {
            // When no CommonService can be found the tap does nothing.
            if (initService()) {
                commonService.checkUpdate(this);
            }
        } else if (i == R.id.tv_help) {
            // The web page's title is the current label text of the tapped row.
            ARouter.getInstance()
                    .build("/provider/WebActivity")
                    .withString("title", tvHelp.getText().toString())
                    .withString("url", AppConfig.passengerHelpUrl)
                    .withBoolean("controller", false)
                    .navigation(this);
        } else if (i == R.id.tv_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (i == R.id.tv_agreenment) {
            ARouter.getInstance()
                    .build("/provider/WebActivity")
                    .withString("title", tvAgreenment.getText().toString())
                    .withBoolean("cache", false)
                    .withString("url", AppConfig.passengerAgreementUrl)
                    .withBoolean("controller", false)
                    .navigation(this);
        } else if (i == R.id.tv_change_pwd) {
            ARouter.getInstance()
                    .build("/loginregist/PasswordChangeActivity")
                    .withBoolean("addPwd", UserSession.getInstance().hasPassword())
                    .navigation(this);
        } else if (i == R.id.btn_login_exit) {
            // Logout runs only from the dialog's confirm listener, not on the tap itself.
            DialogUtils.showConfirm(self, "您确定要退出登录？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (initService()) {
                        commonService.exitAccount(0);
                    }
                }
            });
        } else if (i == R.id.btn_switch) {
            // Stores 0 while the switch reports checked and 1 otherwise; initSound later sets the
            // switch from SoundSetting.
            if (btnSwitch.isChecked()) {
                SoundSetting.setEnabled(0);
            } else {
                SoundSetting.setEnabled(1);
            }
        }
    }

    /**
     * Looks the service up lazily; a failed lookup leaves the field null, so it returns false and
     * the next call tries again.
     */
    private boolean initService() {
        if (commonService == null) {
            commonService = ARouter.getInstance().navigation(CommonService.class);
        }
        return commonService != null;
    }
}
