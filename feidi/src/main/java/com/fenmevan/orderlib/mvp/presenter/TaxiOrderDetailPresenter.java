/*
 * Backs a taxi order detail screen by polling the driver's location and the order state, and by
 * starting the complaint flow. getLoc works out a suggested delay before the next poll and hands
 * it to the view with the converted point. getOrderState checks the state against the one the
 * caller shows, and when they differ it chains into getOrderById and puts the new order in the
 * view's cache. reComplaint asks the server whether a complaint may be filed and opens one of two
 * pages, or shows the server message. The class keeps no state of its own beyond the injected
 * model, view and error handler.
 */
package com.fenmevan.orderlib.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintActivity;
import com.fenmevan.orderlib.mvp.ui.activity.ComplanitAlreadyActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

import unnamed.RequestParams;
import unnamed.ResultTransformer;

/**
 * Activity-scoped, so one presenter serves one detail screen and lives as long as it does.
 */
@ActivityScope
public class TaxiOrderDetailPresenter extends BasePresenter<OrderDetailContract.Model, OrderDetailContract.View> {
    /**
     * Fixed part of the location poll interval in milliseconds. getLoc adds the round trip and
     * caps the total at 5000.
     */
    public static final long LOOP_DELAY = 3000;
    /**
     * Field-injected, so it is set after the constructor runs, and onDestroy clears it.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    

    @Inject
    public TaxiOrderDetailPresenter(OrderDetailContract.Model model, OrderDetailContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is released only after the base teardown has run.
        this.mErrorHandler = null;
    }

    public void getLoc(String order_id, String year_id) {
        // Taken before the request is built, so the measured round trip also covers signing and
        // parameter assembly.
        long currentTime = System.currentTimeMillis();

        // The flag s is sent as the text false, and year_id goes under the key id. setSign(true)
        // asks the builder to sign the map.
        Map<String, Object> params = new RequestParams.Builder()
                .put("order_id", order_id)
                .put("s", "false")
                .put("id", year_id)
                .setSign(true)
                .build();
        // The false flag is the same one getOrderById calls showLoading, so a background poll
        // shows no loading indicator.
        mModel.getLoc(params)
                .compose(ResultTransformer.<UserLocation>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<UserLocation>>() {
                    @Override
                    public void onNextResult(Result<UserLocation> r) {
                        if (r.isSuccess()) {
                            UserLocation yearCoord = r.getData();
                            // Integer millionths of a degree are converted to degrees. For
                            // example, 116397000 becomes 116.397.
                            LatLng carpoint = new LatLng(yearCoord.getLat() / 1000000.0, yearCoord.getLng() / 1000000.0);
                            // Delay is round trip plus 3000, plus another 200 when under 5000.
                            // Anything at or above 5000 is capped to 5000. A 1 s response gives
                            // about 4200.
                            long delay = System.currentTimeMillis() - currentTime + LOOP_DELAY;
                            if (delay < 5000)
                                delay = System.currentTimeMillis() - currentTime + LOOP_DELAY + 200;
                            else {
                                delay = 5000;
                            }
                            // The view always gets a delay between 3000 and 5000 plus a little, or
                            // 0 on failure. It decides what to do with it.
                            mRootView.getLocSuccess(delay, carpoint, yearCoord);
                        } else {
                            // The view is told about failures too, with zero delay and null point
                            // and data.
                            mRootView.getLocSuccess(0, null, null);
                        }
                    }
                });
    }

    public void getOrderState(final String order_id, final int preState) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", order_id).setSign(true).build();
        // A state request is sent first, and the order itself is requested only from inside the
        // flatMap.
        mModel.getOrderState(params)
                .compose(ResultTransformer.<OrderState>of(mRootView, false))
                .flatMap(new Function<Result<OrderState>, ObservableSource<Result<Order>>>() {
                    @Override
                    public ObservableSource<Result<Order>> apply(Result<OrderState> orderStateResult) {
                        // preState is compared with the numeric value of the server's state enum,
                        // so the caller must pass that same numbering.
                        if (orderStateResult.isSuccess()) {
                            // A full order is fetched and cached only when the polled state
                            // differs from preState.
                            if (orderStateResult.getData().getState().getValue() != preState) {
                                Timber.tag(TAG).d("getOrderById not same state");
                                return getOrderById(order_id, false)
                                        .compose(ResultTransformer.<Order>of(mRootView, false));
                            }
                        }
                        // A failed state reply and an unchanged state both end here. The empty
                        // stream completes without emitting, so the cache is left as it is.
                        return Observable.empty();
                    }
                }).subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
            @Override
            public void onNextResult(Result<Order> orderResult) {
                // A failed order fetch is dropped without any message to the view.
                if (orderResult.isSuccess()) {
                    mRootView.saveCache(orderResult.getData(), true);
                }
            }
        });
    }

    /**
     * Builds the request and returns the observable without subscribing. Callers chain onto it or
     * subscribe to it themselves, as getOrderState does.
     */
    public Observable<Result<Order>> getOrderById(final String order, boolean showLoading) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", order).setSign(true).build();
        return mModel.getOrderById(params)
                .compose(ResultTransformer.<Order>of(mRootView, showLoading));
    }

    /**
     * self is used both to build the intents and to start them, so it must be a live activity when
     * the reply arrives.
     */
    public void reComplaint(final String orderId, final Activity self) {
        Map<String, Object> params = new RequestParams.Builder().put("order_id", orderId).setSign(true).build();

        // Passes true to ResultTransformer, unlike the polls, because this request is started by
        // the user.
        mModel.reComplaint(params)
                .compose(ResultTransformer.<String>of(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            Intent intent = new Intent(self, ComplaintActivity.class);//跳进投诉页面
                            // The complaint page reads the order under the key order_id.
                            intent.putExtra("order_id", orderId);
                            self.startActivity(intent);
                        } else {
                            // Codes 2 and 3 open the already-complained page with the code as an
                            // extra. Other failures show the server message.
                            if (result.getCode() == 3 || result.getCode() == 2) {
                                Intent intent = new Intent(self, ComplanitAlreadyActivity.class);//跳进投诉已经完成的页面
                                // The extra carries the raw code, 2 or 3, so the next page can
                                // tell the two cases apart.
                                intent.putExtra("ComplaintAlready", result.getCode());
                                self.startActivity(intent);

                            } else {
                                mRootView.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
