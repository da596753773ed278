/*
 * Shows a driver's details as label/value rows in a list. When the launching intent carries a JSON
 * string under "driverInfo", that string is parsed directly. Otherwise the presenter is asked for
 * the data by the "order_id" extra. getDriverInfoSuccess, which is part of the view contract,
 * parses the JSON, masks the personal numbers, appends rows to the list that initView created and
 * then refreshes the adapter wired to that list.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.contract.DriverInfoContract;
import com.fenmevan.orderlib.mvp.presenter.DriverInfoPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DaggerDriverInfoComponent;
import unnamed.DriverInfoAdapter;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;

public class DriverInfoActivity extends BaseMvpActivity<DriverInfoPresenter> implements DriverInfoContract.View {

    private ListView listView;
    private ArrayList<String[]> mList;
    private DriverInfoAdapter mAdapter;
    private HeaderHolder header;
    private LoadingDialog waiting;

    /**
     * Injects this activity's fields, including the presenter used in initData, from a Dagger
     * component built on the app component with this activity as the contract view.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDriverInfoComponent.builder().appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_driver_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String orderId = getIntent().getStringExtra("order_id");
        String driverInfo = getIntent().getStringExtra("driverInfo");
        // This must run before either branch below, because it creates mList and the adapter that
        // getDriverInfoSuccess fills.
        initView();
        // An empty or absent driverInfo extra falls back to a presenter request. If a supplied
        // string fails to parse, the failure is only printed and the list stays empty.
        if (TextUtils.isEmpty(driverInfo))
            mPresenter.getDriverInfo(orderId);
        else
            try {
                getDriverInfoSuccess(driverInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void initView() {
        header = new HeaderHolder();
        header.setupHeader(self, "司机信息");
        listView = (ListView) findViewById(R.id.list_driver);
        mList = new ArrayList<String[]>();
        mAdapter = new DriverInfoAdapter(mList, self);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void showLoading() {
        waiting = DialogUtils.showWaiting(self);
    }

    @Override
    public void hideLoading() {
        if (waiting != null)
            waiting.dismiss();
    }

    @Override
    public void getDriverInfoSuccess(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        // 司机信息
        // 姓名
        String name = json.optString("name");
        if (!TextUtils.isEmpty(name)) {
            // Only the first character of the name is shown, followed by a fixed suffix.
            char firstChar = name.charAt(0);
            mList.add(new String[]{"姓名", firstChar + "师傅"});
        }
        // 手机号
        String mobile = json.optString("mobile");
        // A mobile number of 8 or more characters keeps its first three characters and everything
        // from index 7, with four stars in between; for example "abcdefghijk" becomes
        // "abc****hijk". Shorter values are shown unmasked.
        if (mobile.length() >= 8) {
            mList.add(new String[]{"手机号", mobile.substring(0, 3) + "****" + mobile.substring(7)});
        } else {
            mList.add(new String[]{"手机号", mobile});
        }
        String drivingLicence = json.optString("driving_licence");
        // The masking tier depends on the licence length. At 15 or more characters, the first 6
        // characters and everything from index 15 are kept, with 9 stars between. From 8 to 14
        // characters, the first 4 and everything from index 8 are kept. Shorter values are shown
        // as they are. The licence row appears only when car_type is "0" and city_id is "010";
        // otherwise the card number is shown instead, and it is skipped when it is empty or the
        // text "null".
        if (drivingLicence.length() >= 15) {
            if ("0".equals(json.optString("car_type")) && "010".equals(json.optString("city_id"))) {
                mList.add(new String[]{"准驾证号", drivingLicence.substring(0, 6) + "*********" + drivingLicence.substring(15)});
            } else {
                String card = json.optString("card");
                if (!TextUtils.isEmpty(card) && !"null".equalsIgnoreCase(card))
                    mList.add(new String[]{"身份证号", card.length() >= 15 ? card.substring(0, 6) + "*********" + card.substring(15) : card.length() >= 8 ? card.substring(0, 4) + "****" + card.substring(8) : card});
            }
        } else if (drivingLicence.length() >= 8) {
            // In this tier a shown card gets only the 4-character rule, even when the card itself
            // is 15 or more characters long.
            if ("0".equals(json.optString("car_type")) && "010".equals(json.optString("city_id"))) {
                mList.add(new String[]{"准驾证号", drivingLicence.substring(0, 4) + "****" + drivingLicence.substring(8)});
            } else {
                String card = json.optString("card");
                if (!TextUtils.isEmpty(card) && !"null".equalsIgnoreCase(card))
                    mList.add(new String[]{"身份证号", card.length() >= 8 ? card.substring(0, 4) + "****" + card.substring(8) : card});
            }
        } else {
            if ("0".equals(json.optString("car_type")) && "010".equals(json.optString("city_id"))) {
                mList.add(new String[]{"准驾证号", drivingLicence});
            } else {
                String card = json.optString("card");
                // Here the card is masked by its own length, using the same two rules as the
                // licence.
                if (!TextUtils.isEmpty(card) && !"null".equalsIgnoreCase(card)) {
                    if (card.length() >= 15)
                        card = card.substring(0, 6) + "*********" + card.substring(15);
                    else if (card.length() >= 8)
                        card = card.substring(0, 4) + "****" + card.substring(8);
                    mList.add(new String[]{"身份证号", card});
                }
            }
        }
        // The plate row is always added. optString yields an empty string when car_num is missing.
        mList.add(new String[]{"车牌号", json.optString("car_num")});
        try {
            if (!"0".equals(json.optString("car_type"))) {
                // car_brands holds the brand and the model separated by ",,"; for example, "A,,B"
                // gives brand "A" and model "B". If the value has no separator, index 1 throws and
                // the catch below prints the error, so no model row is added.
                String carBrand = json.optString("car_brands").split(",,")[0];
                if (!TextUtils.isEmpty(carBrand) && !"null".equalsIgnoreCase(carBrand))
                    mList.add(new String[]{"车辆品牌", carBrand});
                String carModel = null;
                String carBrands = json.optString("car_brands");
                if (!TextUtils.isEmpty(carBrands) && !"null".equalsIgnoreCase(carBrands)) {
                    carModel = carBrands.split(",,")[1];
                    mList.add(new String[]{"车辆型号", carModel});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

}
