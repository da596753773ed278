/*
 * Drives a taxi-order payment screen by loading payment modes, the order, coupons and price, then
 * creating and confirming a payment through the chosen channel. getDataFromServer chains the
 * pay-mode list with an order → coupon → price pipeline, and each result is pushed to the view as
 * it arrives. The presenter holds coupon_id, cityId and left_money as shared state across calls;
 * createPayInfo reads coupon_id and left_money, so those loads should finish first. Payment runs
 * through a confirmation dialog and a PayProcessor, and success ends in jumpDetail, which
 * broadcasts "action_pay_ok" and opens the order detail page.
 */
package com.fenmevan.paylib.mvp.presenter;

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
import com.fenmevan.paylib.mvp.contract.TaxiPayContract;
import com.fenmevan.paylib.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.entityProvider.Order;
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

import unnamed.AddressEditDialog;
import unnamed.AliPayProcessor;
import unnamed.AppConfig;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.PayCallback;
import unnamed.PayExecutor;
import unnamed.PayProcessor;
import unnamed.PayResult;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.SoundPlayer;
import unnamed.UnionPayProcessor;
import unnamed.UserSession;
import unnamed.WxPayProcessor;

/**
 * Scoped to one activity, so the dialog, the WeChat API handle and the cached balance last only as
 * long as that screen.
 */
