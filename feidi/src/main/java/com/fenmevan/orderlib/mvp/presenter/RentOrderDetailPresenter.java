/*
 * Drives a rent-order detail screen by sending signed requests through the model and pushing
 * results to the view. It fetches the vehicle location, reloads the order only when its state has
 * changed, loads garage markers, shows cancel-rule text and routes complaints. A wait-fee loop
 * chains getWaitPrice, countDown and a delayed retry, each holding its own Disposable so a new
 * round replaces the old one, and disposableWait stops all three. End-address change requests
 * reach showEditEndAddressDialog either from the caller or via ycerGetChange, and the answer is
 * posted by isAgreeEditAddress while the single dialog field is kept.
 */
package com.fenmevan.orderlib.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.model.entity.CancelRule;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintActivity;
import com.fenmevan.orderlib.mvp.ui.activity.ComplanitAlreadyActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.AddressEditDialog;
import unnamed.ColorTextUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ErrorCodeUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class RentOrderDetailPresenter extends BasePresenter<OrderDetailContract.Model, OrderDetailContract.View> {
    /**
     * Milliseconds added to the measured request time in getLoc to form the delay handed to the
     * view.
     */
    public static final long LOOP_DELAY = 3000;
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Subscription of the current wait-fee request; replaced on each getWaitPrice(order_id) call.
     */
    private Disposable waitDisposable;
    /**
     * Pending 3-second retry scheduled after an unsuccessful wait-fee response.
     */
    private Disposable delayWaitDisposable;
    /**
     * Running per-second countdown of the free waiting time.
     */
    private Disposable countDownDisposable;
    /**
     * Only one end-address confirm dialog is kept; a new one dismisses the previous one first.
     */
    private AddressEditDialog editAddressDialog;
    /**
     * Current cancel-rule request, disposed before each new getCancelRule call.
     */
    private Disposable cancelDisposable;

    @Inject
    public RentOrderDetailPresenter(OrderDetailContract.Model model, OrderDetailContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup, and any open confirm dialog is dismissed so it is not
        // left over the finished screen.
        this.mErrorHandler = null;
        dismissEditAddressDialog();
    }

    public void getLoc(String order_id, String year_id) {
        // Taken before the request so the response handler can measure the round trip.
        long currentTime = System.currentTimeMillis();

        Map<String, Object> params = new RequestParams.Builder()
                .put("order_id", order_id)
                .put("s", "false")
                .put("id", year_id)
                .setSign(true)
                .build();
        mModel.getLoc(params)
                .compose(ResultTransformer.<UserLocation>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<UserLocation>>() {
                    @Override
                    public void onNextResult(Result<UserLocation> r) {
                        if (r.isSuccess()) {
                            UserLocation yearCoord = r.getData();
                            // The server sends coordinates as integers scaled by 1,000,000, e.g.
                            // lat 39904200 becomes 39.9042.
                            LatLng carpoint = new LatLng(yearCoord.getLat() / 1000000.0, yearCoord.getLng() / 1000000.0);
                            // Delay is round trip plus 3000 ms; below 5000 it is recomputed with
                            // 200 ms more, otherwise capped at 5000. A 800 ms request gives about
                            // 4000; a 2500 ms request gives 5500, so 5000.
                            long delay = System.currentTimeMillis() - currentTime + LOOP_DELAY;
                            if (delay < 5000)
                                delay = System.currentTimeMillis() - currentTime + LOOP_DELAY + 200;
                            else {
                                delay = 5000;
                            }
                            mRootView.getLocSuccess(delay, carpoint, yearCoord);
                        } else {
                            // An unsuccessful result is reported as delay 0 with null point and
                            // location.
                            mRootView.getLocSuccess(0, null, null);
                        }
                    }
                });
    }

    /**
     * Emits a full order only when the request succeeds and the server state value differs from
     * preState; otherwise the chain completes empty and saveCache is not called.
     */
    public void getOrderState(final String order_id, final int preState) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", order_id).setSign(true).build();
        mModel.getOrderState(params)
                .compose(ResultTransformer.<OrderState>of(mRootView, false))
                .flatMap(new Function<Result<OrderState>, ObservableSource<Result<Order>>>() {
                    @Override
                    public ObservableSource<Result<Order>> apply(Result<OrderState> orderStateResult) {
                        if (orderStateResult.isSuccess()) {
                            if (orderStateResult.getData().getState().getValue() != preState) {
                                Timber.tag(TAG).d("getOrderById not same state");
                                return getOrderById(order_id, false)
                                        .compose(ResultTransformer.<Order>of(mRootView, false));
                            }
                        }
                        // Reached on failure and on an unchanged state alike; empty completes
                        // without emitting anything.
                        return Observable.<Result<Order>>empty();
                    }
                }).subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
            @Override
            public void onNextResult(Result<Order> orderResult) {
                if (orderResult.isSuccess()) {
                    mRootView.saveCache(orderResult.getData(), true);
                }
            }
        });
    }

    /**
     * Returns the request without subscribing; the call is sent only when the caller subscribes,
     * and showLoading is passed straight to the transformer.
     */
    public Observable<Result<Order>> getOrderById(final String order, boolean showLoading) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", order).setSign(true).build();
        return mModel.getOrderById(params)
                .compose(ResultTransformer.<Order>of(mRootView, showLoading));
    }

    public void getWaitPrice(final String order_id) {
        // Drops a still-running fee request so only one is in flight.
        if (waitDisposable != null)
            waitDisposable.dispose();

        // Used to subtract the request's latency from the server's remaining free seconds.
        final long currentTime = System.currentTimeMillis();
        Map<String, Object> params = new RequestParams.Builder().put("order_id", order_id).setSign(true).build();
        mModel.getOrderWaitPrice(params)
                .compose(ResultTransformer.<String>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored so disposableWait and the next call can cancel this request.
                        waitDisposable = disposable;
                    }

                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            String json = result.getData();
                            JSONObject jsonObject = new JSONObject(json);
                            // optInt yields 0 when the key is missing, which takes the fee branch
                            // below.
                            int seconds = jsonObject.optInt("seconds");
                            String freeMin = jsonObject.optString("free_wait_min");
                            if (seconds > 0) {
                                // Whole seconds of latency are removed, e.g. 120 seconds with a
                                // 2400 ms round trip gives 120 - 2 = 118.
                                seconds = seconds - (int) ((System.currentTimeMillis() - currentTime) / 1000);
                                // The remaining seconds serve as both the starting value and the
                                // number of ticks.
                                countDown(seconds, seconds, order_id);
                            } else {
                                // No free time left, so the accumulated waiting fee is shown in
                                // place of the countdown.
                                double extra_price_wait = jsonObject.optDouble("extra_price_wait");
                                String waitMsg = "等待费用为：" + ColorTextUtils.colorText("" + DensityUtils.formatFloat((float) extra_price_wait), R.string.order_lib_txt_bule);
                                mRootView.showCancelRuleMsg(Html.fromHtml(waitMsg + "元"), STATE.WAIT_PASSENGER);
                            }
                        } else {
                            // An unsuccessful response retries after 3 seconds via the private
                            // overload.
                            getWaitPrice(3, order_id);
                        }
                    }
                });
    }


    /**
     * Emits one item after delay seconds and then calls the public getWaitPrice; an earlier
     * pending retry is disposed so retries do not stack.
     */
    private void getWaitPrice(int delay, final String order_id) {
        if (delayWaitDisposable != null)
            delayWaitDisposable.dispose();

        Observable.just("").delay(delay, TimeUnit.SECONDS)
                .compose(ResultTransformer.<String>of(mRootView, false))
                .subscribe(new ErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        delayWaitDisposable = disposable;
                    }

                    @Override
                    public void onNext(String s) {
                        getWaitPrice(order_id);
                    }
                });
    }

    private void countDown(final int preSecond, final int second, final String order_id) {
        if (countDownDisposable != null)
            countDownDisposable.dispose();
        // The first tick fires at once and then every second; take bounds the count, and a
        // non-positive value gives take(0), which completes immediately and goes straight back to
        // getWaitPrice.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Math.max(second, 0))
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) {
                        // Tick n shows preSecond - n, e.g. preSecond 118 shows 118, 117, down to
                        // 1.
                        return preSecond - aLong.intValue();
                    }
                })
                .compose(ResultTransformer.<Integer>of(mRootView, false))
                .subscribe(new ErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        countDownDisposable = disposable;
                    }

                    @Override
                    public void onComplete() {
                        // When the free time runs out the server is asked again; a response with
                        // seconds 0 then shows the fee.
                        getWaitPrice(order_id);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Seconds become m:ss, e.g. 125 gives min 2 and sec 5, padded to 2:05.
                        int min = integer / 60;
                        int sec = integer % 60;
                        String sparseLbl = sec + "";
                        if (sec < 10)
                            sparseLbl = "0" + sparseLbl;

                        String msg = ColorTextUtils.colorText("司机已到达", R.string.order_lib_txt_color_66) + "<br/>&nbsp;&nbsp;&nbsp;" + ColorTextUtils.colorText(min + ":" + sparseLbl, R.string.order_lib_txt_blue97fc);
                        mRootView.showCancelRuleMsg(Html.fromHtml(msg), STATE.WAIT_PASSENGER);
                    }
                });
    }

    public void getGarage(String city_id) {
        Map<String, Object> params = new RequestParams.Builder().put("city_id", city_id).setSign(true).build();
        mModel.getGarage(params)
                .compose(ResultTransformer.<List<Garage>>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Garage>>>() {
                    @Override
                    public void onNextResult(Result<List<Garage>> result) {
                        if (result.isSuccess()) {
                            List<Garage> list = result.getData();
                            // One marker is added per garage in the returned order; the list must
                            // be non-null on success.
                            for (Garage garage : list) {
                                mRootView.addGarageMarker(garage);
                            }
                        }
                    }
                });
    }


    /**
     * Disposing all three parts stops the loop, since the callbacks that start the next step no
     * longer run.
     */
    public void disposableWait() {
        if (waitDisposable != null)
            waitDisposable.dispose();
        if (countDownDisposable != null)
            countDownDisposable.dispose();
        if (delayWaitDisposable != null)
            delayWaitDisposable.dispose();
    }

    public void dismissEditAddressDialog() {
        if (editAddressDialog != null)
            editAddressDialog.dismiss();
    }

    /**
     * Ignores null payloads and payloads for another order, and needs order_id non-null for the
     * equals check.
     */
    public void showEditEndAddressDialog(String order_id, JSONObject o) {
        if (o == null)
            return;
        // isNull is true for a missing key or a JSON null, so the payload is unwrapped only when a
        // content object is present.
        if (!o.isNull("content"))
            o = o.optJSONObject("content");
        final String responseOrderId = o.optString("order_id");
        if (!order_id.equals(responseOrderId))
            return;

        // Falls back from addr to end_addr; when both are empty no dialog is shown.
        String addr = o.optString("addr");
        if (TextUtils.isEmpty(addr)) {
            addr = o.optString("end_addr");
            if (TextUtils.isEmpty(addr))
                return;
        }
        //防止dialog一个一个出现
        if (editAddressDialog != null)
            editAddressDialog.dismiss();

        // The agree button sends "1" and the disagree button sends "0", both with the order id
        // taken from the payload.
        editAddressDialog = DialogUtils.show(mRootView.getActivity(), "确认修改终点为", addr, "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreeEditAddress(responseOrderId, "1");
            }
        }, "不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreeEditAddress(responseOrderId, "0");
            }
        });
    }

    /**
     * Posts the user's answer with the session user id; on network errors the open dialog is asked
     * to retry.
     */
    private void isAgreeEditAddress(String order_id, final String isAgree) {
        String ycerid = "" + UserSession.getInstance().getId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", ycerid)
                .put("order_id", order_id)
                .put("agree", isAgree)
                .setSign(true).build();

        mModel.isAgreeEditAddress(params)
                .compose(ResultTransformer.<String>of(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            // Only an agreement returns a new end point to apply; a refusal just
                            // shows the server message.
                            if (isAgree.equals("1")) {
                                String dataJson = result.getData();
                                JSONObject dataJsonObj = new JSONObject(dataJson);
                                long lng = dataJsonObj.optLong("lng");
                                long lat = dataJsonObj.optLong("lat");
                                String addr = dataJsonObj.optString("addr");

                                // Same 1,000,000 scaling as getLoc; the raw scaled values are also
                                // passed to the view.
                                LatLng carpoint = new LatLng(lat / (double) 1000000, lng / (double) 1000000);

                                mRootView.editAddress(carpoint, addr, lat, lng);
                            }
                            mRootView.showMessage(result.getMessage());
                        } else {
                            mRootView.showMessage(result.getMessage());
                            // Non-network failures only show the message.
                            if (ErrorCodeUtils.isNetError(result.getError())) {
                                if (editAddressDialog != null)
                                    editAddressDialog.retry();
                            }
                        }
                    }
                });
    }

    /**
     * Only orders that are unhandled, going, waiting for the passenger or transporting ask the
     * server for a pending end-address change.
     */
    public void ycerGetChange(final Order order) {
        if (order == null)
            return;
        STATE state = order.getState();
        if (state == STATE.UN_HANDLE || state == STATE.GOING || state == STATE.WAIT_PASSENGER || state == STATE.TRANSPORTING) {
            String ycerid = "" + UserSession.getInstance().getId();
            Map<String, Object> params = new RequestParams.Builder()
                    .put("ycer_id", ycerid)
                    .put("order_id", order.getId())
                    .setSign(true).build();
            mModel.ycerGetChange(params)
                    .compose(ResultTransformer.<String>of(mRootView))
                    .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                        @Override
                        public void onNextResult(Result<String> result) throws JSONException {
                            if (result.isSuccess()) {
                                String dataJson = result.getData();
                                JSONObject o = new JSONObject(dataJson);
                                // The order's own id is passed so the dialog appears only when the
                                // response names the same order.
                                showEditEndAddressDialog(order.getId(), o);
                            }
                        }
                    });
        }
    }

    public void getCancelRule(Order order) {
        // Disposed before the early returns, so a late response from an earlier order cannot show
        // its rule.
        if (cancelDisposable != null)
            cancelDisposable.dispose();
        if (order == null)
            return;
        // Continues only for order type 7 or 8 with rent type 5.
        short type = order.getOrder_type();
        if (type != 7 && type != 8)
            return;
        if (order.getRent_type() != 5)
            return;
        Map<String, Object> params = new RequestParams.Builder().put("order_id", order.getId()).setSign(true).build();
        mModel.getCancelRule(params)
                .compose(ResultTransformer.<CancelRule>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<CancelRule>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cancelDisposable = d;
                    }

                    @Override
                    public void onNextResult(Result<CancelRule> r) {
                        if (r.isSuccess()) {
                            CancelRule cancelRule = r.getData();
                            if (r.getData() == null)
                                return;

                            // While the order is going, a rule with zero free minutes shows no
                            // message.
                            if (cancelRule.getFree_min() == 0 && order.getState() == STATE.GOING)
                                return;

                            String longTime = ColorTextUtils.highlightText(cancelRule.getLong_time(), R.string.order_lib_txt_color);
                            String freeMin = ColorTextUtils.highlightText(cancelRule.getFree_min() + "", R.string.order_lib_txt_color);

                            String msg;
                            // Going with type 7 shows the start time and the free-minute window,
                            // going with type 8 shows the free-cancel time, and any other state
                            // shows the driver-arrived boarding deadline.
                            if (order.getState() == STATE.GOING) {
                                if (type == 7) {
                                    msg = "您用车时间为" + longTime + "出发，司机将准时来接您，您可在用车时间后的" + freeMin + "分钟内无责取消";
                                } else {
                                    msg = "司机即将到达，请您耐心等候，若您行程有变可在" + longTime + "免责取消";
                                }
                            } else {
                                msg = "司机已到达，请您在" + longTime + "上车，若您迟到司机可能会取消订单，影响您的出行";
                            }
                            // The highlight markup inserted into msg becomes styled text here.
                            Spanned spanned = Html.fromHtml(msg);
                            mRootView.showCancelRuleMsg(spanned, order.getState());
                        }
                    }
                });
    }

    /**
     * Uses the passed context rather than the view to start activities, and shows a loading state
     * while the check runs.
     */
    public void reComplaint(final String orderId, final Context context) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", orderId).setSign(true).build();

        mModel.reComplaint(params)
                .compose(ResultTransformer.<String>of(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            Intent intent = new Intent(context, ComplaintActivity.class);//跳进投诉页面
                            intent.putExtra("order_id", orderId);
                            context.startActivity(intent);
                        } else {
                            // Codes 2 and 3 open the already-complained page with the code as an
                            // extra; any other failure only shows the message.
                            if (result.getCode() == 3 || result.getCode() == 2) {
                                Intent intent = new Intent(context, ComplanitAlreadyActivity.class);//跳进投诉已经完成的页面
                                intent.putExtra("ComplaintAlready", result.getCode());
                                context.startActivity(intent);

                            } else {
                                mRootView.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
