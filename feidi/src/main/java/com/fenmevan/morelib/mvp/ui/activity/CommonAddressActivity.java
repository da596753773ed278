/*
 * Shows the saved home and company address labels and lets each one be replaced through
 * SelectAddressActivity. A tap starts the picker for a result, using that row's own mode, hint and
 * request code. When the picker returns, the address is saved by request code, and both labels are
 * read again from UserSession, so showAddresses serves both first display and updates.
 * showAddresses uses the two text views looked up in initData.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.fenmevan.main_lib.mvp.ui.view.HeadView;
import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.contract.CommonAddressActivityContract;
import com.fenmevan.morelib.mvp.presenter.CommonAddressActivityPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

import unnamed.LocationManager;
import unnamed.MoreComponent;
import unnamed.MoreModule;
import unnamed.UserSession;

/**
 * The passenger's home and company addresses: each row shows the saved one and picks a new one in
 * the address picker (its setting modes), which the order forms then offer.
 */
public class CommonAddressActivity extends BaseMvpActivity<CommonAddressActivityPresenter>
        implements CommonAddressActivityContract.View {
    /**
     * Filled by the component in setupActivityComponent and first used when initData sets up the
     * header.
     */
    @Inject
    public HeaderHolder headerHolder;
    private TextView tvHome;
    private TextView tvCompany;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Must run before initData, which dereferences headerHolder.
        MoreComponent.builder().appComponent(appComponent).moreModule(new MoreModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_common_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        headerHolder.setupHeader(this, "常用地址");
        tvHome = findViewById(R.id.tv_home);
        tvCompany = findViewById(R.id.tv_company);
        // Each row passes its own mode, hint and request code, and onActivityResult later tells
        // the rows apart by that request code.
        tvHome.setOnClickListener(v -> pick(SelectAddressActivity.MODE_SETTING_HOME_ADDRESS, "输入家庭地址", SelectAddressActivity.REQ_SET_HOME));
        tvCompany.setOnClickListener(v -> pick(SelectAddressActivity.MODE_SETTING_COMPANY, "输入公司地址", SelectAddressActivity.REQ_SET_COMPANY));
        showAddresses();
    }

    private void pick(int mode, String hint, int requestCode) {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        // The picker gets the current city id and name from LocationManager at the moment of the
        // tap.
        intent.putExtra("cityId", LocationManager.getInstance().getCityId());
        intent.putExtra("cityName", LocationManager.getInstance().getCityName());
        intent.putExtra("hint", hint);
        intent.putExtra("mode", mode);
        // The "set" extra is forwarded exactly as this screen received it, and is null when the
        // launching intent lacks it.
        intent.putExtra("set", getIntent().getSerializableExtra("set"));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns here and leaves both labels as they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        BaseGeoPointLable address = (BaseGeoPointLable) data.getSerializableExtra("data");
        // A result with any other request code saves nothing but still refreshes the labels below.
        if (requestCode == SelectAddressActivity.REQ_SET_HOME) {
            HeadView.saveHomeAddress(this, address);
        } else if (requestCode == SelectAddressActivity.REQ_SET_COMPANY) {
            HeadView.saveCompanyAddress(this, address);
        }
        showAddresses();
    }

    private void showAddresses() {
        // An unset or empty stored name shows the "set address" prompt instead of a blank row.
        String home = UserSession.getInstance().getString("home_name", "");
        tvHome.setText(TextUtils.isEmpty(home) ? "设置家庭地址" : home);
        String company = UserSession.getInstance().getString("company_name", "");
        tvCompany.setText(TextUtils.isEmpty(company) ? "设置公司地址" : company);
    }
}
