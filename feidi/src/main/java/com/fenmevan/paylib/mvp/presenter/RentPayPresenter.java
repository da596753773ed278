/*
 * Drives a rental payment screen: it loads the available pay modes and the user's balance, picks a
 * coupon and fetches the order price, then creates a deposit or order payment and hands it to an
 * Alipay, UnionPay or WeChat processor behind a confirmation dialog. Results return to the view
 * through the contract's view interface. Fields such as coupon_id, left_money and deposit_id are
 * filled by earlier responses and read by later requests, so the screen has to load its data
 * before it creates a payment. A finished payment either posts a local broadcast and opens the
 * order detail page, or returns the deposit id to the calling Activity and closes the screen.
 */
package com.fenmevan.paylib.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.paylib.R;
import com.fenmevan.paylib.mvp.contract.RentPayContract;
import com.fenmevan.paylib.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.entityProvider.OrderPriceContent;
import com.fenmevan.provider.entityProvider.PayMode;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.AliPayProcessor;
import unnamed.AppConfig;
import unnamed.AddressEditDialog;
import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.PayCallback;
import unnamed.PayExecutor;
import unnamed.PayProcessor;
import unnamed.PayResult;
import unnamed.ResultTransformer;
import unnamed.RequestParams;
import unnamed.SoundPlayer;
import unnamed.UnionPayProcessor;
import unnamed.UserSession;
import unnamed.WxPayProcessor;

/**
 * Scoped to one Activity. The presenter holds one dialog and one WeChat API handle for that
 * screen, and it reads the current pay mode and price from the view each time a payment is
 * created.
 */
@ActivityScope
public class RentPayPresenter extends BasePresenter<RentPayContract.Model, RentPayContract.View> {

    /**
     * Passed into the subscribers that take it, and set to null in onDestroy, so no subscriber
     * created after destroy gets a live handler.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Overwritten with the city id from each successful price response in showOrderOrice, and
     * exposed through getCityId.
     */
    private String city_id = "";
    /**
     * The coupon sent as coupon_id by createPayInfo. It is cleared at the start of every coupon
     * load, set to the best coupon when one is auto-picked, and set again after a successful
     * getOrderPrice. An empty value also hides the coupon amount in showOrderOrice.
     */
    private String coupon_id = "";
    /**
     * -1 marks the balance as not loaded yet. getPayConfig fetches the balance only while it is
     * -1. While it stays -1, verifyLeftMoney treats any price of zero or more as more than the
     * balance.
     */
    private double left_money = -1;
    /**
     * Filled from the most recent deposit-creation response and returned to the caller by
     * backDepositpay. It is reset to empty before each response is checked, so a failed request
     * never returns an older id.
     */
    private String deposit_id = "";

    /**
     * The one dialog slot shared by the recharge prompt and the payment confirmation. Each builder
     * dismisses the current dialog before replacing it, so at most one of them is shown at a time.
     */
    private AddressEditDialog commonDialog;
    /**
     * Created once, from the app id in the first WeChat order response that carries a payArr, and
     * reused for every later WeChat payment on this screen.
     */
    private IWXAPI iwxapi;
    /**
     * Once set through interruptLocalIntent(), jumpToDetail does nothing if the view has already
     * been detached.
     */
    private boolean interruptLocalIntent = false;

    @Inject
    public RentPayPresenter(RentPayContract.Model model, RentPayContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the handler is dropped and any open dialog is
        // closed, so no dialog outlives the Activity.
        super.onDestroy();
        this.mErrorHandler = null;
        dissmiss();
    }

