/*
 * Backs an airport trip screen with three jobs: flight lookup, a fare estimate based on a driving
 * route, and order submission. The public getFuturePrice reuses the cached lastDistance and
 * duration when neither is -1. Otherwise getDistance computes a route on an io thread, caches the
 * first path's values and chains into the price request. Both paths deliver to the shared
 * myErrorHandleSubscriber, which records its Disposable so that a new request or resetDistance can
 * cancel the pending one. A failed price calls resetDistance, so the next estimate recomputes the
 * route.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.AirPortTripContract;
import com.fenmevan.main_lib.mvp.model.entity.PlaneInfo;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.DataCache;
import unnamed.DateUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.RouteSearcher;
import unnamed.UserSession;

@ActivityScope
public class AirPortTripPresenter extends BasePresenter<AirPortTripContract.Model, AirPortTripContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;
    /**
     * Driving distance of the last route, truncated to int; -1 marks it as unknown and is set only
     * by resetDistance.
     */
    private int lastDistance;
    /**
     * Route duration from the same path; it is always written and reset together with
     * lastDistance.
     */
    private int duration;
    /**
     * Disposable of the latest subscription of myErrorHandleSubscriber, captured in onSubscribe
     * and disposed before each new price request.
     */
    private Disposable disposable;
    /**
     * Shared handler for both price paths, so each new subscription replaces the stored
     * disposable.
     */
    private MyErrorHandleSubscriber<Result<String>> myErrorHandleSubscriber = new MyErrorHandleSubscriber<Result<String>>() {
        @Override
        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            super.onSubscribe(d);
            disposable = d;

        }

        @Override
        public void onNextResult(Result<String> result) throws JSONException {
            Timber.tag(TAG).d("获取价格成功%s", Thread.currentThread().getName());
            if (result.isSuccess()) {
                Timber.tag(TAG).d(Thread.currentThread().getName());
                JSONObject jsonObject = new JSONObject(result.getData());
                String total = jsonObject.getString("total_real");
                String liCheng = jsonObject.getString("total");
                // optDouble yields NaN when coupon is absent or not numeric, whereas getString
                // above throws JSONException if total_real or total is missing.
                double coupon = jsonObject.optDouble("coupon");
                String message = jsonObject.toString();
                mRootView.getFutureSuccess(total, liCheng, coupon, message);
            } else {
                // Clears the cached route after any failed price, so the next getFuturePrice
                // recomputes it instead of reusing values that may be stale.
                resetDistance();
                // An AMapException error is shown with a fixed message instead of the result's own
                // message.
                if (result.getError() instanceof AMapException) {
                    mRootView.getFutureFailed("请求超时");
                } else {
                    mRootView.getFutureFailed(result.getMessage());
                }
            }
        }
    };

    @Inject
    public AirPortTripPresenter(AirPortTripContract.Model model, AirPortTripContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Parameters map by position: s is sent as date, s1 as name and s2 as type. On failure the
     * view first shows the message and then gets getPlaneInfoFailed.
     */
    public void getPlaneInfo(String s, String s1, String s2) {
        Map<String, Object> params = new RequestParams.Builder()
                .put("name", s1)
                .put("date", s)
                .put("type", s2)
                .needSign(true)
                .build();
        mModel.getPlaneInfo(params).compose(ResultTransformer.<Result<PlaneInfo>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<PlaneInfo>>() {
                    @Override
                    public void onNextResult(Result<PlaneInfo> result) {
                        if (result.isSuccess()) {
                            mRootView.getPlaneInfoSuccess(result.getData());
                        } else {
                            mRootView.showMessage(result.getMessage());
                            mRootView.getPlaneInfoFailed();
                        }
                    }
                });
    }

    /**
     * The route search runs on an io thread; flatMap then runs on the main thread, where it writes
     * the cached fields and starts the price request.
     */
    public void getDistance(final LatLonPoint start, final LatLonPoint end, final String carType,
                            final String rentType, final String cityId, final long time, final String tip) {
        final Context context = mRootView.getMyContext();
        Observable.create(new ObservableOnSubscribe<DriveRouteResult>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<DriveRouteResult> emitter) {

                Timber.tag(TAG).d("开始获取驾车  %s", Thread.currentThread().getName());
                try {
                    // The route strategy comes from the user session and is 10 when nothing is
                    // stored.
                    int mapStrategy = UserSession.getInstance().getInt("mapStrategy", 10);
                    DriveRouteResult driveRouteResult = RouteSearcher.getInstance()
                            .calculateDriveRoute(context, start, end, mapStrategy);
                    // A null route result emits nothing, so no price is requested for this call.
                    if (driveRouteResult != null) {
                        emitter.onNext(driveRouteResult);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any Throwable from the route search, AMapException included, is passed
                    // downstream as onError.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DriveRouteResult, ObservableSource<Result<String>>>() {
                    @Override
                    public ObservableSource<Result<String>> apply(@io.reactivex.annotations.NonNull DriveRouteResult driveRouteResult) {
                        Timber.tag(TAG).d("获取驾车成功%s", Thread.currentThread().getName());
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        // Both values are cast from float to int by truncation; for example, a
                        // distance of 12345.8 becomes 12345.
                        lastDistance = (int) drivePath.getDistance();
                        duration = (int) drivePath.getDuration();

                        return getFuturePrice(lastDistance, duration, carType, rentType, start, end, cityId, time, tip);
                    }
                })
                .subscribe(myErrorHandleSubscriber);

    }

    /**
     * Builds the signed price request. Coordinates go out as degrees times 1e6 in double text, so
     * latitude 31.25 is sent as "3.125E7". use_time is formatted from the epoch milliseconds in
     * time, and ycer_id comes from the session.
     */
    private Observable<Result<String>> getFuturePrice(int distance, int duration, String carType, String rentType,
                                                      LatLonPoint start, LatLonPoint end, String cityId, long time, String tip) {
        long ycerId = UserSession.getInstance().getYcerId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", "" + ycerId)
                .put("distance", "" + distance)
                .put("duration", "" + duration)
                .put("car_type", carType)
                .put("rent_type", rentType)
                .put("tip", tip)
                .put("start_lat", "" + start.getLatitude() * 1e6)
                .put("start_lng", "" + start.getLongitude() * 1e6)
                .put("end_lat", "" + end.getLatitude() * 1e6)
                .put("end_lng", "" + end.getLongitude() * 1e6)
                .put("city_id", cityId)
                .put("use_time", DateUtils.format(new Date(time)))
                .needSign(true)
                .build();
        Timber.tag(TAG).d("获取价格开始" + Thread.currentThread().getName());
        // Returns the request without subscribing; the caller attaches myErrorHandleSubscriber,
        // either directly or through flatMap.
        return mModel.getFuturePrice(params)
                .compose(ResultTransformer.<Result<String>>transform(mRootView, false));
    }

    /**
     * Cancels any pending route or price subscription and marks both cached values unknown with
     * -1.
     */
    public void resetDistance() {
        if (disposable != null) {
            disposable.dispose();
        }
        lastDistance = duration = -1;
    }

    /**
     * Returns false only when both values are -1; resetDistance and getDistance always write them
     * together.
     */
    public boolean canGoDetail() {
        return !(lastDistance == -1 && duration == -1);
    }

    public int getLastDistance() {
        return lastDistance;
    }

    /**
     * Disposes the previous subscription first, so an older response cannot reach the shared
     * subscriber after a newer request starts.
     */
    public void getFuturePrice(LatLonPoint start, LatLonPoint end, String carType, String rentType,
                               String cityId, long time, String tip) {
        if (disposable != null) {
            disposable.dispose();
        }
        if (lastDistance != -1 && duration != -1) {
            getFuturePrice(lastDistance, duration, carType,
                    rentType, start, end, cityId, time, tip).subscribe(myErrorHandleSubscriber);
        } else {
            getDistance(start, end, carType, rentType, cityId, time, tip);
        }
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Signs the parameters the caller built. On success it stores the order under the key order in
     * DataCache before passing its id and state to the view.
     */
    public void sendOrder(RequestParams.Builder builder) {
        Map<String, Object> params = builder
                .needSign(true)
                .build();
        mModel.sendAirRentOrder(params).compose(ResultTransformer.<Result<Order>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        if (result.isSuccess()) {

                            Order order = result.getData();
                            DataCache.getInstance().put("order", order);
                            mRootView.sendRentOrderSuccess(order.getId(), order.getState());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
