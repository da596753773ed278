/*
 * Shows a coupon package's web page and price and buys it through the presenter. initData reads
 * title, url, coupon_id, money and isCanBuy from the launching intent, and the buy button asks the
 * presenter for the pay configuration. showPayDialog builds a radio group of pay modes, and its
 * confirm button passes couponId and money to the presenter's submit. The chosen mode is read back
 * through getCheckMode. payModes and payDialog are shared across these calls, and every new dialog
 * first dismisses the previous one.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.CouponWebContract;
import com.fenmevan.mywallet.mvp.presenter.CouponWebPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.fenmevan.provider.entityProvider.PayMode;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.component.AppComponent;

import java.util.List;

import unnamed.CouponWebComponent;
import unnamed.DensityUtils;

/**
 * A coupon package's page (the server's web page of it) with its price and a buy button; buying asks
 * for a pay mode among the server's, then pays by balance or through the mode's app.
 */
public class CouponWebActivity extends BaseMvpActivity<CouponWebPresenter> implements CouponWebContract.View {
    private String couponId;
    private double money;
    private RadioGroup payModes;
    private AlertDialog payDialog;

    /** The web screen's extras, for this screen. */
    public static Intent getTargetIntent(Context context, String title, String url, boolean canGoHistory) {
        // Builds the intent with WebActivity's factory and only swaps the target class. coupon_id,
        // money and isCanBuy, read in initData, are not set here.
        return WebActivity.getTargetIntent(context, title, url, canGoHistory).setClass(context, CouponWebActivity.class);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CouponWebComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        new HeaderHolder().setupHeader(this, getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.wv_coupon)).loadUrl(getIntent().getStringExtra("url"));
        couponId = getIntent().getStringExtra("coupon_id");
        String price = getIntent().getStringExtra("money");
        // A missing or empty price gives 0, and "12.5" gives 12.5. A non-numeric string makes
        // parseDouble throw.
        money = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
        ((TextView) findViewById(R.id.tv_coupon_money)).setText(DensityUtils.formatMoney(money) + "元");
        View buy = findViewById(R.id.tv_buy);
        // Defaults to true, so the buy button is shown unless the caller passes false.
        buy.setVisibility(getIntent().getBooleanExtra("isCanBuy", true) ? View.VISIBLE : View.GONE);
        buy.setOnClickListener(v -> mPresenter.getPayConf(true));
    }

    /** The modes as radio buttons whose ids are the modes' numbers, the first one checked. */
    @Override
    public void showPayDialog(List<PayMode> list) {
        // Closes any dialog still open before payModes and payDialog are replaced.
        dismissPayDialog();
        payModes = new RadioGroup(this);
        for (PayMode mode : list) {
            RadioButton button = new RadioButton(this);
            // Each button's id is its pay mode number, so getCheckedRadioButtonId returns the mode
            // itself; for example, mode 2 checked gives 2.
            button.setId(mode.getPay_mode());
            // An empty name from the server falls back to the string chosen by defaultName.
            button.setText(TextUtils.isEmpty(mode.getName()) ? getString(defaultName(mode.getPay_mode())) : mode.getName());
            payModes.addView(button);
        }
        // With an empty list nothing is checked, so getCheckMode returns -1.
        if (!list.isEmpty()) {
            payModes.check(list.get(0).getPay_mode());
        }
        payDialog = new AlertDialog.Builder(this).setTitle("选择支付方式").setView(payModes)
                .setPositiveButton("确认支付", (dialog, which) -> mPresenter.submit(couponId, money))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Modes 1, 2 and 9 get their own strings, and every other mode gets
     * lib_pay_accessible_left_type.
     */
    private static int defaultName(int payMode) {
        switch (payMode) {
            case 1:
                return R.string.lib_pay_accessible_ali_type;
            case 2:
                return R.string.lib_pay_accessible_weixin_type;
            case 9:
                return R.string.lib_pay_accessible_union_type;
            default:
                return R.string.lib_pay_accessible_left_type;
        }
    }

    @Override
    public void dismissPayDialog() {
        // payDialog is null before the first showPayDialog, and only a dialog that is still
        // showing is dismissed.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    @Override
    public int getCheckMode() {
        // Returns -1 before any dialog has been built, and also when nothing is checked.
        return payModes == null ? -1 : payModes.getCheckedRadioButtonId();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
