/*
 * Sends a signed taxi order and routes each response three ways. On success the returned order is
 * cached and its id and state go to the view. On code 202 the user is asked whether to resend. Any
 * other code shows the server message. A confirmed resend calls sendTaxiOrder again with the same
 * builder, so each round opens its own loading dialog and subscription, and flags put on the
 * builder stay for later rounds.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.TaxiContract;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCache;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.RequestParams;
import unnamed.ResultTransformer;

/**
 * Presenter for the taxi screen. It sends orders and handles the server asking for confirmation.
 */
@FragmentScope
public class TaxiPresenter extends BasePresenter<TaxiContract.Model, TaxiContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public TaxiPresenter(TaxiContract.Model model, TaxiContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are cleared only after super.onDestroy has run, so the base cleanup still
        // sees them set; any use after destroy finds null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void sendTaxiOrder(final RequestParams.Builder builder, final Context context) {
        // The loading dialog is dismissed at the end of every handled branch below.
        final LoadingDialog builder1 = DialogUtils.showLoadingDialog(context, "正在发送订单...");
        // setSign and build act on the caller's own builder instance. A resend from the dialog
        // builds from that same instance with re_submit added.
        Map<String, Object> params = builder
                .setSign(true)
                .build();
        mModel.sendTaxiOrder(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) throws JSONException {
                        try {
                        if (result.isSuccess()) {
                            Order order = result.getData();
                            // The order is cached under "order" before the view callback, so it is
                            // already in DataCache when sendTaxiOrderSuccess runs.
                            DataCache.getInstance().put("order", order);
                            mRootView.sendTaxiOrderSuccess(order.getId(), order.getState());
                        } else if (result.getCode() == 202) {
                            String s = result.getMessage();
                            // For code 202 the message itself must be a JSON object. If it is not,
                            // JSONException leaves onNextResult, though the finally block still
                            // dismisses the loading dialog first.
                            JSONObject object = new JSONObject(s);
                            String errormsg = object.optString("errormsg");
                            // optString returns an empty string when the key is absent, so a
                            // missing errormsg also falls back to the default prompt.
                            if (TextUtils.isEmpty(errormsg)) {
                                errormsg = "您已下发一笔预约订单，是否继续下发订单";
                            }
                            // The confirm dialog is shown before this round's loading dialog is
                            // dismissed in finally; continuing opens a fresh loading dialog.
                            showDialog(errormsg, builder, context);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                        } finally {
                            builder1.dismiss();
                        }
                    }
                });
    }

    /**
     * Continue re-sends through the same builder with re_submit set to 1, so the repeat carries
     * every original parameter plus that flag. Cancel does nothing, and the order is left unsent.
     */
    private void showDialog(final String errormsg, final RequestParams.Builder builder, final Context context) {
        DialogUtils.showConfirmDialog(context,
                null,
                errormsg,
                "继续下单",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This put is never undone, so every later build of this builder carries
                        // re_submit=1.
                        builder.put("re_submit", "1");
                        sendTaxiOrder(builder, context);
                    }
                },
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, true);
    }
}
