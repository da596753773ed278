/*
 * Drives the purchase of a coupon package from a web page. submit reads the chosen pay mode from
 * the view and asks the model to create an order for that mode. When the order comes back already
 * paid, it finishes at once; otherwise it hands the order to the matching payment processor
 * through doPay. getPayConf loads the list of pay modes and labels mode 10 with the user's
 * balance. That balance is cached in left_money, which submit checks before a mode 10 purchase.
 * The completion dialogs close the view, either back to its caller or together with the wallet
 * screens.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.contract.CouponWebContract;
import com.fenmevan.mywallet.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.mywallet.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.mywallet.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.mywallet.mvp.ui.activity.CouponPackageActivity;
import com.fenmevan.mywallet.mvp.ui.activity.CouponPackageHistoryActivity;
import com.fenmevan.mywallet.mvp.ui.activity.MyMvpWalletActivity;
import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.provider.entityProvider.PayMode;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import unnamed.AliPayProcessor;
import unnamed.AppConfig;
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

@ActivityScope
public class CouponWebPresenter extends BasePresenter<CouponWebContract.Model, CouponWebContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;
    /**
     * Created lazily by wxPay from the app id of the first order that carries one, then reused for
     * every later WeChat payment made through this presenter.
     */
    private IWXAPI iwxapi;
    /**
     * Subscription of the latest getPayConf request; each new call disposes it first, so only the
     * newest pay-mode response reaches the view.
     */
    private Disposable disposable;
    /**
     * Cached balance, with -1 meaning not loaded yet. getPayConf fetches the balance only while
     * the value is -1, and submit compares it against the price for mode 10.
     */
    private double left_money = -1;

    @Inject
    public CouponWebPresenter(CouponWebContract.Model model, CouponWebContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references after the base class has torn down, so this activity-scoped
     * presenter keeps none of them once its screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Starts buying package cid priced m. If no mode is selected, it stops with a message. For
     * mode 10 it stops when the cached balance is below m: for example, m = 20 with left_money
     * still -1 gives -1 < 20, so the balance message shows and no request is sent.
     */
    public void submit(String cid, double m) {

        final int pay_mode = mRootView.getCheckMode();
        if (pay_mode < 0) {
            mRootView.showMessage("请选择支付类型");
            return;
        } else if (pay_mode == 10) {
            if (left_money < m) {
                mRootView.showMessage("余额不足");
                return;
            }
        }
        final Activity activity = mRootView.getActivity();
        String id = "" + UserSession.getInstance().getUserId();
        // One parameter map feeds whichever order request the switch picks, and pay_mode is sent
        // as a string.
        final Map<String, Object> empty = new RequestParams.Builder()
                .put("id", cid)
                .put("ycer_id", id)
                .put("pay_mode", "" + pay_mode)
                .addCommonParams(true)
                .build();

        // Modes 1, 9 and 2/10 go to the Alipay, UnionPay and WeChat order requests; any other
        // non-negative mode matches no case, so nothing is sent. All three handlers treat result
        // codes alike. Code 9 shows the message and reloads the pay modes with the dialog visible.
        // Code 10 shows a dialog whose confirm returns to the caller.
        switch (pay_mode) {
            case 1:
                mModel.createAliPayInfo(empty)
                        .compose(ResultTransformer.forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<AliPayOrderInfo>>() {
                            @Override public void onNextResult(Result<AliPayOrderInfo> listResult) {
                                if (listResult.isSuccess()) {
                                    AliPayOrderInfo info = listResult.getData();
                                    // An order whose state is already 1 needs no payment SDK call,
                                    // because isPaySuccess has shown the success dialog and
                                    // returned true.
                                    if (isPaySuccess(activity, info.getState())) return;
                                    aliPay(pay_mode, info);
                                } else if (listResult.getCode() == 9) {
                                    mRootView.showMessage(listResult.getMessage());
                                    getPayConf(true);
                                } else if (listResult.getCode() == 10) {
                                    showCompleteDialog(activity, "该优惠套餐已下架，去看看别的吧", "去看看", "返回", true);
                                } else
                                    mRootView.showMessage(listResult.getMessage());
                            }
                        });
                break;
            case 9:
                mModel.createUnionPayInfo(empty)
                        .compose(ResultTransformer.forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<UnionPayOrderInfo>>() {
                            @Override public void onNextResult(Result<UnionPayOrderInfo> listResult) {
                                if (listResult.isSuccess()) {
                                    UnionPayOrderInfo info = listResult.getData();
                                    if (isPaySuccess(activity, info.getState())) return;
                                    unionPay(pay_mode, info);
                                } else if (listResult.getCode() == 9) {
                                    mRootView.showMessage(listResult.getMessage());
                                    getPayConf(true);
                                } else if (listResult.getCode() == 10) {
                                    showCompleteDialog(activity, "该优惠套餐已下架，去看看别的吧", "去看看", "返回", true);
                                } else
                                    mRootView.showMessage(listResult.getMessage());
                            }
                        });
                break;
            case 2:
            // Mode 10 uses the same WeChat order request and processor as mode 2; only the
            // pay_mode parameter sent differs.
            case 10:
                mModel.createWxPayInfo(empty)
                        .compose(ResultTransformer.forView(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<WxPayOrderInfo>>() {
                            @Override public void onNextResult(Result<WxPayOrderInfo> listResult) {
                                if (listResult.isSuccess()) {
                                    WxPayOrderInfo info = listResult.getData();
                                    if (isPaySuccess(activity, info.getState())) return;
                                    wxPay(pay_mode, info);
                                } else if (listResult.getCode() == 9) {
                                    mRootView.showMessage(listResult.getMessage());
                                    getPayConf(true);
                                } else if (listResult.getCode() == 10) {
                                    showCompleteDialog(activity, "该优惠套餐已下架，去看看别的吧", "去看看", "返回", true);
                                } else
                                    mRootView.showMessage(listResult.getMessage());
                            }
                        });
                break;
        }

    }

    /**
     * isShowing drives both the loading indicator and whether the list opens in the pay dialog. A
     * call with false therefore only refreshes the mode-10 label and, while it is still -1, the
     * cached balance.
     */
    public void getPayConf(final boolean isShowing) {
        if (disposable != null) {
            disposable.dispose();
        }
        Map<String, Object> params = new RequestParams.Builder()
                .addCommonParams(true)
                .build();
        mModel.getPayConf(params)
                .flatMap(new Function<Result<List<PayMode>>, ObservableSource<Result<List<PayMode>>>>() {
                    @Override
                    public ObservableSource<Result<List<PayMode>>> apply(final Result<List<PayMode>> listResult) throws Exception {
                        // Only the first entry with mode 10 is handled, since both branches return
                        // from inside the loop. A list without such an entry passes through
                        // unchanged.
                        if (listResult.isSuccess() && listResult.getData().size() > 0) {
                            for (final PayMode datum : listResult.getData())
                                if (datum.getPay_mode() == 10) {
                                    // Reuses the cached balance when there is one; otherwise it
                                    // chains the balance request and relabels the entry when the
                                    // result arrives. If that request fails, left_money and the
                                    // label stay as they were, but the list is still emitted.
                                    if (left_money != -1) {
                                        datum.setName("余额支付（" + left_money + "元）");
                                        return Observable.just(listResult);
                                    } else return getYcerBalanceObservable().map(new Function<Result<String>, Result<List<PayMode>>>() {
                                        @Override public Result<List<PayMode>> apply(Result<String> last) throws JSONException {
                                            if (last.isSuccess()) {
                                                left_money = optLeftMoney(last);
                                                datum.setName("余额支付（" + left_money + "元）");
                                            }
                                            return listResult;
                                        }
                                    });
                                }
                        }
                        return Observable.just(listResult);
                    }
                })
                .compose(ResultTransformer.forViewWithLoading(mRootView, isShowing))
                .subscribe(new MyErrorHandleSubscriber<Result<List<PayMode>>>() {
                    // Keeps the handle so that the next getPayConf call can cancel this request.
                    @Override public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override public void onNextResult(Result<List<PayMode>> listResult) {
                        if (listResult.isSuccess()) {
                            if (isShowing)
                                mRootView.showPayDialog(listResult.getData());
                        } else
                            mRootView.showMessage(listResult.getMessage());
                    }
                });
    }

    /**
     * Parses the balance response's data string as JSON. A missing left_money key yields NaN from
     * optDouble, and data that is not JSON throws JSONException.
     */
    private double optLeftMoney(Result<String> last) throws JSONException {
        String data = last.getData();
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.optDouble("left_money");
    }

    /**
     * Takes the user id from MiuBaseApp.user with 0 as the default, unlike submit, which reads it
     * from UserSession.
     */
    private Observable<Result<String>> getYcerBalanceObservable() {
        final long id = MiuBaseApp.user.getLong("id", 0);
        Map<String, Object> empty = new RequestParams.Builder()
                .put("ycer_id", "" + id)
                .addCommonParams(true)
                .build();
        return mModel.getYcerBalance(empty);
    }

    /**
     * Checks whether the created order is already paid (state 1). If so, it plays the success
     * sound, shows the completion dialog and returns true so the caller skips the payment SDK.
     */
    private boolean isPaySuccess(Context activity, int state) {
        if (state == 1) {
            SoundPlayer.play(R.raw.pay_suc);
            showCompleteDialog(activity, "购买成功！优惠券将在1-5分钟内到账，请您到优惠券中查看",
                    "去下单", "确定");
            return true;
        }
        return false;
    }

    /**
     * Dismisses the pay dialog when a view is attached, then shows a completion dialog whose
     * confirm closes the wallet screens rather than returning to the caller.
     */
    public void showCompleteDialog(Context activity, String msg, String confirm, String cancel) {
        if (mRootView != null)
            mRootView.dismissPayDialog();
        showCompleteDialog(activity, msg, confirm, cancel, false);
    }

    /**
     * With returnToCaller true, confirm sets RESULT_OK and finishes only this view. Otherwise it
     * closes the coupon package, package history and wallet activities, finishes this view, and
     * posts true under the tag close_left. The cancel listener runs no code of its own.
     */
    public void showCompleteDialog(Context activity, String msg, String confirm, String cancel, final boolean returnToCaller) {
        DialogUtils.showConfirmDialog(activity, null,
                msg, confirm,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        AppManager manager = AppManager.getAppManager();
                        if (returnToCaller) {
                            mRootView.getActivity().setResult(Activity.RESULT_OK);
                            mRootView.killMyself();
                        } else {
                            manager.killActivity(CouponPackageActivity.class);
                            manager.killActivity(CouponPackageHistoryActivity.class);
                            manager.killActivity(MyMvpWalletActivity.class);
                            mRootView.killMyself();
                            EventBus.getDefault().post(true, "close_left");
                        }
                    }
                }, cancel, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    }
                }, true);
    }

    private void unionPay(final int payMode, UnionPayOrderInfo info) {
        String mode = AppConfig.isDebug ? "00" : "00";
        doPay(payMode, info, new UnionPayProcessor(mRootView.getActivity(), mode));

    }

    private void aliPay(final int payMode, AliPayOrderInfo info) {
        doPay(payMode, info, new AliPayProcessor(mRootView.getActivity()));
    }

    /**
     * If the first order has no payArr, iwxapi stays null and null is passed to the processor; a
     * later order that carries payArr will then create it.
     */
    private void wxPay(final int payMode, WxPayOrderInfo info) {
        if (iwxapi == null) {
            if (info != null && info.getPayArr() != null) {
                String appid = info.getPayArr().getAppid();
                iwxapi = WXAPIFactory.createWXAPI(mRootView.getActivity(), appid);
                iwxapi.registerApp(appid);
            }
        }
        doPay(payMode, info, new WxPayProcessor(mRootView.getActivity(), iwxapi));
    }

    /**
     * Runs the processor and acts on its result only for mode 1. There, the raw result is cast to
     * a String, parsed into PayResult, and resultStatus picks between the success dialog and a
     * message. Results for modes 9, 2 and 10 get no handling in this callback.
     */
    private void doPay(final int payMode, OnlinePayInfo info, PayProcessor payProcessor) {
        PayExecutor.execute(payProcessor, info, new PayCallback<Object>() {
            @Override public void onResult(Object rawResult) {
                if (payMode == 1) {
                    String resultInfo = (String) rawResult;
                    PayResult payResult = new PayResult(resultInfo);
                    // The result arrives after the payment SDK returns, and by then the view may
                    // have been detached; in that case nothing is shown.
                    if (mRootView == null) return;
                    Activity activity = mRootView.getActivity();
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showCompleteDialog(activity, "购买成功！优惠券将在1-5分钟内到账，请您到优惠券中查看",
                                "去下单", "确定");
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            mRootView.showMessage("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            mRootView.showMessage("支付已取消");
                        } else {
                            // 其他值就可以判断为支付失败
                            mRootView.showMessage("支付失败");
                        }
                    }
                }
            }
        });
    }
}