    public void getDataFromServer(String good_id, String city_id) {
        // Both requests are remote; false means the pay config is not read from local storage.
        Observable<Result<List<PayMode>>> payConf = getPayConfig(false);
        // false makes getCoupon pick the best coupon and fetch the price with it, instead of only
        // showing how many coupons there are.
        Observable<Result<OrderPriceContent>> co = getCoupon(false, good_id, city_id);
        // The pay config is emitted first, then the price. With delayError, a failure in one
        // source is held back until the other source has run, so a failing pay-config call still
        // lets the price load.
        Observable.concatArrayDelayError(payConf, co)
                .compose(ResultTransformer.<Result>transform(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object result) {
                        // The two sources share one subscriber, so the payload type decides the
                        // path: a List is the pay modes and an OrderPriceContent is the price.
                        if (result instanceof Result) {
                            Result rs = (Result) result;
                            if(rs.isSuccess()){
                                Object obj = rs.getData();
                                if (obj instanceof List) {
                                    List list = (List) obj;
                                    // An empty pay-mode list is skipped and leaves the view's
                                    // options unchanged.
                                    if (list.size() > 0)
                                        mRootView.addView(list);
                                } else if (obj instanceof OrderPriceContent) {
                                    OrderPriceContent order = (OrderPriceContent) obj;
                                    showOrderOrice(order);
                                }
                            }else{
                                mRootView.showMessage(rs.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Wraps the model's pay-config call so that the first mode 10 in the list has its display name
     * rewritten to include the balance. The balance is fetched only when left_money is still -1.
     * For example, with left_money 12.5 the label ends with "12.5元）" and the list is emitted
     * without a second request.
     */
    private Observable<Result<List<PayMode>>> getPayConfig(boolean isLoacl){
        Map<String, Object> params = new RequestParams.Builder().sign(true).build();
        return mModel.getPayConf(params,isLoacl)
                .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(Result<List<PayMode>> payModes) throws Exception {
                        if (payModes.isSuccess() && payModes.getData().size() > 0) {
                            for (PayMode payMode : payModes.getData()) {
                                // Only the first mode 10 is handled, because both branches return
                                // from inside the loop. A list with no mode 10 reaches the plain
                                // Observable.just at the end.
                                if (payMode.getPay_mode() == 10) {
                                    if (left_money != -1) {
                                        payMode.setName("余额支付（" + left_money + "元）");
                                        return Observable.just(payModes);
                                    } else {
                                        // The balance request is chained into the config stream,
                                        // so the list is emitted only after the label has been
                                        // updated.
                                        return getYcerBalanceObservable().map(new Function<Result<String>, Result<List<PayMode>>>() {
                                            @Override
                                            public Result<List<PayMode>> apply(Result<String> data) throws JSONException {
                                                // If the balance response is not successful, the
                                                // label and left_money stay as they were, and the
                                                // list is still emitted.
                                                if (data.isSuccess()) {
                                                    left_money = optLeftMoney(data);
                                                    payMode.setName("余额支付（" + left_money + "元）");
                                                }
                                                return payModes;
                                            }
                                        }).onErrorReturnItem(payModes);
                                    }
                                }
                            }
                        }
                        return Observable.just(payModes);
                    }
                });
    }

    /**
     * Parses the response body as JSON and reads left_money with optDouble, which gives NaN when
     * the key is missing. A body that is not valid JSON throws JSONException to the caller.
     */
    private double optLeftMoney(Result<String> data) throws JSONException {
        String sdata = data.getData();
        JSONObject json = new JSONObject(sdata);
        return json.optDouble("left_money");
    }

    /**
     * Loads the user's coupons for the order, then always chains into the price request. In count
     * mode (onEnablesCount true) it only shows the number of coupons and prices the order without
     * one. Otherwise it picks the coupon marked best and prices the order with it.
     */
    public Observable<Result<OrderPriceContent>> getCoupon(boolean onEnablesCount, String good_id, final String city_id) {
        long id = UserSession.getInstance().getId();
        // total_fee is always sent as "0" here; the real amounts come from the later price
        // request.
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_type", AppConfig.OBJ_TYPE)
                .put("obj_id", id + "")
                .put("order_id", good_id)
                .put("total_fee", "0")
                .put("city_id", city_id)
                .sign(true).build();
        // Errors from the coupon request are turned into a Result with code -1, so a failed coupon
        // load still goes on to a price request without a coupon.
        return mModel.loadCoupon(params)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<List<Coupon>>>>() {
                    @Override
                    public ObservableSource<? extends Result<List<Coupon>>> apply(Throwable throwable) throws Exception {
                        Result<List<Coupon>> result = new Result();
                        result.setCode(-1);
                        return Observable.just(result);
                    }
                })
                .compose(ResultTransformer.<List<Coupon>>forView(mRootView, false))
                .flatMap(new Function<Result<List<Coupon>>, ObservableSource<Result<OrderPriceContent>>>() {
                    @Override
                    public ObservableSource<Result<OrderPriceContent>> apply(Result<List<Coupon>> coupons) throws Exception {
                        // The previous choice is cleared first. In count mode, or when there is no
                        // usable coupon, coupon_id stays empty, and createPayInfo then sends no
                        // coupon.
                        clearCoupon();
                        String best_id = "";
                        if (coupons.isSuccess()) {
                            List<Coupon> coupon = coupons.getData();
                            if (coupon.size() > 0) {
                                if (onEnablesCount) {
                                    // With 3 coupons, for example, this produces " 3个优惠券 ".
                                    String string = String.format(" %d个优惠券 ", coupon.size());
                                    mRootView.showCouponCount(string);
                                } else {
                                    // best_id is "" when no coupon has getBest() equal to 1, and
                                    // the price is then fetched without a coupon.
                                    best_id = getBestId(coupon);
                                    coupon_id = best_id;
                                }
                            } else {
                                mRootView.showNoCoupon();
                            }
                        } else {
                            mRootView.showNoCoupon();
                        }
                        // The price request is subscribed on the io scheduler, because it is
                        // created inside the coupon stream's flatMap.
                        return getOrderPriceObservable(best_id, good_id).subscribeOn(Schedulers.io());
                    }
                });
    }

    /**
     * Shows the quote in the view and stores its city id. The discount line is shown only when a
     * coupon is selected, so a quote without a coupon does not overwrite the shown discount.
     */
    private void showOrderOrice(OrderPriceContent order) {
        city_id = order.getCity_id();
        if (!TextUtils.isEmpty(coupon_id)) {
            String couponFee = String.format("-%s", DensityUtils.formatMoney(order.getCoupon()));
            mRootView.showCouponMoney(couponFee);
        }

        String real = DensityUtils.formatMoney(order.getTotal_real());
        String total = DensityUtils.formatMoney(order.getTotal());
        // The first argument is the total with the currency suffix, and the second is the
        // formatted amount actually due.
        mRootView.showTotalReal(total + "元", real);
    }

    /**
     * Requests the order price for a coupon id. An empty id asks for the price without a coupon.
     */
    private Observable<Result<OrderPriceContent>> getOrderPriceObservable(String best_id, String order_id) {
        // The user id here is read from MiuBaseApp.user with a default of 0, while other requests
        // use UserSession.
        long userId = MiuBaseApp.user.getLong("id", 0);
        Map<String, Object> params1 = new RequestParams.Builder()
                .put("ycer_id", userId + "")
                .put("order_id", order_id)
                .put("coupon_id", best_id)
                .sign(true).build();
        return mModel.getOrderPrice(params1);
    }

    /**
     * Builds the signed balance request for the current user. The caller parses the returned
     * string with optLeftMoney.
     */
    private Observable<Result<String>> getYcerBalanceObservable(){
        long userId = MiuBaseApp.user.getLong("id", 0);
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", userId + "")
                .sign(true).build();
        return mModel.getYcerBalance(params);
    }

    /**
     * Shown when the balance is below the price. Without the user_recharge session flag, only a
     * short message appears. The prompt text depends on the flags: completePay takes precedence
     * over isDeposit, and neither selects the third wording.
     */
    public void showRechargeDialog(boolean completePay,boolean isDeposit) {
        boolean canRecharge = UserSession.getInstance().getBoolean("user_recharge", false);
        if (canRecharge) {
            // Any current dialog is closed before the slot is reused.
            dissmiss();
            commonDialog = DialogUtils.createDialog(mRootView.getActivity(), "余额不足", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissmiss();
                    // WeChat pay is unregistered before the recharge screen opens. needFinish is
                    // passed to that screen.
                    mRootView.unRegisterWxPay();

                    ARouter.getInstance().build("/wallet/UserRechargeActivity")
                            .withBoolean("needFinish", true)
                            .navigation(mRootView.getActivity());
                }
            }, "否", null, false);
            // A plain centered TextView replaces the dialog content, so the message can be built
            // from the flags.
            TextView textView = new TextView(mRootView.getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mRootView.getActivity().getResources().getColor(R.color.txt_color2));
            textView.setTextSize(18);
            commonDialog.setContentView(textView);
            StringBuilder sb = new StringBuilder();
            sb.append("余额不足支付");
            if (completePay) {
                sb.append("等待费用，");
            }else if(isDeposit){
                sb.append("定金，");
            } else {
                sb.append("行程费用，");
            }
            sb.append("是否充值？");
            textView.setText(sb.toString());
            commonDialog.show();
        } else
            mRootView.showMessage("余额不足");
    }

    /**
     * Refreshes left_money from the server and pushes the new balance label to the view.
     * verifyLeftMoney and the mode-10 label in getPayConfig read this value later.
     */
    public void getYcerBalance() {
        getYcerBalanceObservable().compose(ResultTransformer.<String>forView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> data) throws JSONException {
                        if (data.isSuccess()) {
                            // This is one of the two places that set left_money; the other is
                            // inside getPayConfig.
                            left_money = optLeftMoney(data);
                            String s = "余额支付（" + left_money + "元）";
                            mRootView.setLeftMoney(s);
                        }else{
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Public entry point for reloading coupons and the price. Passing enable=true shows only the
     * coupon count and prices the order without a coupon.
     */
    public void loadCoupon(boolean enable, String good_id, String city_id) {
        getCoupon(enable, good_id, city_id)
                .compose(ResultTransformer.<OrderPriceContent>forView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<OrderPriceContent>>() {

                    @Override
                    public void onNextResult(Result<OrderPriceContent> data) {
                        if(data.isSuccess()){
                            OrderPriceContent order = data.getData();
                            showOrderOrice(order);
                        }else{
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Prices the order for a coupon chosen by the user. coupon_id changes only after the quote
     * succeeds, so a failed request keeps the previous selection for createPayInfo.
     */
    public void getOrderPrice(final String best_id, String good_id) {
        getOrderPriceObservable(best_id, good_id).compose(ResultTransformer.<OrderPriceContent>forView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<OrderPriceContent>>(mErrorHandler) {

                    @Override
                    public void onNextResult(Result<OrderPriceContent> data) {
                        if(data.isSuccess()){
                            coupon_id = best_id;
                            OrderPriceContent order = data.getData();
                            showOrderOrice(order);
                        }else{
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns the id of the first coupon whose getBest() is 1, or "" if none matches. For coupons
     * with best values [0, 1, 1], the second coupon's id is returned.
     */
    private String getBestId(List<Coupon> coupon) {
        String best_id = "";
        for (int i = 0; i < coupon.size(); i++) {
            if (coupon.get(i).getBest() == 1) {
                best_id = coupon.get(i).getId() + "";
                break;
            }
        }
        return best_id;
    }

    public String getCityId() {
        return city_id;
    }

    /**
     * Creates a deposit payment for the selected pay mode. It checks that a mode is selected and
     * that the price is not negative, and for mode 10 it checks the balance first. Modes 10 and 2
     * share the WeChat deposit endpoint. Mode 1 uses Alipay. Any other mode sends no request.
     */
    public void createDepositPayInfo(final String order_id) {
        int pay_mode = mRootView.getCheckMode();
        // A negative mode means nothing is selected in the view.
        if (pay_mode < 0) {
            mRootView.showMessage("请选择支付类型");
            return;
        }
        double depost_price = mRootView.getPrice();
        if (depost_price< 0) {
            mRootView.showMessage("金额有误");
            return;
        }
        // For mode 10, a price above left_money stops here, and verifyLeftMoney shows the recharge
        // prompt with deposit wording.
        if(pay_mode == 10 && !verifyLeftMoney(false,depost_price,true))
            return;
        long id = UserSession.getInstance().getId();
        RequestParams.Builder builder = new RequestParams.Builder()
                .put("order_id", order_id)
                .put("obj_id", id + "")
                .put("pay_mode", pay_mode + "");

        Map<String, Object> params = builder.sign(true).build();

        switch (pay_mode) {
            case 1:
                mModel.createAliPayDepositInfo(params)
                        .compose(ResultTransformer.<AliPayOrderInfo>forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<AliPayOrderInfo>>() {
                            @Override
                            public void onNextResult(Result<AliPayOrderInfo> data) {
                                deposit_id = "";
                                if(data.isSuccess()){
                                    AliPayOrderInfo aly = data.getData();
                                    deposit_id = aly.getDeposit_id();
                                    // If the server reports state 1, completePay treats the
                                    // deposit as settled and returns it to the caller without
                                    // opening the SDK. Otherwise the confirmation dialog is shown.
                                    if (!completePay(order_id, aly.getState(),true,false))
                                        aliPay(order_id, pay_mode ,false,true,aly);
                                }else{
                                    mRootView.showMessage(data.getMessage());
                                }
                            }
                        });
                break;
            case 10:
            case 2:
                // Modes 10 and 2 both go through the WeChat order endpoint and the WeChat
                // processor.
                mModel.createWxPayDepositInfo(params)
                        .compose(ResultTransformer.<WxPayOrderInfo>forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<WxPayOrderInfo>>(){

                            @Override
                            public void onNextResult(Result<WxPayOrderInfo> data) {
                                deposit_id = "";
                                if(data.isSuccess()) {
                                    WxPayOrderInfo wxi = data.getData();
                                    deposit_id = wxi.getDeposit_id();
                                    if (!completePay(order_id, wxi.getState(),true,false))
                                        wxPay(order_id, pay_mode ,false,true,wxi);
                                }else{
                                    mRootView.showMessage(data.getMessage());
                                }

                            }
                        });
                break;
        }
    }

    /**
     * Creates an order payment. completePay marks the path that uses the wait-fee amount and sends
     * the extra isBreak flag. The checks and the balance gate work as in createDepositPayInfo.
     * This path also sends coupon_id and obj_type, and it supports mode 9 through UnionPay.
     */
    public void createPayInfo(final boolean completePay, final String order_id) {
        int pay_mode = mRootView.getCheckMode();
        if (pay_mode < 0) {
            mRootView.showMessage("请选择支付类型");
            return;
        }
        double price = mRootView.getPrice();
        if (price < 0) {
            mRootView.showMessage("金额有误");
            return;
        }
        if(pay_mode == 10 && !verifyLeftMoney(completePay,price,false))
            return;
        long id = UserSession.getInstance().getId();
        RequestParams.Builder builder = new RequestParams.Builder()
                .put("order_id", order_id)
                .put("coupon_id", coupon_id)
                .put("obj_type", AppConfig.OBJ_TYPE)
                .put("obj_id", id + "")
                .put("pay_mode", pay_mode + "");
        // The isBreak parameter is present only for a completePay payment, and the server reads it
        // from the request.
        if (completePay) {
            builder.put("isBreak", "isBreak");
        }

        Map<String, Object> params = builder.sign(true).build();

        switch (pay_mode) {
            case 1:
                mModel.createAliPayInfo(params)
                        .compose(ResultTransformer.<AliPayOrderInfo>forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<AliPayOrderInfo>>() {

                            @Override
                            public void onNextResult(Result<AliPayOrderInfo> data) {
                                if(data.isSuccess()) {
                                    AliPayOrderInfo aly = data.getData();
                                    // The fourth argument passes the completePay flag through, so
                                    // a settled payment on that path returns to the caller instead
                                    // of opening the detail page.
                                    if (!completePay(order_id, aly.getState(), false, completePay))
                                        aliPay(order_id, pay_mode, completePay, false,aly);
                                }else{
                                    mRootView.showMessage(data.getMessage());
                                }
                            }
                        });
                break;
            case 9:
                mModel.createUnionPayInfo(params)
                        .compose(ResultTransformer.<UnionPayOrderInfo>forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<UnionPayOrderInfo>>() {

                            @Override
                            public void onNextResult(Result<UnionPayOrderInfo> data) {
                                if(data.isSuccess()) {
                                    UnionPayOrderInfo unin = data.getData();
                                    if (!completePay(order_id, unin.getState(), false, completePay))
                                        unionPay(order_id, pay_mode, completePay, false,unin);
                                }else{
                                    // For code 9 on an ordinary payment, the pay modes are
                                    // reloaded remotely so the options can refresh. The server
                                    // message is then shown in the coupon-count slot.
                                    if(data.getCode() == 9 && !completePay){
                                        getPayConf(false);
                                    }
                                    mRootView.showCouponCount(data.getMessage());
                                }
                            }
                        });
                break;
            case 10:
            case 2:
                mModel.createWxPayInfo(params)
                        .compose(ResultTransformer.<WxPayOrderInfo>forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<WxPayOrderInfo>>() {

                            @Override
                            public void onNextResult(Result<WxPayOrderInfo> data) {
                                if(data.isSuccess()) {
                                    WxPayOrderInfo wxi = data.getData();
                                    if (!completePay(order_id, wxi.getState(), false, completePay))
                                        wxPay(order_id, pay_mode, completePay, false,wxi);
                                }else{
                                    mRootView.showMessage(data.getMessage());
                                }

                            }
                        });
                break;
        }
    }

    /**
     * Loads the pay modes, with the balance label filled in by getPayConfig, and shows them. The
     * second forView argument is true only for a remote load. A failed result shows a
     * network-problem message.
     */
    public void getPayConf(boolean isLocal) {
        getPayConfig(isLocal).compose(ResultTransformer.<List<PayMode>>forView(mRootView, !isLocal))
                .subscribe(new MyErrorHandleSubscriber<Result<List<PayMode>>>() {
                    @Override
                    public void onNextResult(Result<List<PayMode>> data) {
                        if(data.isSuccess()){
                            List<PayMode> payModes = data.getData();
                            // Null or empty lists are ignored and leave the current options in
                            // place.
                            if (payModes != null && payModes.size() > 0)
                                mRootView.addView(payModes);
                        }else{
                            mRootView.showMessage("您的网络开小差，请等待网络恢复后再尝试支付！");
                        }

                    }
                });
    }

    /**
     * Builds the UnionPay processor and the confirmation text, then hands both to doPay. The
     * amount shown as still due is the wait fee on the completePay path and the online fee
     * otherwise.
     */
    private void unionPay(final String order_id, int pay_mode, boolean completePay, boolean isDeposit, final UnionPayOrderInfo info) {
        // 银联支付
        boolean debug = AppConfig.FLAG;
        String mode;
        // "00" is the fixed mode string given to the UnionPay processor.
        mode = "00";

        UnionPayProcessor processor = new UnionPayProcessor(mRootView.getActivity(), mode);

        float s_coupon = info.getS_coupon_fee();
        float s_online_fee = completePay ? info.getExtra_price_wait() : info.getS_online_fee();

        String showMsg = getShowMsg(info.getS_total_fee(), s_online_fee, s_coupon, info.getS_deposit_fee(),completePay,isDeposit);

        doPay(order_id, pay_mode, info, processor, showMsg, completePay,isDeposit);
    }

    /**
     * Same flow as unionPay, with an Alipay processor. The amount shown is the wait fee when
     * completePay is set and the online fee otherwise.
     */
    private void aliPay(final String order_id, final int pay_mode,boolean completePay, final boolean isDeposit, final AliPayOrderInfo info) {
        // 支付宝支付
        AliPayProcessor processor = new AliPayProcessor(mRootView.getActivity());

        float s_coupon = info.getS_coupon_fee();
        float s_online_fee = completePay ? info.getExtra_price_wait() : info.getS_online_fee();
        String showMsg = getShowMsg(info.getS_total_fee(), s_online_fee, s_coupon, info.getS_deposit_fee(),completePay,isDeposit);
        doPay(order_id, pay_mode, info, processor, showMsg, completePay,isDeposit);
    }

    /**
     * Same flow as unionPay, with a WeChat processor built on the shared iwxapi handle.
     */
    private void wxPay(String order_id, int pay_mode,boolean completePay, boolean isDeposit,WxPayOrderInfo info) {
        // The handle is created and registered only once, so a later response with a different app
        // id still uses the first handle.
        if (iwxapi == null) {
            if (info != null && info.getPayArr() != null) {
                String appId = info.getPayArr().getAppid();
                iwxapi = WXAPIFactory.createWXAPI(mRootView.getActivity(), appId);
                iwxapi.registerApp(appId);
            }
        }

        float s_coupon = info.getS_coupon_fee();
        float s_online_fee = completePay ? info.getExtra_price_wait() : info.getS_online_fee();
        String showMsg = getShowMsg(info.getS_total_fee(), s_online_fee, s_coupon, info.getS_deposit_fee(),completePay,isDeposit);
        doPay(order_id, pay_mode, info, new WxPayProcessor(mRootView.getActivity(), iwxapi), showMsg, completePay,isDeposit);
    }

    /**
     * Shows the confirmation dialog. "确定" runs the payment through PayExecutor. "取消" deletes the
     * pending trade through the deposit or order endpoint, using the trade number from payInfo.
     * Only a mode-1 result is acted on in the callback.
     */
    private void doPay(final String order_id, final int pay_mode, final OnlinePayInfo payInfo, final PayProcessor processor, String showMsg,final boolean completePay,final boolean isDeposit) {
        dissmiss();
        commonDialog = DialogUtils.createDialog(mRootView.getActivity(), "支付确认", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dissmiss();
                        // The callback may arrive after the screen is gone, so the view is checked
                        // for null before each use below.
                        PayExecutor.execute(processor, payInfo, new PayCallback<Object>() {
                            @Override
                            public void onResult(Object t) {
                                switch (pay_mode) {
                                    case 1:
                                        // For mode 1 the result is a string, which PayResult
                                        // parses to get resultStatus.
                                        String aliMsg = (String) t;
                                        PayResult payResult = new PayResult(aliMsg);
                                        boolean aliStatus = doAliPaySuccess(payResult.resultStatus);
                                        if (aliStatus) {
                                            // A wait-fee or deposit payment returns to the caller
                                            // through backDepositpay. An ordinary payment opens
                                            // the order detail with pay type 1 and then closes the
                                            // screen.
                                            if(completePay || isDeposit) {
                                                if (mRootView != null)
                                                    backDepositpay();
                                            } else
                                                jumpToDetail(order_id,mRootView!=null?mRootView.getActivity():null,1);
                                            if (mRootView != null)
                                                mRootView.killMyself();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelled deposit and a cancelled order are deleted through different
                // endpoints, both keyed by the trade number.
                if(isDeposit)
                    delDepositPay(payInfo.getTrade_no());
                else
                    delOrderPay(payInfo.getTrade_no());
            }
        }, false);

        // The message is shown in a centered TextView that replaces the dialog content.
        TextView textView = new TextView(mRootView.getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mRootView.getActivity().getResources().getColor(R.color.txt_color2));
        textView.setTextSize(18);
        commonDialog.setContentView(textView);
        textView.setText(showMsg);
        commonDialog.show();
    }

    /**
     * Asks the server to drop an unpaid order trade after the user cancels. The result is only
     * logged.
     */
    private void delOrderPay(String trade_no) {
        long id = UserSession.getInstance().getId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_id", id + "")
                .put("trade_no", trade_no)
                .sign(true).build();
        mModel.delOrderPay(params)
                .compose(ResultTransformer.<String>forView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> data) {
                        Timber.d("onNextResult: %s", data.getData());
                    }
                });
    }

    /**
     * Deposit version of delOrderPay: it calls the deposit deletion endpoint and only logs the
     * result.
     */
    private void delDepositPay(String trade_no) {
        long id = UserSession.getInstance().getId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_id", id + "")
                .put("trade_no", trade_no)
                .sign(true).build();
        mModel.delDepositPay(params)
                .compose(ResultTransformer.<String>forView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> data) {
                        Timber.d("onNextResult: %s",data.getData());
                    }
                });
    }

    /**
     * Turns an Alipay result status into a toast. Only "9000" returns true. "8000", "6001" and
     * every other value each show their own toast and return false, so the caller takes no further
     * step.
     */
    private boolean doAliPaySuccess(String resultStatus) {
        // 判断resultStatus 为“9000”则代表支付成功，
        // 然后判断resultStatus {状态码}是否成功
        if (TextUtils.equals(resultStatus, "9000")) {
            DensityUtils.toast("支付成功");
            return true;
        } else if (TextUtils.equals(resultStatus, "8000")) {
            DensityUtils.toast("支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            DensityUtils.toast("支付已取消");
        } else {
            DensityUtils.toast("支付失败");
        }
        return false;
    }

    /**
     * Builds the confirmation text. Deposits show only the deposit amount, wait-fee payments show
     * only the online fee passed in, and ordinary payments show the total, the coupon and the
     * amount due on three lines. For example, total 30, coupon 5 and online fee 25 give the lines
     * for 30, 5 and 25 yuan.
     */
    private String getShowMsg(float s_total_fee, float s_online_fee, float s_coupon, float deposi,boolean completePay,boolean isDeposit) {
        StringBuffer sb = new StringBuffer();
        if(isDeposit){
            sb.append("定金总额为：");
            sb.append(DensityUtils.formatMoney(deposi));
            sb.append("元");
        }else if(completePay){
            sb.append("爽约金费用为：");
            sb.append(DensityUtils.formatMoney(s_online_fee));
            sb.append("元");
        }else{
            sb.append("总金额：");
            sb.append(DensityUtils.formatMoney(s_total_fee));
            sb.append("元");
            sb.append("\r\n优惠券抵用：");
            sb.append(DensityUtils.formatMoney(s_coupon));
            sb.append("元");
            sb.append("\r\n还需支付：");
            sb.append(DensityUtils.formatMoney(s_online_fee));
            sb.append("元");
        }

        String showMsg = sb.toString();
        return showMsg;
    }

    /**
     * Returns true when the server reports state 1, meaning no SDK payment is needed. A deposit or
     * wait-fee payment is handed back to the caller. Otherwise the detail page opens with pay type
     * 10 and the screen closes. Any other state returns false, and the caller then shows the
     * confirmation dialog.
     */
    private boolean completePay(String order_id, int state,boolean isDeposit,boolean completePay) {
        if (state == 1) {
            DensityUtils.toast("支付成功");
            if(isDeposit || completePay)
                backDepositpay();
            else{
                jumpToDetail(order_id,mRootView!=null?mRootView.getActivity():null,10);
                if (mRootView != null)
                    mRootView.killMyself();
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the cached balance with the price. A balance of 8 and a price of 10 shows the
     * message and the recharge prompt and returns false. Equal values pass, because the check is
     * strictly less than.
     */
    private boolean verifyLeftMoney(boolean completePay,double price,boolean isDeposit) {
        if(this.left_money<price) {
            mRootView.showMessage("余额不足");
            showRechargeDialog(completePay,isDeposit);
            return false;
        }
        return true;
    }

    /**
     * Dismisses the shared dialog if one was ever created. It is called before each new dialog, on
     * confirm, and in onDestroy.
     */
    private void dissmiss() {
        if (commonDialog != null)
            commonDialog.dismiss();
    }

    /**
     * Announces a finished payment. It posts a local "action_pay_ok" broadcast with the pay type
     * and order id, plays the success sound, and opens the order detail page. A null context falls
     * back to MiuBaseApp.self.
     */
    public void jumpToDetail(String orderId,Context context,int payType) {
        // The call is skipped only when interruptLocalIntent was requested and the view is already
        // detached. With either condition false, the broadcast and navigation still run.
        if(interruptLocalIntent && mRootView == null)
            return;

        Intent intent = new Intent("action_pay_ok");
        intent.putExtra("pay_type",payType);
        intent.putExtra("order_id",orderId);
        if(context == null)
            context = MiuBaseApp.self;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        SoundPlayer.play(R.raw.pay_suc);

        // NEW_TASK lets the start succeed from a context that is not an Activity, and CLEAR_TOP
        // brings an existing detail page forward rather than stacking another.
        ARouter.getInstance().build(
                "/order/RentOrderDetailActivity")
                .withBoolean("order_complete", true)
                .withInt("pay_type", payType)
                .withString("order_id", orderId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    /**
     * Returns RESULT_OK with the stored deposit_id to the Activity that started this screen, then
     * closes it. It needs the view to be attached.
     */
    public void backDepositpay(){
        Intent intent = new Intent();
        intent.putExtra("deposit_id",deposit_id);
        mRootView.getActivity().setResult(Activity.RESULT_OK,intent);
        mRootView.killMyself();
    }

    public String getCouponId() {
        return coupon_id;
    }

    public void clearCoupon() {
        coupon_id = "";
    }

    /**
     * Reads the pay modes from the local source, with no view transformer applied, and shows them.
     * On success it then refreshes the balance, so the balance label is filled in afterwards.
     */
    public void getLocalPayConf() {
        Map<String, Object> params = new RequestParams.Builder().sign(true).build();
        mModel.getPayConf(params,true)
                .subscribe(new MyErrorHandleSubscriber<Result<List<PayMode>>>() {
                    @Override
                    public void onNextResult(Result<List<PayMode>> data) {
                        if(data.isSuccess()){
                            mRootView.addView(data.getData());
                            getYcerBalance();
                        }
                    }
                });
    }

    /**
     * Makes jumpToDetail skip its broadcast and navigation once the view has detached.
     */
    public void interruptLocalIntent(){
        interruptLocalIntent = true;
    }
}
