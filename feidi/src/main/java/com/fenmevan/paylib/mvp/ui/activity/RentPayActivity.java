/*
 * Shows a payment-confirmation screen for one of four cases read from the launching intent: a
 * deposit ("subscription"), a waiting fee, a break-rule charge, or a normal order looked up in
 * DataCache. initData(Bundle) picks the case and the amount. The private initView and initData
 * then set up the header, the broadcast receivers, the throttled pay button and the layout for
 * that case, and ask the presenter for pay configuration or server data. The presenter calls back
 * through the RentPayContract.View methods to fill in amounts, coupons and pay-mode buttons, and
 * to read the chosen mode and price. Pay results arrive through onActivityResult and an
 * "action_wxpay_entry" local broadcast, while "order_change" and "left_money_change" broadcasts
 * close the screen or refresh the balance.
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
import com.fenmevan.paylib.mvp.contract.RentPayContract;
import com.fenmevan.paylib.mvp.presenter.RentPayPresenter;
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

import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.PayComponent;
import unnamed.PayModule;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path rather
 * than by class.
 */
@Route(path = "/pay/RentPayActivity")
public class RentPayActivity extends BaseMvpActivity<RentPayPresenter> implements RentPayContract.View {
    /**
     * Request code for the coupon picker opened from onViewClicked; onActivityResult reads any
     * other request code that comes back with RESULT_OK as a pay result.
     */
    private static final int CODE_CHOOSE_COUPON = 1;


