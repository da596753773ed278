/*
 * Shows the payment confirmation screen for one cached order, lets the user pick a coupon and a
 * pay mode, and reacts to payment results. initData reads the order id, closes the screen unless
 * the cached order is still WAIT_PAY, then initView registers three local broadcast receivers and
 * initData() asks the presenter for prices, coupons and pay modes. The presenter drives the UI
 * back through the contract methods: it fills the pay-mode radio group, the coupon area and the
 * totals. It also reads state from the screen: getCheckMode maps the checked radio id to a numeric
 * pay code, and getRealPrice parses the shown total back into a number. Results arrive either as
 * the "action_wxpay_entry" broadcast or through onActivityResult, and onDestroy unregisters every
 * receiver.
 */
package com.fenmevan.paylib.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.paylib.R;
import com.fenmevan.paylib.R2;
import com.fenmevan.paylib.mvp.contract.TaxiPayContract;
import com.fenmevan.paylib.mvp.presenter.TaxiPayPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.PayMode;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.viewProvider.ExpandRadioGroup;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.PaySelectRadioButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.PayActivityComponent;
import unnamed.PayActivityModule;
import unnamed.DataCache;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.DensityUtils;

@Route(path = "/pay/TaxiPayActivity")
public class TaxiPayActivity extends BaseMvpActivity<TaxiPayPresenter> implements TaxiPayContract.View {

    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_coupon_size)
    TextView tvCouponSize;
    @BindView(R2.id.iv_delete_coupon)
    ImageView ivDeleteCoupon;
    @BindView(R2.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R2.id.rag_pay_type_group)
    ExpandRadioGroup ragPayTypeGroup;
    @BindView(R2.id.ll_pay_mode)
    LinearLayout llPayMode;
    @Inject
    public HeaderHolder headerHolder;
    @BindView(R2.id.btn_dopay)
    ImageButton btnDopay;
    @BindView(R2.id.ll_money)
    LinearLayout llMoney;
    @BindView(R2.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R2.id.tv_real)
    TextView tvReal;
    @BindView(R2.id.tv_wait_des)
    TextView tvWaitDes;
    @BindView(R2.id.fl_coupon_size)
    FrameLayout flCouponSize;
    @BindView(R2.id.tv_no_coupon)
    TextView tvNoCoupon;
    @BindView(R2.id.ll_line1)
    LinearLayout llLine1;
    @BindView(R2.id.ll_line2)
    LinearLayout llLine2;
    @BindView(R2.id.ll_line3)
    LinearLayout llLine3;
    /**
     * Set once in initData from the launch intent; every presenter call uses it, and bookReceiver
     * compares incoming ids against it.
     */
    private String order_id;
    /**
     * First filled from DataCache by needFinish and later replaced by saveCache; getPrice and the
     * city id lookups dereference it, so it must be non-null once initData has passed its checks.
     */
    private Order order;
    private LoadingDialog waiting;

    /**
     * An intent without the "ok" extra reads as 1 (cancelled); 0 means success and any other value
     * means failure. Only success opens the detail screen (code 2) and closes this one.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int intExtra = intent.getIntExtra("ok", 1);
            showMessage(intExtra == 0 ? "支付成功" : (intExtra == 1 ? "已取消支付" : "支付失败"));

            if (intExtra == 0) {

                mPresenter.jumpDetail(order_id, self, 2);
                finish();
            }
        }
    };

    /**
     * Any balance change triggers the presenter to refetch the balance, which reaches the UI
     * through setLeftMoney.
     */
    private BroadcastReceiver leftMoneyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mPresenter.getYcerBalance();
        }
    };

    /**
     * Ignores broadcasts with an empty id or another order's id, then rereads that order from the
     * cache. A state at or beyond COMPLETE stops the presenter's pending work and closes the
     * screen; a null state leaves the screen open.
     */
    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String oid = intent.getStringExtra("order_id");
            if (TextUtils.isEmpty(oid)) {
                return;
            }
            if (!oid.equals(order_id)) {
                return;
            }
            Order order = (Order) DataCache.getInstance().get("order", oid);
            if (order == null)
                return;
            STATE state = order.getState();
            if (state != null && state.getValue() >= STATE.COMPLETE.getValue()) {
                mPresenter.interruptLocalIntent();
                finish();
            }
        }
    };
    /**
     * Request code for the coupon picker, matched again in onActivityResult.
     */
    private static final int CODE_CHOOSE_COUPON = 1;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead of stacking a new
     * one. Of these extras, this class reads only "order_id".
     */
    public static Intent getPayIntent(Context context, String orderId, long taxiId, long customerId, String taxiName) {
        Intent intent = new Intent(context, TaxiPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("order_id", orderId);
        intent.putExtra("taxiId", taxiId);
        intent.putExtra("driver_name", taxiName);
        intent.putExtra("passengerId", customerId);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component plus a module wrapping this view, then fills
        // the @Inject fields (presenter, headerHolder); this must happen before either is used.
        PayActivityComponent.builder().appComponent(appComponent).payActivityModule(new PayActivityModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rent_pay;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Each failed check calls finish and returns at once, so no receivers are registered and
        // no requests are made for a screen that is closing.
        order_id = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(order_id)) {
            showMessage("找不到该订单！");
            finish();
            return;
        }

        if (needFinish()) {
            finish();
            return;
        }

        initView("支付确认");

        // The no-argument overload relies on the order field that needFinish has just loaded.
        initData();
    }

    /**
     * @function 检测是否需要结束界面
     */
    private boolean needFinish() {
        // Also stores the cached order in the field as a side effect. It returns true if there is
        // no cached order or if the state is known and is not WAIT_PAY; a null state counts as
        // payable.
        order = (Order) DataCache.getInstance().get("order", order_id);
        if (null == order)
            return true;
        STATE state = order.getState();
        if (null != state) {
            return state != STATE.WAIT_PAY;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void initView(String title) {
        regReceivers();
        headerHolder.setupHeader(this, title);

        // throttleFirst(200 ms) passes the first tap and drops the others inside the window, so a
        // double tap sends one createPayInfo.
        RxView.clicks(btnDopay).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {

                mPresenter.createPayInfo(order_id);
            }
        });
    }

    /**
     * @function 注册广播
     */
    private void regReceivers() {
        registerWx();

        IntentFilter commentFilter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver, commentFilter);

        IntentFilter itentFilter = new IntentFilter("left_money_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(leftMoneyReceiver, itentFilter);
    }

    /**
     * @function 注册微信支付广播
     */
    private void registerWx() {
        IntentFilter leftFilter = new IntentFilter("action_wxpay_entry");
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, leftFilter);
    }

    @Override
    public void unRegisterWxPay() {
        // Public so the contract can stop payment broadcasts; onRestart calls it before registerWx
        // so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
    }

    private void initData() {
        tvOrderId.setText(order_id);

        // The city id comes from the cached order, not from the intent.
        mPresenter.getDataFromServer(order_id, order.getCity_id());
    }

    @OnClick({R2.id.tv_money, R2.id.btn_dopay, R2.id.tv_coupon_size, R2.id.iv_delete_coupon,R2.id.tv_no_coupon})
    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.tv_money) {
            Intent intent = new Intent(self, PayDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("fromPay", true);
            intent.putExtra("best_id", "");
            // Passes the current gross price as a string and an empty best_id.
            intent.putExtra("price", "" + getPrice());
            startActivity(intent);
        } else if (id == R.id.tv_coupon_size) {
            // Mode 2 opens the picker for choosing a coupon; its result comes back to
            // onActivityResult under CODE_CHOOSE_COUPON.
            ARouter.getInstance()
                    .build("/wallet/CouponActivity")
                    .withInt("mode", 2)
                    .withString("city_id", mPresenter.getCityId())
                    .withString("order_id", order_id)
                    .navigation(this, CODE_CHOOSE_COUPON);
        } else if (id == R.id.btn_dopay) {
            mPresenter.createPayInfo(order_id);
        } else if (id == R.id.iv_delete_coupon) {
            // Drops the chosen coupon, reloads the coupon list for the order's city and hides the
            // delete icon until a coupon is chosen again.
            mPresenter.clearCoupon();
            mPresenter.loadCoupon(true, order_id, order.getCity_id());
            ivDeleteCoupon.setVisibility(View.GONE);
        } else if (id == R.id.tv_no_coupon) {
            showMessage("您没有可用的优惠卷");
        }
    }

    @Override
    public float getPrice() {
        // Gross price is the order's pay and extra_price combined by DensityUtils.add; it ignores
        // any coupon, unlike the text in tvReal.
        return DensityUtils.add(order.getPay(), order.getExtra_price());
    }

    @Override
    public int getCheckMode() {
        // getCheckedRadioButtonId is -1 when nothing is checked. For a positive price with no
        // selection the result is -1; for a price of 0 getPayMode matches no id and returns 4.
        if (ragPayTypeGroup.getCheckedRadioButtonId() <= 0 && getPrice() > 0.0) {
            return -1;
        }
        return getPayMode();
    }

    /**
     * @function 获取选中支付的方式
     */
    private int getPayMode() {
        // These codes match the pay_mode values that addView turns into buttons: ali 1, wx 2,
        // union 9, left 10; any other checked id gives 4.
        return (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_ali) ? 1 :
                ((ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_wx) ? 2 :
                        (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_left ? 10 :
                                (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_union ? 9 : 4)));
    }

    @Override
    public void showLoading() {
        showWait();
    }

    /**
     * A dialog that already exists is dismissed and dropped, and the method calls itself once; the
     * second call sees null and creates a fresh dialog, so only one is ever showing.
     */
    private void showWait() {
        if (waiting == null)
            waiting = DialogUtils.showLoadingDialog(this);
        else {
            if (waiting.isShowing())
                waiting.dismiss();
            waiting = null;
            showWait();
        }
    }

    @Override
    public void hideLoading() {
        // The field is not cleared here; the next showWait handles the dismissed dialog through
        // its else branch.
        if (waiting != null)
            waiting.dismiss();
    }

    @Override
    public void showNoCoupon() {
        // The coupon area has three mutually exclusive states: none available (here), a count to
        // pick from, or a chosen coupon's amount with a delete icon.
        tvCouponMoney.setVisibility(View.GONE);
        ivDeleteCoupon.setVisibility(View.GONE);
        flCouponSize.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCouponCount(String size) {
        flCouponSize.setVisibility(View.VISIBLE);
        tvCouponSize.setText(size);
        tvCouponMoney.setVisibility(View.GONE);
        ivDeleteCoupon.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.GONE);
    }

    @Override
    public void showCouponMoney(String moneyTxt) {
        tvCouponMoney.setText(moneyTxt);
        tvCouponMoney.setVisibility(View.VISIBLE);
        ivDeleteCoupon.setVisibility(View.VISIBLE);
        flCouponSize.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.GONE);
    }

    @Override
    public void showTotalReal(String total, String real) {
        tvMoney.setText(total);
        tvReal.setText(real);
    }

    @Override
    public void setLeftMoney(String tag) {
        // Looks up the balance button by the id addView gives pay mode 10; if that mode was not
        // offered the lookup is null and nothing changes.
        PaySelectRadioButton viewById = (PaySelectRadioButton) ragPayTypeGroup.findViewById(R.id.lib_pay_ll_left);
        if (null != viewById) {
            viewById.setText(tag);
            viewById.markForRelayout();
        }
    }

    @Override
    public double getRealPrice() {
        try {
            // Strips "元" before parsing, so "12.50元" gives 12.5. Empty text gives 0, and
            // unparsable text gives -1.
            String realPrice = tvReal.getText().toString().replace("元", "");
            return TextUtils.isEmpty(realPrice) ? 0 : Double.valueOf(realPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void saveCache(Order order) {
        // Replacing the order changes what getPrice and the city id lookups see afterwards.
        this.order = order;
    }

    @Override
    public void addView(List<PayMode> list) {
        // Rebuilds the group from scratch. Codes 9, 1, 2 and 10 get an icon, known ids and a
        // resource name when the server name is empty. Any other code still adds a button, but
        // with no icon, no ids and no text. The first entry is pre-checked, so a non-empty list
        // never leaves getCheckMode at -1.
        ragPayTypeGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            PayMode payMode = list.get(i);
            Drawable drawable = null;
            PaySelectRadioButton paySelectRadioButton = new PaySelectRadioButton(self);
            String name = payMode.getName();
            if (payMode.getPay_mode() == 9) {
                drawable = getResources().getDrawable(R.drawable.pay_union_icon);
                paySelectRadioButton.setRadId(R.id.lib_pay_rad_union);
                paySelectRadioButton.setId(R.id.lib_pay_ll_union);
                if (TextUtils.isEmpty(name)) {
                    name = getResources().getString(R.string.lib_pay_accessible_union_type);
                }
                paySelectRadioButton.setText(name);
            } else if (payMode.getPay_mode() == 1) {
                drawable = getResources().getDrawable(R.drawable.pay_alipay_icon);
                paySelectRadioButton.setRadId(R.id.lib_pay_rad_ali);
                paySelectRadioButton.setId(R.id.lib_pay_ll_ali);
                if (TextUtils.isEmpty(name)) {
                    name = getResources().getString(R.string.lib_pay_accessible_ali_type);
                }
                paySelectRadioButton.setText(name);
            } else if (payMode.getPay_mode() == 2) {
                drawable = getResources().getDrawable(R.drawable.pay_wx_icon);
                paySelectRadioButton.setRadId(R.id.lib_pay_rad_wx);
                paySelectRadioButton.setId(R.id.lib_pay_ll_wx);
                if (TextUtils.isEmpty(name)) {
                    name = getResources().getString(R.string.lib_pay_accessible_weixin_type);
                }
                paySelectRadioButton.setText(name);
            } else if (payMode.getPay_mode() == 10) {
                drawable = getResources().getDrawable(R.drawable.pay_left_icon);
                paySelectRadioButton.setRadId(R.id.lib_pay_rad_left);
                paySelectRadioButton.setId(R.id.lib_pay_ll_left);
                if (TextUtils.isEmpty(name)) {
                    name = getResources().getString(R.string.lib_pay_accessible_left_type);
                }
                paySelectRadioButton.setText(name);
            }
            paySelectRadioButton.setTag(payMode.getTag());
            paySelectRadioButton.setContent(payMode.getContent());
            paySelectRadioButton.setLeftDrawable(drawable);
            if (i == 0) {
                paySelectRadioButton.setChecked(true);
            }
            ragPayTypeGroup.addView(paySelectRadioButton);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result is ignored, including a coupon pick that was cancelled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CODE_CHOOSE_COUPON) {
            Coupon coupon = (Coupon) intent.getSerializableExtra("coupon");

            if (coupon == null) {
                return;
            }
            String idStr = String.valueOf(coupon.getId());

            // The coupon id is sent as a string so the presenter can recompute the order price
            // with it.
            mPresenter.getOrderPrice(idStr, order_id);

        } else if (intent != null && intent.getExtras() != null) {

            // Other requests carry a "pay_result" string compared without case. Success opens the
            // detail screen with code 9 but does not finish this one.
            String pay_result = intent.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(pay_result)) {
                showMessage("支付成功");
                mPresenter.jumpDetail(order_id, self, 9);
            } else if ("fail".equalsIgnoreCase(pay_result)) {
                showMessage("支付失败");
            } else if ("cancel".equalsIgnoreCase(pay_result)) {
                showMessage("已取消支付");
            }
        }
    }

    @Override
    public void onDestroy() {
        // All three receivers are unregistered before super.onDestroy.
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(self).unregisterReceiver(leftMoneyReceiver);
        LocalBroadcastManager.getInstance(self).unregisterReceiver(bookReceiver);

        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-registers the payment receiver and refreshes the pay configuration each time the
        // screen comes back from being stopped.
        unRegisterWxPay();
        registerWx();

        mPresenter.getPayConf();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
