/*
 * Inflates and drives a header with home and company shortcut buttons for an address-selection
 * screen. saveHomeAddress and saveCompanyAddress put each address into the UserSession as a
 * display name plus a Gson JSON copy of the label. refreshAddresses reads them back, shows the
 * names and stores each parsed label in its TextView's tag. A click then hands the tagged label to
 * the contract view, or, when there is no label, opens SelectAddressActivity to set one.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.SelectAddressContract;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import unnamed.UserSession;

public class HeadView  {

    public View rootView;
    @BindView(R.id.home_btn)
    public View homeBtn;
    @BindView(R.id.company_btn)
    public View companyBtn;
    @BindView(R.id.home_name)
    public TextView home_name;
    @BindView(R.id.company_name)
    public TextView company_name;

    private SelectAddressContract.View contractView;

    /**
     * The layout is inflated with no parent, so the caller must add rootView to its own container.
     * ButterKnife.bind must come before refreshAddresses, which writes into the bound TextViews.
     */
    public HeadView(SelectAddressContract.View view) {
        contractView = view;
        rootView = LayoutInflater.from(contractView.getActivity()).inflate(R.layout.item_default_address, null);
        ButterKnife.bind(this, rootView);
        refreshAddresses(contractView.getActivity());
    }

    /**
     * Stores the label twice: as JSON under "homeInfo" to restore the full object, and its name
     * under "home_name". refreshAddresses tests the name to decide whether a home address exists.
     * The Gson instance comes from the app component reached through the context.
     */
    public static void saveHomeAddress(Context context, BaseGeoPointLable info) {
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();
        String str_info = gson.toJson(info);
        UserSession session = UserSession.getInstance();
        session.put("homeInfo", str_info);
        session.put("home_name", info.getName());
    }

    public static void saveCompanyAddress(Context context, BaseGeoPointLable info) {
        Gson gson = ArmsUtils.obtainAppComponentFromContext(context).gson();
        String str_info = gson.toJson(info);
        UserSession session = UserSession.getInstance();
        session.put("companyInfo", str_info);
        session.put("company_name", info.getName());
    }

    /**
     * The name keys decide each branch. With a non-empty name, the JSON is parsed into the tag; a
     * parse failure prints the stack trace and sets the tag to null, so the name is shown but a
     * click still opens the setting screen. With an empty name, a prompt text replaces it and the
     * tag is left as it was.
     */
    public void refreshAddresses(Activity hostActivity) {
        UserSession session = UserSession.getInstance();
        String homeAddress = session.getString("home_name", "");
        home_name.setText(homeAddress);
        String companyAddress = session.getString("company_name", "");
        company_name.setText(companyAddress);

        if (!TextUtils.isEmpty(homeAddress)) {
            try {
                String str_info = session.getString("homeInfo", "");
                Gson gson = ArmsUtils.obtainAppComponentFromContext(hostActivity).gson();
                BaseGeoPointLable homeInfo = gson.fromJson(str_info, BaseGeoPointLable.class);
                home_name.setTag(homeInfo);
            } catch (Exception e) {
                e.printStackTrace();
                home_name.setTag(null);
            }
        } else {
            home_name.setText("设置家庭地址");
        }

        if (!TextUtils.isEmpty(companyAddress)) {
            try {
                String str_info = session.getString("companyInfo", "");
                Gson gson = ArmsUtils.obtainAppComponentFromContext(hostActivity).gson();
                BaseGeoPointLable homeInfo = gson.fromJson(str_info, BaseGeoPointLable.class);
                company_name.setTag(homeInfo);
            } catch (Exception e) {
                e.printStackTrace();
                company_name.setTag(null);
            }
        } else {
            company_name.setText("设置公司地址");
        }
    }

    /**
     * Returns the tag only when it holds a BaseGeoPointLable. A null or other tag yields null,
     * which onViewClicked treats as no saved address.
     */
    public BaseGeoPointLable getHomeLabel() {
        if (home_name.getTag() instanceof BaseGeoPointLable) {
            return (BaseGeoPointLable) home_name.getTag();
        }
        return null;
    }

    public BaseGeoPointLable getCompanyLabel() {
        if (company_name.getTag() instanceof BaseGeoPointLable) {
            return (BaseGeoPointLable) company_name.getTag();
        }
        return null;
    }

    @OnClick({R.id.home_btn, R.id.company_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_btn:
                BaseGeoPointLable homeInfo = getHomeLabel();
                if (homeInfo == null) {
                    // Home uses MODE_SETTING_HOME_ADDRESS and REQ_SET_HOME, while company uses
                    // MODE_SETTING_COMPANY and REQ_SET_COMPANY. The host's result handling must match these. "set" is forwarded from
                    // the host activity's own intent.
                    Intent intent = new Intent(contractView.getActivity(), SelectAddressActivity.class);
                    intent.putExtra("cityId", contractView.getCityId());
                    intent.putExtra("cityName", contractView.getCityName());
                    intent.putExtra("hint", "输入家庭地址");
                    intent.putExtra("mode", SelectAddressActivity.MODE_SETTING_HOME_ADDRESS);
                    intent.putExtra("set", contractView.getActivity().getIntent().getSerializableExtra("set"));
                    contractView.getActivity().startActivityForResult(intent, SelectAddressActivity.REQ_SET_HOME);
                } else {
                    // A saved address goes straight to the contract view, without starting another
                    // screen.
                    contractView.setAddress(homeInfo);
                }

                break;
            case R.id.company_btn:
                BaseGeoPointLable companyInfo = getCompanyLabel();
                if (companyInfo == null) {
                    Intent intent = new Intent(contractView.getActivity(), SelectAddressActivity.class);
                    intent.putExtra("cityId", contractView.getCityId());
                    intent.putExtra("cityName", contractView.getCityName());
                    intent.putExtra("hint", "输入公司地址");
                    intent.putExtra("mode", SelectAddressActivity.MODE_SETTING_COMPANY);
                    intent.putExtra("set", contractView.getActivity().getIntent().getSerializableExtra("set"));
                    contractView.getActivity().startActivityForResult(intent, SelectAddressActivity.REQ_SET_COMPANY);
                } else {
                    contractView.setAddress(companyInfo);
                }

                break;
        }
    }
}