    /**
     * Filled by setupActivityComponent and used once, in initView, to set the title bar.
     */
    @Inject
    public HeaderHolder headerHolder;
    @BindView(R2.id.ll_money)
    LinearLayout llMoney;
    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.ll_line1)
    LinearLayout llLine1;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.ll_line2)
    LinearLayout llLine2;
    @BindView(R2.id.tv_coupon_size)
    TextView tvCouponSize;
    @BindView(R2.id.fl_coupon_size)
    FrameLayout flCouponSize;
    @BindView(R2.id.tv_no_coupon)
    TextView tvNoCoupon;
    @BindView(R2.id.iv_delete_coupon)
    ImageView ivDeleteCoupon;
    @BindView(R2.id.ll_line3)
    LinearLayout llLine3;
    @BindView(R2.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R2.id.rag_pay_type_group)
    ExpandRadioGroup ragPayTypeGroup;
    @BindView(R2.id.btn_dopay)
    ImageButton btnDopay;
    @BindView(R2.id.ll_pay_mode)
    LinearLayout llPayMode;
    @BindView(R2.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R2.id.tv_real)
    TextView tvReal;
    @BindView(R2.id.tv_wait_des)
    TextView tvWaitDes;
    @BindView(R2.id.tv_money_des)
    TextView tvMoneyDes;
    @BindView(R2.id.tv_coupon_des)
    TextView tvCouponDes;
    @BindView(R2.id.ll_money_content)
    LinearLayout llMoneyContent;

    /**
     * Case flags read from the intent in initData(Bundle); subscription takes priority, and iswait
     * and isBreakRule are only read when subscription is false.
     */
    private boolean subscription = false;
    private boolean iswait = false;
    private boolean isBreakRule = false;

    /**
     * Set only by needFinish on the normal-order path and null in the other three cases;
     * order.getCity_id() is read from it.
     */
    private Order order;
    /**
     * Amount parsed from the "money" extra by getCost for deposit, wait and break-rule payments,
     * then formatted into tvReal.
     */
    private float totalReal;
    private String order_id;
    private long taxiId, passengerId;
    /**
     * id_2 and tip are read only for deposits: id_2 goes to createDepositPayInfo and tip fills
     * tvSubscription.
     */
    private String id_2, tip;
    /**
     * Loading dialog shared by showWait and hideLoading; hideLoading dismisses it but keeps the
     * reference, which the next showWait replaces.
     */
    private LoadingDialog waiting;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a PayModule wrapping this view and injects this activity's
        // @Inject fields.
        PayComponent.builder().appComponent(appComponent).payModule(new PayModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rent_pay;
    }

    /**
     * Reads the extras and decides whether the screen may open. Deposit, wait and break-rule cases
     * need a non-empty "money" extra, and normal orders need an order_id and a cached order still
     * in WAIT_PAY. Every early return follows a finish(), so initView and the private initData run
     * only for a valid case.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra("order_id");
        subscription = getIntent().getBooleanExtra("subscription", false);
        // -1 when the extra is absent.
        taxiId = getIntent().getLongExtra("taxiId", -1);
        passengerId = getIntent().getLongExtra("passengerId", -1);
        if (subscription) {
            // getCost returns true only after it has already called finish(), so returning here is
            // all that is left to do.
            if (getCost())
                return;
            id_2 = getIntent().getStringExtra("id");
            tip = getIntent().getStringExtra("tip");
        } else {
            if (TextUtils.isEmpty(order_id)) {
                showMessage("找不到该订单！");
                finish();
                return;
            }
            iswait = getIntent().getBooleanExtra("iswait", false);
            isBreakRule = getIntent().getBooleanExtra("isBreakRule", false);

            if (iswait) {
                if (getCost())
                    return;
            } else if (isBreakRule) {
                if (getCost())
                    return;
            } else {
                // Only the plain-order path reads the cached Order; the wait and break-rule paths
                // use the amount passed in the intent.
                if (needFinish()) {
                    finish();
                    return;
                }
            }
        }
        // Reached only for a valid case; the receivers and the pay button are set up before the
        // first data request goes out.
        initView("支付确认");
        initData();
    }

    /**
     * Loads the order from DataCache into the order field. A missing order returns true (close), a
     * null state returns false (stay), and otherwise the screen stays only in WAIT_PAY; for
     * example, a cached order in COMPLETE returns true.
     */
    private boolean needFinish() {
        order = (Order) DataCache.getInstance().get("order", order_id);
        if (order == null)
            return true;

        STATE state = order.getState();
        if (state == null)
            return false;
        return state != STATE.WAIT_PAY;
    }

    /**
     * Registers the receivers, sets the header title and hooks up the pay button. throttleFirst
     * passes only the first click in each 200 ms window, so a double tap sends a single pay
     * request. Deposits call createDepositPayInfo with id_2; every other case calls createPayInfo
     * with isBreakRule and order_id.
     */
    @SuppressLint("CheckResult")
    private void initView(String title) {
        regReceivers();
        headerHolder.setupHeader(this, title);
        RxView.clicks(btnDopay)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o1) {
                        if (subscription)
                            mPresenter.createDepositPayInfo(id_2);
                        else
                            mPresenter.createPayInfo(isBreakRule, order_id);
                    }
                });
    }

    /**
     * All three receivers are local broadcasts. onDestroy unregisters each of them, and onRestart
     * re-registers only the pay-result receiver.
     */
    private void regReceivers() {
        registerWx();
        IntentFilter filter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver, filter);

        IntentFilter filter1 = new IntentFilter("left_money_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(leftMoneyReceiver, filter1);
    }

    /**
     * Exposed through the view contract so the presenter can drop the pay-result receiver;
     * onRestart also calls it just before registerWx.
     */
    @Override
    public void unRegisterWxPay() {
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
    }

    private void registerWx() {
        IntentFilter filter = new IntentFilter("action_wxpay_entry");
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, filter);
    }

    /**
     * Chooses the layout and the first request in the same priority as initData(Bundle): deposit,
     * wait, break rule, then normal order. The first three show the intent amount and load the
     * local pay config. The normal case asks the server, using the order id and the city id of the
     * cached order.
     */
    private void initData() {
        if (subscription) {
            mPresenter.getLocalPayConf();
            setWaitOrSubscription("定金");
            // The tip line is hidden when the "tip" extra is missing or empty.
            tvSubscription.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
            tvSubscription.setText(tip);
        } else if (iswait) {
            mPresenter.getLocalPayConf();
            setWaitOrSubscription("等待费用");
        } else if (isBreakRule) {
            mPresenter.getLocalPayConf();
            setBreakRule();
        } else {
            tvOrderId.setText(order_id);
            mPresenter.getDataFromServer(order_id, order.getCity_id());
        }
    }

    private void setBreakRule() {
        llLine1.setVisibility(View.VISIBLE);
        tvWaitDes.setText("");
        String money = DensityUtils.formatMoney(totalReal);
        tvReal.setText(money);
        tvOrderId.setText("");
        llLine2.setVisibility(View.GONE);
        llLine3.setVisibility(View.GONE);
        tvMoneyDes.setText("爽约金");
    }

    /**
     * Writes str into tvWaitDes and writes the amount twice: bare in tvReal, which getPrice parses
     * later, and with a 元 suffix in tvOrderId.
     */
    private void setWaitOrSubscription(String str) {
        llLine1.setVisibility(View.VISIBLE);
        tvWaitDes.setText(str);
        String money = DensityUtils.formatMoney(totalReal);
        String moneyWithUnit = money + "元";
        tvReal.setText(money);
        tvOrderId.setText(moneyWithUnit);
        llLine2.setVisibility(View.GONE);
        llLine3.setVisibility(View.GONE);
    }


    /**
     * Parses the "money" extra into totalReal; "30.5" gives 30.5f, and false is returned. A
     * missing or empty extra calls finish() and returns true, so callers must stop at once.
     */
    private boolean getCost() {
        String money = getIntent().getStringExtra("money");
        if (TextUtils.isEmpty(money)) {
            finish();
            return true;
        }
        totalReal = Float.valueOf(money);
        return false;
    }


    /**
     * Dispatches on view id. The money text opens PayDetailActivity with the current price, the
     * coupon count opens the coupon list for a result, the delete icon clears the coupon and
     * reloads the list, and the no-coupon text only shows a message.
     */
    @OnClick({R2.id.tv_money, R2.id.tv_coupon_size, R2.id.iv_delete_coupon, R2.id.tv_no_coupon})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_money) {
            Intent intent = new Intent(self, PayDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("fromPay", true);
            intent.putExtra("best_id", "");
            // The price is sent as text: getPrice 12.5 becomes "12.5", and an unparsable tvReal
            // becomes "-1.0".
            intent.putExtra("price", "" + getPrice());
            startActivity(intent);
        } else if (i == R.id.tv_coupon_size) {
            ARouter.getInstance().build("/wallet/CouponActivity")
                    .withInt("mode", 2)
                    .withString("city_id", mPresenter.getCityId())
                    .withString("order_id", order_id)
                    .navigation(this, CODE_CHOOSE_COUPON);
        } else if (i == R.id.iv_delete_coupon) {
            mPresenter.clearCoupon();
            mPresenter.loadCoupon(true, order_id,order.getCity_id());
            ivDeleteCoupon.setVisibility(View.GONE);
        } else if (i == R.id.tv_no_coupon) {
            showMessage("您没有可用的优惠卷");
        }
    }

    /**
     * Reads back the amount shown in tvReal after stripping any 元. "12.50元" gives 12.5 and empty
     * text gives 0; text that Double cannot parse prints the stack trace and leaves -1.
     */
    @Override
    public double getPrice() {
        double price = -1;
        try {
            String real = tvReal.getText().toString().replace("元", "");
            if (!TextUtils.isEmpty(real))
                price = Double.valueOf(real);
            else
                price = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * A checked button (id > 0) is mapped by getPayMode. With nothing checked, a positive price
     * returns -1 because money is due but no mode is chosen; a price of 0 or -1 falls through to
     * getPayMode, which then returns 4.
     */
    @Override
    public int getCheckMode() {
        if (ragPayTypeGroup.getCheckedRadioButtonId() > 0)
            return getPayMode();
        else if (getPrice() > 0)// 如果确实要支付费用的话
            return -1;
        else
            return getPayMode();
    }

    /**
     * Maps the checked radio id to the mode codes that addView switches on: ali 1, wx 2, left 10,
     * union 9. Anything else, including no selection, gives 4.
     */
    private int getPayMode() {
        int payMode;
        if (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_ali) {
            payMode = 1;
        } else if (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_wx) {
            payMode = 2;
        } else if (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_left) {
            payMode = 10;
        } else if (ragPayTypeGroup.getCheckedRadioButtonId() == R.id.lib_pay_rad_union) {
            payMode = 9;
        } else {
            payMode = 4;
        }
        return payMode;
    }


    @Override
    public void showLoading() {
        showWait();
    }

    /**
     * When a dialog already exists, it is dismissed if showing, dropped, and the method calls
     * itself once with waiting now null to show a fresh one; repeated showLoading calls therefore
     * keep only one dialog in the field.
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
        if (waiting != null)
            waiting.dismiss();
    }

    /**
     * The three coupon states each show one part of the coupon area and hide the others: the
     * no-coupon text, the count box, or the amount with its delete icon.
     */
    @Override
    public void showNoCoupon() {
        tvCouponMoney.setVisibility(View.GONE);
        ivDeleteCoupon.setVisibility(View.GONE);
        flCouponSize.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCouponCount(String couponCount) {
        flCouponSize.setVisibility(View.VISIBLE);
        tvCouponSize.setText(couponCount);
        tvCouponMoney.setVisibility(View.GONE);
        ivDeleteCoupon.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.GONE);
    }

    @Override
    public void showCouponMoney(String couponMoney) {
        tvCouponMoney.setText(couponMoney);
        tvCouponMoney.setVisibility(View.VISIBLE);
        ivDeleteCoupon.setVisibility(View.VISIBLE);
        flCouponSize.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.GONE);
    }

    /**
     * tvReal is the text getPrice parses, so the price passed to PayDetailActivity and checked in
     * getCheckMode follows this value.
     */
    @Override
    public void showTotalReal(String total, String real) {
        tvMoney.setText(total);
        tvReal.setText(real);
    }

    /**
     * Looks up the button that addView gives mode 10 and does nothing when that mode was not
     * added.
     */
    @Override
    public void setLeftMoney(String isOpen) {
        PaySelectRadioButton psrb = (PaySelectRadioButton) ragPayTypeGroup.findViewById(R.id.lib_pay_ll_left);
        if (psrb != null) {
            psrb.setText(isOpen);
            psrb.markForRelayout();
        }
    }

    /**
     * Rebuilds the pay-mode list in list order: old buttons are removed, then one
     * PaySelectRadioButton is added per PayMode. Modes 9, 1, 2 and 10 get an icon, a radio id, a
     * view id and a default label when the name is empty. Any other mode gets only its tag and
     * content, and getPayMode maps only those four radio ids.
     */
    @Override
    public void addView(List<PayMode> payModes) {
        ragPayTypeGroup.removeAllViews();
        for (int i = 0; i < payModes.size(); i++) {
            PayMode payMode = payModes.get(i);
            PaySelectRadioButton psrb;
            Drawable leftDrawable = null;
            psrb = new PaySelectRadioButton(self);
            String name = payMode.getName();
            if (payMode.getPay_mode() == 9) {
                leftDrawable = getResources().getDrawable(R.drawable.pay_union_icon);
                psrb.setRadId(R.id.lib_pay_rad_union);
                psrb.setId(R.id.lib_pay_ll_union);
                psrb.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.lib_pay_accessible_union_type) : name);
            } else if (payMode.getPay_mode() == 1) {
                leftDrawable = getResources().getDrawable(R.drawable.pay_alipay_icon);
                psrb.setRadId(R.id.lib_pay_rad_ali);
                psrb.setId(R.id.lib_pay_ll_ali);
                psrb.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.lib_pay_accessible_ali_type) : name);
            } else if (payMode.getPay_mode() == 2) {
                leftDrawable = getResources().getDrawable(R.drawable.pay_wx_icon);
                psrb.setRadId(R.id.lib_pay_rad_wx);
                psrb.setId(R.id.lib_pay_ll_wx);
                psrb.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.lib_pay_accessible_weixin_type) : name);
            } else if (payMode.getPay_mode() == 10) {
                leftDrawable = getResources().getDrawable(R.drawable.pay_left_icon);
                psrb.setRadId(R.id.lib_pay_rad_left);
                psrb.setId(R.id.lib_pay_ll_left);
                psrb.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.lib_pay_accessible_left_type) : name);
            }
            psrb.setTag(payMode.getTag());
            psrb.setContent(payMode.getContent());
            psrb.setLeftDrawable(leftDrawable);

            // The first mode in the list is checked by default.
            if (i == 0) {
                psrb.setChecked(true);
            }

            ragPayTypeGroup.addView(psrb);
        }
    }


    /**
     * Ignores any result other than RESULT_OK. The coupon request re-prices the order with the
     * picked coupon's id. Any other request code is read as a pay result, whose "pay_result" extra
     * is compared case-insensitively with success, fail and cancel; other values are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == CODE_CHOOSE_COUPON) {
            Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
            if (coupon == null)
                return;
            String coupon_id = String.valueOf(coupon.getId());
            mPresenter.getOrderPrice(coupon_id, order_id);
        } else {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String payResult = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(payResult)) {
                showMessage("支付成功");
                // Subscription, wait and break-rule payments go back through backDepositpay; a
                // normal order opens the detail page with 9.
                if (subscription || isBreakRule || iswait) {
                    mPresenter.backDepositpay();
                } else {
                    mPresenter.jumpToDetail(order_id, self, 9);
                }
            } else if ("fail".equalsIgnoreCase(payResult)) {
                showMessage("支付失败");
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                showMessage("已取消支付");
            }
        }
    }

    /**
     * Handles "action_wxpay_entry". The "ok" extra defaults to 1, so a missing value reads as
     * cancelled; 0 is success and any other value is failure. Only success navigates and finishes:
     * deposit and break-rule payments go through backDepositpay, and all others open the detail
     * page with 2.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int ok = intent.getIntExtra("ok", 1);
            String msg;
            if (ok == 0) {
                msg = "支付成功";
            } else if (ok == 1) {
                msg = "已取消支付";
            } else {
                msg = "支付失败";
            }
            showMessage(msg);
            if (ok == 0) {
                if (subscription || isBreakRule)
                    mPresenter.backDepositpay();
                else
                    mPresenter.jumpToDetail(order_id, self, 2);
                finish();
            }
        }
    };
    /**
     * Any "left_money_change" broadcast, whatever its extras, asks the presenter to reload the
     * balance.
     */
    private BroadcastReceiver leftMoneyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.getYcerBalance();
        }
    };

    /**
     * Closes the screen when an "order_change" broadcast names this order and the cached order's
     * state value is at or beyond COMPLETE. Broadcasts for other orders, and cases with no cached
     * order or a null state, are ignored.
     */
    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local order_id hides the field; the field is reached as
            // RentPayActivity.this.order_id.
            String order_id = intent.getStringExtra("order_id");
            if (TextUtils.isEmpty(order_id)) {
                return;
            }
            if (!order_id.equals(RentPayActivity.this.order_id)) {
                return;
            }
            Order order = (Order) DataCache.getInstance().get("order", order_id);
            if (order == null) {
                return;
            }
            STATE state = order.getState();
            if (state != null && state.getValue() >= STATE.COMPLETE.getValue()) {
                mPresenter.interruptLocalIntent();
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(self).unregisterReceiver(leftMoneyReceiver);
        LocalBroadcastManager.getInstance(self).unregisterReceiver(bookReceiver);
    }

    /**
     * Each return to the screen unregisters and re-registers the pay-result receiver. Deposit and
     * break-rule cases then stop, and the other cases refresh the pay config with false.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        unRegisterWxPay();
        registerWx();
        if (subscription || isBreakRule)
            return;
        mPresenter.getPayConf(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
