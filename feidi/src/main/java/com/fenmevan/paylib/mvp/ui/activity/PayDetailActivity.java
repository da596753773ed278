/*
 * Shows the fee breakdown for one order, which it finds in DataCache using the "order_id" intent
 * extra. initData picks the path from the order type and the "fromPay" flag. Types 1 and 2 either
 * fill rows straight from the cached order or ask the presenter for a taxi price. Other types ask
 * the presenter for the rental or the ordinary price. The presenter answers through the View
 * callbacks, which set the total text and append label/value rows to the labelVals container.
 * Every path that sets the total shows 0.00 when the order is free.
 */
package com.fenmevan.paylib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.paylib.R;
import com.fenmevan.paylib.mvp.contract.PayDetailContract;
import com.fenmevan.paylib.mvp.presenter.PayDetailPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityComponent;
import unnamed.DataCache;
import unnamed.DensityUtils;

/**
 * 支付详情
 */
@Route(path = "/pay/PayDetailActivity")
public class PayDetailActivity extends BaseMvpActivity<PayDetailPresenter> implements PayDetailContract.View {
    /**
     * Cached order, set once in initData. The callbacks later read its pay mode and coupon fee, so
     * it must be non-null before any request is sent.
     */
    private Order mOrder;
    private String orderId;
    private TextView totleTv;
    private LinearLayout labelVals;
    /**
     * Picks the title, which presenter request is sent, and the label of the last row added by
     * addPayInfoValues.
     */
    private boolean fromPay;
    /**
     * True only when the order's free_order field equals 1. It forces every total display to
     * "0.00".
     */
    private boolean freeOrder;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the activity component on top of the app component and injects this activity into
        // it.
        ActivityComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout id instead of building views; the findViewById calls in initData rely
        // on this layout.
        return R.layout.activity_pay_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // This id is both the DataCache key and the argument to every presenter request.
        orderId = getIntent().getStringExtra("order_id");

        mOrder = (Order) DataCache.getInstance().get("order", orderId);
        // With no cached order the screen cannot show anything, so it shows a toast and finishes.
        // The return keeps the rest of the method from using the null order.
        if (mOrder == null) {
            Toast.makeText(self, "找不到该订单", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        freeOrder = mOrder.getFree_order() == 1;

        totleTv = findViewById(R.id.totle_fee);
        TextView titleTV = findViewById(R.id.tv_des);
        fromPay = getIntent().getBooleanExtra("fromPay", false);
        if (fromPay) {
            titleTV.setText("费用详情");
            new HeaderHolder().setupHeader(self, "费用详情");
        } else {
            titleTV.setText("支付详情");
            new HeaderHolder().setupHeader(self, "支付详情");
        }
        labelVals = findViewById(R.id.lables_vals);
        // Types 1 and 2 take their own path. The return stops the rental or ordinary price request
        // below from also being sent for them.
        if (mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 2) {
            if (fromPay) {
                getTaxiOrderPrice();
            } else {
                // Outside the pay flow the figures come from the cached order's x_ fees. The total
                // gets no "元" suffix, while the coupon and online amounts do.
                addPayInfoValues(DensityUtils.formatAmount(mOrder.getX_total_fee()) + "", DensityUtils.formatAmount(mOrder.getX_coupon_fee()) + "元",
                        DensityUtils.formatAmount(mOrder.getX_online_fee()) + "元");
            }
            return;
        }
        if (fromPay) {
            getRentOrderPrice();
        } else {
            getOrderPrice();
        }
    }

    private void getOrderPrice() {
        mPresenter.getOrderPrice(orderId);
    }

    private void getRentOrderPrice() {
        mPresenter.getRentOrderPrice(orderId);
    }

    /**
     * Sets the total and appends exactly two rows: the coupon row, then the amount row. It does
     * not clear rows that are already there. Inflating with the parent but without attaching gives
     * each row the container's layout params.
     */
    private void addPayInfoValues(String totleAmount, String couponR, String shiF) {
        totleTv = findViewById(R.id.totle_fee);
        if (freeOrder) {
            totleTv.setText("0.00");
        } else {
            totleTv.setText(totleAmount);
        }
        LinearLayout lableVal = (LinearLayout) LayoutInflater.from(self).inflate(R.layout.item_pay_detail, labelVals, false);
        TextView mlable = lableVal.findViewById(R.id.lable);
        TextView mval = lableVal.findViewById(R.id.value);
        mlable.setText("优惠券抵用");
        mval.setText(couponR);

        labelVals.addView(lableVal);
        lableVal = (LinearLayout) LayoutInflater.from(self).inflate(R.layout.item_pay_detail, labelVals, false);
        mlable = lableVal.findViewById(R.id.lable);
        mval = lableVal.findViewById(R.id.value);
        // Outside the pay flow the amount row is labelled with the payment channel, e.g. pay_mode
        // 2 gives "微信支付".
        if (!fromPay) {
            mlable.setText(getPayMode() + "支付");
        } else {
            mlable.setText("实际支付");
        }

        mval.setText(shiF);
        labelVals.addView(lableVal);
    }

    private String getPayMode() {
        // Codes 1 to 4 map to channel names. Any other code returns an empty string, so the row
        // label becomes just "支付".
        switch (mOrder.getPay_mode()) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "银联";
            case 4:
                return "其他";
            default:
                return "";
        }
    }

