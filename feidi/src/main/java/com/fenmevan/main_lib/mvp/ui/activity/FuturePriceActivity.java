/*
 * Shows an estimated fare breakdown from the "detail" intent extra, a JSON string. initData parses
 * it and closes the screen if the extra is empty or not valid JSON. The private initView() then
 * fills the four price views. It reads different JSON keys depending on whether the "devicetype"
 * extra equals CarType.ACCESSABLEDEVICETYPE.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.FuturePriceContract;
import com.fenmevan.main_lib.mvp.presenter.FuturePricePresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FuturePriceComponent;

public class FuturePriceActivity extends BaseMvpActivity<FuturePricePresenter> implements FuturePriceContract.View {

    @BindView(R2.id.coupon_price)
    TextView couponPrice;

    @BindView(R2.id.tip_price)
    TextView tipPrice;

    @BindView(R2.id.start_price)
    TextView startPrice;

    @BindView(R2.id.furture_price)
    TextView furturePrice;
    private JSONObject detailObject;
    /**
     * initData replaces this default with the "devicetype" extra, and initView() reads it to pick
     * the key set.
     */
    private String devicetype = CarType.ACCESSABLEDEVICETYPE;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        FuturePriceComponent
                .builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_future_price;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String detailStr = getIntent().getStringExtra("detail");
        devicetype = getIntent().getStringExtra("devicetype");

        // Returning right after finish() keeps initView() from reading a detailObject that was
        // never set.
        if (TextUtils.isEmpty(detailStr)) {
            finish();
            return;
        } else {
            try {
                detailObject = new JSONObject(detailStr);
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        // This is the private no-argument overload, not the initView(Bundle) that returns the
        // layout id.
        initView();
    }


    //初始化页面
    private void initView() {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "预计明细");
        try {

            // The two branches share "coupon" and "tip" but read the total from "total" or "totle"
            // and the estimate from "total_real" or "result".
            if (devicetype.equals(CarType.ACCESSABLEDEVICETYPE)) {
                couponPrice.setText(detailObject.getString("coupon"));
                tipPrice.setText(detailObject.getString("tip"));
                startPrice.setText(detailObject.getString("total"));
                // For example, a "total_real" of "35.5" is shown as "约35.5".
                furturePrice.setText(String.format("约%s", detailObject.getString("total_real")));
            } else {
                couponPrice.setText(detailObject.getString("coupon"));
                tipPrice.setText(detailObject.getString("tip"));
                startPrice.setText(detailObject.getString("totle"));
                furturePrice.setText(String.format("约%s", detailObject.getString("result")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