@ActivityScope
public class TaxiPayPresenter extends BasePresenter<TaxiPayContract.Model, TaxiPayContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Created lazily by wxPay from the app id in the first WeChat order info, then reused for
     * later WeChat payments.
     */
    private IWXAPI iwxapi;
    private AddressEditDialog commonDialog;
    /**
     * Filled from each price response (showOrderOrice, getOrderPrice) so the view can read the
     * order's city through getCityId.
     */
    private String cityId = "";
    /**
     * The empty string means no coupon is applied; this value is sent as coupon_id when the
     * payment is created.
     */
    private String coupon_id = "";
    /**
     * -1 marks a balance that has not been loaded yet; getPayConfig checks this to avoid a second
     * balance request. verifyLeftMoney compares against it directly.
     */
    private double left_money = -1;

    /**
     * Once set, jumpDetail returns early if the view has already been detached.
     */
    private boolean interruptLocalIntent;

    @Inject
    public TaxiPayPresenter(TaxiPayContract.Model model, TaxiPayContract.View rootView) {
        super(model, rootView);
        interruptLocalIntent = false;
    }

    /**
     * Dismisses any open payment or recharge dialog before the handler is dropped, so no dialog
     * outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dissmiss();
        this.mErrorHandler = null;
    }

    private void dissmiss() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    /**
     * concatArrayDelayError subscribes to the pay-mode source first and the order/price chain
     * after it; an error in one does not cancel the other and is delivered only after both finish.
     */
    public void getDataFromServer(final String order_id, final String cityId) {
        Observable.concatArrayDelayError(getPayConfig(),getTaxiOrderById(false, cityId, order_id))
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {


                    // Both sources emit Result objects, so the payload type decides the branch: a
                    // List is the pay-mode list, and an OrderPriceContent is the final price.
                    @Override
                    public void onNext(Object o) {
                        if (o instanceof Result) {
                            Result result = (Result) o;
                            if (result.isSuccess()) {
                                Object object=result.getData();
                                // An empty mode list is ignored rather than clearing the view.
                                if(object instanceof List) {
                                    List list = (List) object;
                                    if (list.size() > 0) {
                                        mRootView.addView(list);
                                    }
                                } else if( object instanceof OrderPriceContent){
                                    showOrderOrice((OrderPriceContent)object);
                                }
                            } else {
                                mRootView.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Stores the city id, shows the coupon deduction only when a coupon was picked, and shows the
     * original price next to the real total.
     */
    private void showOrderOrice(OrderPriceContent result) {
        cityId = result.getCity_id();
        // Prefixed with "-" so the amount reads as a deduction; it is skipped when coupon_id is
        // empty, as happens when coupons were only counted.
        if (!TextUtils.isEmpty(coupon_id)) {
            String fmtMoney = String.format("-%s", DensityUtils.formatMoney(result.getCoupon()));
            mRootView.showCouponMoney(fmtMoney);
        }
        String money = DensityUtils.formatMoney(result.getTotal_real());
        mRootView.showTotalReal(DensityUtils.formatMoney(mRootView.getPrice()) + "元", money);
    }


    /**
     * Fetches the order; on success it caches the order globally under "order" and in the view,
     * then chains into getCoupon. A failed order lookup becomes a price Result that carries the
     * same code and message, so subscribers still get exactly one result.
     */
    public Observable<Result<OrderPriceContent>> getTaxiOrderById(boolean showCount, final String cityId, final String order_id) {
        Map<String,Object> params =new RequestParams.Builder()
                .put("order_id", order_id)
                .setSign(true)
                .build();
        return mModel.getOrderById(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .flatMap(new Function<Result<Order>, ObservableSource<Result<OrderPriceContent>>>() {
                    @Override
                    public ObservableSource<Result<OrderPriceContent>> apply(Result<Order> result) {
                        if (result.isSuccess()) {
                            DataCache.getInstance().put("order", result.getData());
                            mRootView.saveCache(result.getData());
                            return getCoupon(showCount, order_id, cityId);
                        } else {
                            Result<OrderPriceContent> rs = new Result<OrderPriceContent>();
                            rs.setCode(result.getCode());
                            rs.setMessage(result.getMessage());
                            return Observable.just(rs);
                        }
                    }
                });
    }

    /**
     * Loads the user's coupons for this order, picks one when showCount is false, then requests
     * the price with that coupon id. Any coupon failure still leads to a price request with an
     * empty coupon id, so the total is always refreshed.
     */
    public Observable<Result<OrderPriceContent>> getCoupon(boolean showCount, final String order_id, final String cityId) {
        long id = UserSession.getInstance().getId();
        Map<String,Object> params =new RequestParams.Builder()
                .put("obj_type", AppConfig.OBJ_TYPE)
                .put("obj_id", "" + id)
                .put("order_id", order_id)
                .put("total_fee", "0")
                .put("city_id", cityId)
                .setSign(true)
                .build();

        // A network error on the coupon list is turned into a Result with code -1, which takes the
        // "no coupon" branch below instead of ending the chain.
        return mModel.loadCoupon(params)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<List<Coupon>>>>() {
                    @Override
                    public ObservableSource<? extends Result<List<Coupon>>> apply(Throwable throwable) {
                        Result<List<Coupon>> rs = new Result<List<Coupon>>();
                        rs.setCode(-1);
                        return Observable.just(rs);
                    }
                })
                .compose(ResultTransformer.transform(mRootView, false))
                .flatMap(new Function<Result<List<Coupon>>, ObservableSource<Result<OrderPriceContent>>>() {
                    // The previous selection is cleared first, so a failed or empty reload never
                    // keeps a stale coupon_id.
                    @Override
                    public ObservableSource<Result<OrderPriceContent>> apply(Result<List<Coupon>> couponResult) {
                        //每次拉取前清空已选优惠券
                        clearCoupon();
                        // Stays empty unless a best coupon is found. The price is then computed
                        // without a coupon.
                        String couponId = "";
                        if (couponResult.isSuccess()) {
                            List<Coupon> coupons = couponResult.getData();
                            if (coupons.size() > 0) {
                                // In counting mode only the number is shown, for example 3 coupons
                                // gives " 3个优惠券 ", and no coupon is applied to the price.
                                if (showCount) {
                                    mRootView.showCouponCount(String.format(" %d个优惠券 ", coupons.size()));
                                } else {
                                    couponId = getBestId(coupons);
                                    coupon_id = couponId;

                                }
                            } else {
                                mRootView.showNoCoupon();
                            }

                        } else {
                            mRootView.showNoCoupon();
                        }

                        return getOrderPriceObservable(couponId, order_id)
                                .subscribeOn(Schedulers.io());
                    }
                });
    }

    /**
     * The total_fee is the view's current price at the moment the observable is built, not the
     * order's stored amount.
     */
    private Observable<Result<OrderPriceContent>> getOrderPriceObservable(String couponId, String order_id) {
        Map<String,Object> params =new RequestParams.Builder()
                .put("order_id", order_id)
                .put("coupon_id", couponId)
                .put("total_fee", "" + mRootView.getPrice())
                .setSign(true)
                .build();
        return mModel.getOrderPrice(params);
    }

    /**
     * Reloads only the pay-mode list, for example after the union-pay create call fails with code
     * 9, and shows a network-problem message on failure.
     */
    public void getPayConf() {
        getPayConfig()
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<List<PayMode>>>() {
                    @Override
                    public void onNextResult(Result<List<PayMode>> result) {
                        if (result.isSuccess()) {
                            List<PayMode> modes = result.getData();
                            if (modes != null && modes.size() > 0) {
                                mRootView.addView(modes);
                            }
                        } else {
                            mRootView.showMessage("您的网络开小差，请等待网络恢复后再尝试支付！");
                        }
                    }
                });
    }

    /**
     * Fetches pay modes and, for the balance mode (10), rewrites its display name to include the
     * balance. It uses the cached left_money when present, otherwise it fetches the balance first
     * and keeps the result in left_money.
     */
    private Observable<Result<List<PayMode>>> getPayConfig() {
        Map<String,Object> params =new RequestParams.Builder()
                .setSign(true).build();

        return mModel.getPayConf(params)
                .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override public ObservableSource<Result<List<PayMode>>> apply(final Result<List<PayMode>> listResult) {
                        if (listResult.isSuccess()) {
                            if (listResult.getData().size() > 0) {
                                for (final PayMode datum : listResult.getData()) {
                                    // Only the first mode-10 entry is handled, because both
                                    // branches return at once; later entries keep their server
                                    // names.
                                    if (datum.getPay_mode()==10) {
                                        // With a cached balance, for example 12.5, the name
                                        // becomes "余额支付（12.5元）" without another request.
                                        if (left_money != -1) {
                                            datum.setName("余额支付" + "（" + left_money + "元）");
                                            return Observable.just(listResult);
                                        }
                                        else {
                                            // If the balance request succeeds, left_money is
                                            // stored and the name is updated; otherwise the list
                                            // passes through unchanged.
                                            return getYcerBalanceObservable().map(new Function<Result<String>, Result<List<PayMode>>>() {
                                                @Override public Result<List<PayMode>> apply(Result<String> result1) throws JSONException {
                                                    if (result1.isSuccess()) {
                                                        left_money = optLeftMoney(result1);
                                                        datum.setName("余额支付" + "（" + left_money + "元）");
                                                    }
                                                    return listResult;
                                                }
                                            }).onErrorReturn(new Function<Throwable, Result<List<PayMode>>>() {
                                                @Override public Result<List<PayMode>> apply(Throwable throwable) {
                                                    return listResult;
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        return Observable.just(listResult);
                    }
                });
    }

    /**
     * The user id comes from MiuBaseApp.user with 0 as the default, while other requests read
     * UserSession.
     */
    private Observable<Result<String>> getYcerBalanceObservable() {
        long id= MiuBaseApp.user.get("id", 0L);
        Map<String,Object> params =new RequestParams.Builder().put("ycer_id", ""+id).setSign(true)
                .build();
        return mModel.getYcerBalance(params);
    }

    /**
     * The result data is a JSON string; optDouble gives NaN when "left_money" is absent, and a
     * non-JSON string throws JSONException to the caller.
     */
    private double optLeftMoney(Result<String> result) throws JSONException {
        String jsonOb=result.getData();
        JSONObject jsonObject=new JSONObject(jsonOb);
        return jsonObject.optDouble("left_money");
    }

    /**
     * Refreshes left_money and the balance label on its own, outside the pay-mode pipeline; the
     * result is shown without the transformer's loading indicator.
     */
    public void getYcerBalance() {
        getYcerBalanceObservable()
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            left_money = optLeftMoney(result);
                            String msg = "余额支付" + "（" + left_money + "元）";
                            mRootView.setLeftMoney(msg);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Called at the start of every coupon reload and also public, so the view can drop a chosen
     * coupon before the next price or payment call.
     */
    public void clearCoupon(){
        coupon_id = "";
    }

    public String getCouponId(){
        return coupon_id;
    }

    /**
     * Runs the coupon and price chain on its own and applies the price with showOrderOrice.
     */
    public void loadCoupon(boolean showCount, String order_id, String cityId) {
        getCoupon(showCount, order_id, cityId)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<OrderPriceContent>>() {
                    @Override public void onNextResult(Result<OrderPriceContent> result) {
                        if (result.isSuccess()) {
                            showOrderOrice(result.getData());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns the id of the first coupon flagged best == 1, for example ids [5 (best 0), 7 (best
     * 1)] give "7"; with no flagged coupon it returns "", which means no coupon.
     */
    private String getBestId(List<Coupon> coupons) {
        for (int i = 0; i < coupons.size(); i++) {

            if (coupons.get(i).getBest() == 1) {
                return "" + coupons.get(i).getId();
            }
        }
        return "";
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * verify must pass first, which covers mode selection, a non-negative price and, for balance
     * mode, enough left_money. One signed parameter map is shared by all channels; only the create
     * endpoint and the follow-up payment flow differ by mode.
     */
    public void createPayInfo(final String order_id) {
        if (!verify()) {
            return;
        }
        // Read once and captured as final, so the async callbacks act on the mode chosen when the
        // request was made even if the user changes it later.
        final int checkMode = mRootView.getCheckMode();

        long user_id = UserSession.getInstance().get("id", 0l);
        Map<String,Object> params =new RequestParams.Builder()
                .put("order_id", order_id)
                .put("coupon_id", coupon_id)
                .put("obj_type", AppConfig.OBJ_TYPE)
                .put("obj_id", "" + user_id)
                .put("total_fee", "" + mRootView.getRealPrice())
                .put("pay_mode", "" + checkMode)
                .setSign(true)
                .build();
        // Modes that match no case send nothing, without any message.
        switch (checkMode) {
            case 1:// 支付宝
                mModel.createAliPayInfo(params)
                        .compose(ResultTransformer.transform(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<AliPayOrderInfo>>() {
                            @Override
                            public void onNextResult(Result<AliPayOrderInfo> result) {
                                if (result.isSuccess()) {
                                    AliPayOrderInfo paySign = result.getData();
                                    // A state of 1 means the server already settled the order, for
                                    // example when the coupon covers the whole fare, so the SDK
                                    // payment is skipped and completePay goes to the detail page.
                                    boolean completed = completePay(order_id, paySign.getState());
                                    if (!completed) {
                                        aliPay(order_id, checkMode, paySign);
                                    }
                                } else {
                                    mRootView.showMessage(result.getMessage());
                                }
                            }
                        });
                break;
            // Balance payment shares the WeChat create endpoint and, when state is not 1,
            // continues through wxPay as well.
            case 2:// 微信
            case 10:// 余额
                mModel.createWxPayInfo(params)
                        .compose(ResultTransformer.transform(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<WxPayOrderInfo>>() {
                            @Override
                            public void onNextResult(Result<WxPayOrderInfo> result) {
                                if (result.isSuccess()) {
                                    WxPayOrderInfo wxPayInfo = result.getData();
                                    boolean completed = completePay(order_id, wxPayInfo.getState());
                                    if (!completed) {
                                        wxPay(order_id, checkMode, wxPayInfo);
                                    }
                                } else {
                                    mRootView.showMessage(result.getMessage());
                                }
                            }
                        });
                break;
            case 9:// 银联
                mModel.createUnionPayInfo(params)
                        .compose(ResultTransformer.transform(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<UnionPayOrderInfo>>() {
                            @Override
                            public void onNextResult(Result<UnionPayOrderInfo> result) {
                                if (result.isSuccess()) {
                                    UnionPayOrderInfo unionPay = result.getData();
                                    boolean completed = completePay(order_id, unionPay.getState());
                                    if (!completed) {
                                        unionPay(order_id, checkMode, unionPay);
                                    }
                                } else {
                                    // Error code 9 from the union-pay create call reloads the
                                    // pay-mode list before the server message is shown.
                                    if (result.getCode() == 9) {
                                        getPayConf();
                                    }
                                    mRootView.showMessage(result.getMessage());
                                }
                            }
                        });
                break;
            default:
                break;
        }

    }

    /**
     * Builds the union-pay processor and a fee summary from the server's s_* amounts, then hands
     * both to doPay for confirmation.
     */
    private void unionPay(final String order_id, final int example, final UnionPayOrderInfo unionPayObj) {
        boolean isDevel = AppConfig.DEBUG;
        UnionPayProcessor unionPayProcessor = new UnionPayProcessor(mRootView.getActivity(), "00");
        float coupon = unionPayObj.getS_coupon_fee();
        float pay = unionPayObj.getS_online_fee();
        String msg = getShowMsg(unionPayObj.getS_total_fee(), pay, coupon);
        doPay(order_id, example, unionPayObj, unionPayProcessor, msg);
    }

    private void aliPay(final String order_id, final int example, AliPayOrderInfo alipaySign) {
        PayProcessor aliPayProcessor = new AliPayProcessor(mRootView.getActivity());
        float coupon = alipaySign.getS_coupon_fee();
        float pay = alipaySign.getS_online_fee();
        String msg = getShowMsg(alipaySign.getS_total_fee(), pay, coupon);
        doPay(order_id, example, alipaySign, aliPayProcessor, msg);
    }

    /**
     * Shows the same fee summary as the other channels, but first makes sure a registered IWXAPI
     * exists, because WxPayProcessor needs it.
     */
    private void wxPay(final String order_id, final int payMode, final WxPayOrderInfo wxPayInfo) {
        // Registration happens only on the first call; later orders reuse the handle even if they
        // carry a different app id.
        if (iwxapi == null && wxPayInfo != null && wxPayInfo.getPayArr() != null) {
            String appKey = wxPayInfo.getPayArr().getAppid();
            iwxapi = WXAPIFactory.createWXAPI(mRootView.getActivity(), appKey);
            iwxapi.registerApp(appKey);
        }
        float coupon = wxPayInfo.getS_coupon_fee();
        float pay = wxPayInfo.getS_online_fee();
        String msg = getShowMsg(wxPayInfo.getS_total_fee(), pay, coupon);
        final PayProcessor wxPayProcessor = new WxPayProcessor(mRootView.getActivity(), iwxapi);
        doPay(order_id, payMode, wxPayInfo, wxPayProcessor, msg);
    }

    /**
     * Shows a confirmation dialog with the fee summary; confirming starts the SDK payment, and
     * cancelling deletes the pending trade on the server.
     */
    private void doPay(final String order_id, final int payMode, final OnlinePayInfo payObj,
                        final PayProcessor payProcessor, String msg) {
        // Any earlier dialog is closed first, because commonDialog is reassigned here and would
        // otherwise lose track of it.
        dissmiss();
        commonDialog = DialogUtils.createDialog(mRootView.getActivity(), "支付确认", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
                // The payment is started only after the dialog closes, so the processor launches
                // the SDK from a clean screen.
                PayExecutor.execute(payProcessor, payObj, new PayCallback<Object>() {
                    @Override
                    public void onPayResult(Object result) {
                        // Only Alipay results are read here, as a raw result string parsed by
                        // PayResult; results for other modes are ignored in this callback.
                        if (payMode == 1) {
                            String resultInfo = (String) result;
                            PayResult payResult = new PayResult(resultInfo);
                            boolean success = doAliPaySuccess(payResult.resultStatus);
                            if (success) {
                                jumpDetail(order_id, mRootView!=null?mRootView.getActivity():null, 1);
                                if (mRootView!=null) {
                                    mRootView.killMyself();
                                }
                            }
                        }
                    }
                });

            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling passes the trade number to delOrderPay so the server can drop the
                // payment it just created; the response is only logged.
                delOrderPay(payObj.getTrade_no());
            }
        }, false);
        TextView tv = new TextView(mRootView.getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mRootView.getActivity().getResources().getColor(R.color.txt_color2));
        tv.setTextSize(18);
        commonDialog.setCustomView(tv);
        tv.setText(msg);
        commonDialog.show();
    }

    /**
     * A fire-and-forget request with no loading indicator and no message to the user whatever the
     * result.
     */
    private void delOrderPay(String trade_no) {
        long id = UserSession.getInstance().getId();
        Map<String,Object> params =new RequestParams.Builder()
                .put("obj_id", "" + id)
                .put("trade_no", trade_no)
                .setSign(true)
                .build();
        mModel.delOrderPay(params).compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        Timber.d("onNextResult: %s", result.getData());
                    }
                });
    }

    /**
     * Only 9000 counts as success; 8000 shows a result-pending toast, 6001 a cancelled toast, and
     * any other status a failure toast, all returning false.
     */
    private boolean doAliPaySuccess(String resultStatus) {
        // 判断resultStatus 为9000则代表支付成功
        if(TextUtils.equals(resultStatus, "9000")){
            DensityUtils.showToast("支付成功");
            return true;
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                DensityUtils.showToast("支付结果确认中");
            } else if(TextUtils.equals(resultStatus, "6001")){
                DensityUtils.showToast("支付已取消");
            } else {
                DensityUtils.showToast("支付失败");
            }
        }
        return false;
    }

    /**
     * Builds three lines for the confirmation dialog, with the total, the coupon deduction and the
     * amount still due, joined by "\r\n" and each formatted with formatMoney plus "元".
     */
    private String getShowMsg(float total_fee, float pay, float coupon) {
        StringBuffer sb = new StringBuffer();
        sb.append("总金额：").append(DensityUtils.formatMoney(total_fee)).append("元").append("\r\n");
        sb.append("优惠券抵用：").append(DensityUtils.formatMoney(coupon)).append("元").append("\r\n");
        sb.append("还需支付：").append(DensityUtils.formatMoney(pay)).append("元");
        return sb.toString();
    }

    /**
     * Used on the create response, before any SDK call; a state of 1 shows a success toast and
     * jumps with pay type 10, while any other state returns false so the SDK payment goes ahead.
     */
    private boolean completePay(String order_id, int state) {
        if (state == 1) {
            DensityUtils.showToast("支付成功");
            jumpDetail(order_id, mRootView != null ? mRootView.getActivity() : null, 10);
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return true;
        }
        return false;
    }

    /**
     * Checks, in order: a mode is selected (not negative), the real price is not negative, and for
     * balance mode the cached balance covers it; the first failing check shows its own message.
     */
    private boolean verify() {
        int mode = mRootView.getCheckMode();
        if (mode < 0) {
            mRootView.showMessage("请选择支付类型");
            return false;
        }

        double realPrice = mRootView.getRealPrice();
        if (realPrice < 0) {
            mRootView.showMessage("金额有误");
            return false;
        }
        if (mode == 10) {
            return verifyLeftMoney(realPrice);
        }
        return true;
    }

    /**
     * Because left_money starts at -1, an unloaded balance fails for any non-negative price, for
     * example -1 < 0.0, and opens the recharge dialog; a loaded 20.0 against 25.5 also fails.
     */
    private boolean verifyLeftMoney(double realPrice) {
        if (left_money < realPrice) {
            showRechargeDialog();
            return false;
        }
        return true;
    }

    /**
     * The "user_recharge" session flag decides between a recharge prompt and a plain "余额不足"
     * message. Choosing yes unregisters WeChat pay and opens the recharge page with needFinish
     * set; choosing no has no listener.
     */
    public void showRechargeDialog() {
        boolean can = UserSession.getInstance().get("user_recharge", false);
        if (can) {
            commonDialog = DialogUtils.createDialog(mRootView.getActivity(), "余额不足", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissmiss();
                    mRootView.unRegisterWxPay();
                    ARouter.getInstance()
                            .build("/wallet/UserRechargeActivity")
                            .withBoolean("needFinish", true)
                            .navigation(mRootView.getActivity());
                }
            }, "否", null, false);
            TextView tv = new TextView(mRootView.getActivity());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mRootView.getActivity().getResources().getColor(R.color.txt_color2));
            tv.setTextSize(18);
            commonDialog.setCustomView(tv);
            tv.setText("余额不足支付行程费用，是否充值？");
            commonDialog.show();
        } else {
            mRootView.showMessage("余额不足");
        }
    }

    /**
     * Recomputes the price for a coupon the user picked; coupon_id is replaced only after a
     * successful response, so a failed request keeps the previous selection.
     */
    public void getOrderPrice(final String couponId, String order_id) {
        Map<String,Object> params =new RequestParams.Builder().put("order_id", order_id)
                .put("coupon_id", couponId)
                .put("total_fee", "" + mRootView.getPrice())
                .setSign(true)
                .build();
        mModel.getOrderPrice(params)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<OrderPriceContent>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<OrderPriceContent> result) {
                        if (result.isSuccess()) {
                            // Stored before the display check below, so the deduction line appears
                            // for any non-empty selected id.
                            coupon_id = couponId;
                            OrderPriceContent priceContent = result.getData();
                            cityId = priceContent.getCity_id();
                            if (!TextUtils.isEmpty(coupon_id)) {
                                String fmtMoney = String.format("-%s", DensityUtils.formatMoney(priceContent.getCoupon()));
                                mRootView.showCouponMoney(fmtMoney);
                            }
                            String money = DensityUtils.formatMoney(priceContent.getTotal_real());
                            mRootView.showTotalReal(DensityUtils.formatMoney(mRootView.getPrice()) + "元", money);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Broadcasts "action_pay_ok" with the pay type and order id, plays the success sound, then
     * opens the order detail page with CLEAR_TOP and NEW_TASK. NEW_TASK lets it start from the
     * application context when no activity is available.
     */
    public void jumpDetail(String order_id, Context context, int payType) {
        //已中断且界面已销毁时不再发送广播和跳转订单详情
        if(interruptLocalIntent)
            if(mRootView==null) return;

        // Reached when not interrupted, or when interrupted but the view is still attached; only
        // interrupted plus detached skips the broadcast and the navigation.
        Intent intent = new Intent("action_pay_ok");
        intent.putExtra("pay_type", payType);
        intent.putExtra("order_id", order_id);
        if (context == null) {
            context = MiuBaseApp.self;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        SoundPlayer.play(R.raw.pay_suc);
        ARouter.getInstance()
                .build("/order/TaxiOrderDetailActivity")
                .withBoolean("order_complete", true)
                .withInt("pay_type", payType)
                .withString("order_id", order_id)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * Meant to be called when the screen is being left, so a payment that finishes after the view
     * is detached does not reopen the detail page.
     */
    public void interruptLocalIntent() {
        this.interruptLocalIntent=true;
    }
}