    private void getTaxiOrderPrice() {
        // Both extras are forwarded unchanged and are null when the caller did not supply them.
        String bestId = getIntent().getStringExtra("best_id");
        String discountPrice = getIntent().getStringExtra("price");
        mPresenter.getTaxiOrderPrice(orderId, bestId, discountPrice);
    }

    @Override
    public void getTaxiOrderPriceSuccess(float charge, float youhui) {
        // The charge fills both the total and the final row. youhui fills only the coupon row.
        addPayInfoValues(DensityUtils.formatAmount(charge) + "", DensityUtils.formatAmount(youhui) + "元", DensityUtils.formatAmount(charge) + "元");
    }

    @Override
    public void getRentOrderPriceSuccess(String data) {
        // Clears earlier rows so that a repeated callback does not duplicate the list.
        labelVals.removeAllViews();
        try {
            JSONObject jsonObject = new JSONObject(data);

            if (freeOrder) {
                totleTv.setText("0.00");
            } else {
                // optDouble yields NaN when "total_real" is missing, and that value is what gets
                // formatted.
                totleTv.setText(String.format("%s", DensityUtils.formatDouble(jsonObject.optDouble("total_real"))));
            }
            // The line items sit in an array that is also keyed "detail", inside this object. Each
            // element holds one key: the key is the label and its value the amount, e.g.
            // {"base":"10"} gives the row "base" / "10元".
            JSONObject chargeDeail = jsonObject.optJSONObject("detail");
            // Without the detail object the method returns before the coupon row is added.
            if (chargeDeail == null) return;
            JSONArray array = chargeDeail.getJSONArray("detail");
            LinearLayout lableVal;
            for (int i = 0; i < array.length(); i++) {
                String lable = array.optJSONObject(i).keys().next();
                String val = array.optJSONObject(i).optString(lable);
                LinearLayout.LayoutParams mRParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Inflated with no parent, so width and height params are set by hand.
                lableVal = (LinearLayout) LayoutInflater.from(self).inflate(R.layout.item_pay_detail, null);
                lableVal.setLayoutParams(mRParams);
                TextView mlable = lableVal.findViewById(R.id.lable);
                TextView mval = lableVal.findViewById(R.id.value);
                mlable.setText(lable);
                mval.setText(String.format("%s元", val));
                labelVals.addView(lableVal);
            }
            lableVal = (LinearLayout) LayoutInflater.from(self).inflate(R.layout.item_pay_detail, labelVals, false);
            TextView mlable = lableVal.findViewById(R.id.lable);
            TextView mval = lableVal.findViewById(R.id.value);
            mlable.setText("优惠券抵用");
            // The coupon row is always added here, taken from the response's "coupon" field.
            mval.setText(String.format("%s元", DensityUtils.formatDouble(jsonObject.optDouble("coupon"))));
            labelVals.addView(lableVal);
        } catch (Exception e) {
        }
    }

    @Override
    public void getOrderPriceInfo(String priceInfo) {
        try {
            JSONObject jsonObject = new JSONObject(priceInfo);
            if (freeOrder) {
                totleTv.setText("0.00");
            } else {
                totleTv.setText(String.format("%s", DensityUtils.formatDouble(jsonObject.optDouble("total_real"))));
            }
            JSONObject chargeDeail = jsonObject.optJSONObject("detail");
            if (chargeDeail == null) return;
            JSONArray array = chargeDeail.getJSONArray("detail");
            LinearLayout lableVal;
            for (int i = 0; i < array.length(); i++) {
                String lable = array.optJSONObject(i).keys().next();
                String val = array.optJSONObject(i).optString(lable);
                lableVal = (LinearLayout) LayoutInflater.from(self).inflate(R.layout.item_pay_detail, labelVals, false);
                TextView mlable = lableVal.findViewById(R.id.lable);
                TextView mval = lableVal.findViewById(R.id.value);
                mlable.setText(lable);
                mval.setText(String.format("%s元", val));
                labelVals.addView(lableVal);
            }
            // Here the coupon amount comes from the cached order, and the row is added only when
            // that fee is positive.
            if (mOrder.getX_coupon_fee() > 0) {
                lableVal = (LinearLayout) LayoutInflater.from(self).inflate(R.layout.item_pay_detail, labelVals, false);
                TextView mlable = lableVal.findViewById(R.id.lable);
                TextView mval = lableVal.findViewById(R.id.value);
                mlable.setText("优惠券抵用");
                mval.setText(String.format("%s元", DensityUtils.formatAmount(mOrder.getX_coupon_fee())));
                labelVals.addView(lableVal);
            }
        } catch (Exception e) {
            // A parse failure, such as a missing inner "detail" array, only logs the error. Rows
            // added before the failure stay on screen.
            e.printStackTrace();
        }
    }
}
