/*
 * Drives a rental booking screen: it quotes trip prices, submits rent orders, shows per-city
 * notices and hands each result to RentContract.View. A quote needs a driving route, so
 * getDistance runs an AMap drive-route search on an IO thread, keeps the first path's distance and
 * duration, then requests the price, and later quotes reuse those values until resetDistance
 * clears them. Both price paths end in the shared myErrorHandleSubscriber, whose stored Disposable
 * lets a new quote cancel the pending one. A timer path repeatedly places fixed orders and cancels
 * each five seconds later, re-querying state when a cancel fails.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.RentContract;
import com.fenmevan.main_lib.mvp.model.entity.CityPriceCfgInfo;
import com.fenmevan.main_lib.mvp.model.entity.SubscriptionMoney;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.ApiService;
import unnamed.DataCache;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.RouteSearcher;
import com.google.gson.reflect.TypeToken;
import unnamed.UserSession;

/**
 * Scoped with FragmentScope, so the Dagger component of that scope hands out one instance; the
 * model and view come in through the injected constructor.
 */
@FragmentScope
public class RentPresenter extends BasePresenter<RentContract.Model, RentContract.View> {
    /**
     * These four injected fields are filled by Dagger after construction and set to null in
     * onDestroy, so nothing may touch them once the presenter is destroyed.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;
    /**
     * Route distance from DrivePath.getDistance, truncated to int; -1 means no route is cached and
     * the next quote must search one first.
     */
    private int lastDistance = -1;
    /**
     * Route duration from DrivePath.getDuration, truncated to int; set and cleared together with
     * lastDistance, with -1 meaning not known.
     */
    private int duration = -1;
    /**
     * Subscription of the latest price request, captured in the shared subscriber's onSubscribe;
     * getFuturePrice disposes it before starting a new one so an older reply cannot overwrite a
     * newer quote.
     */
    private Disposable disposable;
    /**
     * Holds the interval started by startLoopOrder; onDestroy disposes it to stop the repeating
     * order loop.
     */
    private Disposable loopDisposable;
    /**
     * One subscriber instance reused by every price request, whether it comes straight from
     * getFuturePrice or after the route search in getDistance.
     */
    private MyErrorHandleSubscriber<Result<String>> myErrorHandleSubscriber = new MyErrorHandleSubscriber<Result<String>>() {

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
           // Kept so the next getFuturePrice call can cancel this request if it has not replied
           // yet.
           RentPresenter.this.disposable=d;
        }

        @Override
        public void onNextResult(Result<String> resultResult) throws JSONException {
            Timber.tag(TAG).d("获取价格成功" + Thread.currentThread().getName());
            if (resultResult.isSuccess()) {
                Timber.tag(TAG).d(Thread.currentThread().getName());
                // The data is JSON text: total_real and total are read with getString, so a reply
                // missing either throws JSONException, while coupon is optional and optDouble
                // gives NaN when it is absent.
                JSONObject jsonObject = new JSONObject(resultResult.getData());

                String price = jsonObject.getString("total_real");
                String total = jsonObject.getString("total");
                double coupon = jsonObject.optDouble("coupon");
                // The price strings are parsed to doubles and formatted by
                // DensityUtils.formatPrice; the coupon is formatted and then parsed back, because
                // the view takes it as a double.
                String formatPrice = DensityUtils.formatPrice(Double.valueOf(price));
                String formatTotal = DensityUtils.formatPrice(Double.valueOf(total));
                double formatCoupon = Double.valueOf(DensityUtils.formatPrice(coupon));
                String str = jsonObject.toString();
                // The full JSON text is passed along as well, so the view receives the raw quote
                // next to the formatted numbers.
                mRootView.getFutureSuccess(formatPrice, formatTotal, formatCoupon, str);
            } else {

                // A failed quote drops the cached route, so the next getFuturePrice call searches
                // again and canGoDetail returns false meanwhile.
                resetDistance();
                // An AMapException as the error is reported with the fixed request-timed-out text;
                // any other failure shows the server's message.
                if (resultResult.getError() instanceof AMapException) {
                    mRootView.getFutureFailed("请求超时");
                } else
                    mRootView.getFutureFailed(resultResult.getMessage());
            }
        }
    };


    @Inject
    public RentPresenter(RentContract.Model model, RentContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Stops the order loop and drops the injected references after BasePresenter's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loopDisposable != null) {
            loopDisposable.dispose();
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Builds the signed price request: coordinates are multiplied by 1,000,000 and sent as the
     * string form of the resulting double, tip is always "0", and time is epoch milliseconds
     * formatted by DateUtils.
     */
    private Observable<Result<String>> getFuturePrice(int distance, int duration, String carType, String rentType, LatLonPoint startPoint, LatLonPoint endPoint, String cityId, long time) {
        long ycerId = UserSession.getInstance().getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", ycerId + "")
                .put("distance", distance + "")
                .put("duration", duration + "")
                .put("car_type", carType)
                .put("rent_type", rentType)
                .put("tip", "0")
                .put("start_lat", (startPoint.getLatitude() * 1000000) + "")
                .put("start_lng", (startPoint.getLongitude() * 1000000) + "")
                .put("end_lat", (endPoint.getLatitude() * 1000000) + "")
                .put("end_lng", (endPoint.getLongitude() * 1000000) + "")
                .put("city_id", cityId)
                .put("use_time", DateUtils.format(new Date(time)))
                .setSign(true)
                .build();
        Timber.tag(TAG).d("获取价格开始" + Thread.currentThread().getName());
        return mModel.getFuturePrice(params)
                .compose(ResultTransformer.bindView(mRootView, false));
    }


    /**
     * Cancels any quote still in flight, then either reuses the cached route or searches one. The
     * cached distance and duration do not depend on the points passed now, so a caller changing
     * start or end has to call resetDistance first for the route to be measured again.
     */
    public void getFuturePrice(LatLonPoint startPoint, LatLonPoint endPoint, String carType, String rentType, String cityId, long time) {
        if(disposable!=null){
            disposable.dispose();
        }
        // Both values must be known; either still at -1 sends the call through the route search
        // instead.
        if (lastDistance != -1 && duration != -1) {
            getFuturePrice(lastDistance, duration, carType, rentType, startPoint, endPoint, cityId, time)
                    .subscribe(myErrorHandleSubscriber);
        } else {
            getDistance(startPoint, endPoint, carType, rentType, cityId, time);
        }

    }

    /**
     * Chains the route search and the price request: the search runs on an IO thread, the first
     * path's distance and duration are stored, and getFuturePrice is then subscribed to the shared
     * subscriber.
     */
    private void getDistance(LatLonPoint startLocation, LatLonPoint endLocation, String carType, String rentType, String cityId, long time) {
        // The context is read on the calling thread, before the work moves to the IO scheduler.
        Context context = mRootView.getMyContext();
        /**
         * 指定发布线程为子线程防止出现ANR异常
         */
        Observable.create(new ObservableOnSubscribe<DriveRouteResult>() {
            @Override
            public void subscribe(ObservableEmitter<DriveRouteResult> emitter) {
                Timber.tag(TAG).d("开始获取驾车  %s", Thread.currentThread().getName());

                /**
                 * 异常捕获防止出现Crash导致被强制停止
                 */
                try {
                    /**
                     * 获取高德地图驾驶路线策略
                     */
                    int strategy = UserSession.getInstance().getInt("mapStrategy",10);


                    /**
                     * 计算驾驶路线
                     */
                    DriveRouteResult driveRouteResult = RouteSearcher.getInstance().searchDriveRoute(context, startLocation, endLocation, strategy);

                    /**
                     * 获取成功则发射数据
                     */
                    if (driveRouteResult != null) {
                        // When searchDriveRoute returns null nothing is emitted, so no price is
                        // requested and the view gets no callback for this call.
                        emitter.onNext(driveRouteResult);
                    }
                    /**
                     * 发送异常信息
                     */
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Passes the failure to the shared subscriber's error handling instead of
                    // letting it escape on the IO thread.
                    emitter.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io())
                /**
                 * 指定回调线程为主线程
                 */
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DriveRouteResult, ObservableSource<Result<String>>>() {
                    @Override
                    public ObservableSource<Result<String>> apply(DriveRouteResult driveRouteResult) {

                        Timber.tag(TAG).d("获取驾车成功%s", Thread.currentThread().getName());

                        // Only the first path is used; an empty path list throws inside apply and
                        // RxJava delivers that as an error to the subscriber.
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);

                        // The casts drop fractions, e.g. a distance of 1234.7 is stored as 1234;
                        // both fields are set before the request, so the next quote skips the
                        // route search.
                        lastDistance = (int) drivePath.getDistance();

                        duration = (int) drivePath.getDuration();

                        return getFuturePrice(lastDistance, duration, carType, rentType, startLocation, endLocation, cityId, time);
                    }
                }).subscribe(myErrorHandleSubscriber);
    }

    /**
     * Called from the shared subscriber on a failed quote, and open to the view so a changed trip
     * forces a new route search.
     */
    public void resetDistance() {
        this.lastDistance = -1;
        this.duration = -1;
    }

    /**
     * Both fields are always written and cleared together, so in practice this is true only after
     * a successful route search that no failure has reset.
     */
    public boolean canGoDetail() {
        return lastDistance != -1 || duration != -1;
    }

    public int getLastDistance() {
        return lastDistance;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Shows a loading dialog, signs and sends the order, then branches on the reply: success
     * caches the order and reports its id and state, code 200 opens the deposit payment screen,
     * code 202 asks whether to submit again, and anything else shows the message. The builder is
     * kept so a resubmit can reuse it.
     */
    public void sendRentOrder(RequestParams.Builder builder) {

        LoadingDialog loadingDialog = DialogUtils.showLoading(mRootView.getMyContext(), "正在发送订单...");

        Map<String, Object> params = builder.setSign(true).build();

        mModel.sendRentOrder(params).compose(ResultTransformer.bindView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) throws JSONException {
                        // Dismissed before any branch runs, so a reply that fails to parse below
                        // still closes it.
                        loadingDialog.dismiss();
                        if (result.isSuccess()) {
                            Order order = result.getData();
                            // Cached under key order, where delayCancelOrder can later look up its
                            // state.
                            DataCache.getInstance().put("order", order);
                            mRootView.sendRentOrderSuccess(order.getId(), order.getState());
                        } else if (result.getCode() == 200) {
                            Result<String> stringResult = new Result<>();
                            JSONObject jsonObject = new JSONObject(result.getMessage());
                            jsonObject.put("error", 0);
                            stringResult.setData(jsonObject.toString());
                            String data = "data";

                            Observable.just(stringResult).compose(ResultTransformer
                                    .<SubscriptionMoney>extractData(data, new TypeToken<SubscriptionMoney>() {
                                    })).subscribe(new MyErrorHandleSubscriber<Result<SubscriptionMoney>>() {
                                @Override
                                public void onNextResult(Result<SubscriptionMoney> stringResult) {

                                    if (stringResult.isSuccess()) {
                                        SubscriptionMoney data = stringResult.getData();
                                        // CLEAR_TOP with SINGLE_TOP brings an existing payment
                                        // screen to the front instead of stacking a new one;
                                        // subscription true marks a deposit payment, and the
                                        // result comes back under request code 8.
                                        ARouter.getInstance()
                                                .build("/pay/RentPayActivity")
                                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                .withString("tip", data.getTip())
                                                .withString("id", data.getOrder_id())
                                                .withString("money", data.getDeposit_price())
                                                .withBoolean("subscription", true)
                                                .navigation(mRootView.getMyContext(), 8);
                                    } else {
                                        mRootView.showMessage(stringResult.getMessage());
                                    }
                                }
                            });
                        } else if (result.getCode() == 202) {
                            // The message is JSON whose errormsg field, when present and
                            // non-empty, replaces the default prompt asking whether to send
                            // another order while one is already booked.
                            String errorMsg = result.getMessage();
                            JSONObject jsonObject = new JSONObject(errorMsg);
                            String str = jsonObject.optString("errormsg");
                            if (TextUtils.isEmpty(str)) {
                                str = "您已下发一笔预约订单，是否继续下发订单";
                            }
                            // The same builder goes to the dialog, so a confirmed resubmit keeps
                            // every field of this order.
                            showDialog(str, builder);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Confirming adds re_submit=1 to the builder and sends it again through sendRentOrder, which
     * builds and signs it once more; cancelling does nothing.
     */
    private void showDialog(String str, RequestParams.Builder builder) {
        final RequestParams.Builder finalBuilder = builder;
        DialogUtils.showConfirm(mRootView.getMyContext(), null, str, "继续下单",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalBuilder.put("re_submit", "1");
                        sendRentOrder(finalBuilder);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, true);
    }

    /**
     * Returns true when the city's price config was cached and the notice was set at once; false
     * means a request was sent and the view gets the text later, only if that request succeeds.
     * The cache key is the city id plus rent_config, e.g. city id 12 gives 12rent_config.
     */
    public boolean getRentPop(String city_id, Object popType) {
        /**
         * 获取缓存中的CityPriceCfgInfo
         */
        CityPriceCfgInfo cityPriceCfgInfo = getCityPriceCfgInfoCache(city_id);
        if (cityPriceCfgInfo != null) {
            /**
             * 根据订单时长获取需要弹窗的文本；
             */
            String popText = getPopText(cityPriceCfgInfo, popType);
            /**
             * 设置顶部弹窗
             */
            mRootView.setPopText(popText);
            return true;
        }
        // city_price_version is always sent as "0".
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", city_id)
                .put("city_price_version", "0")
                .setSign(true).build();
        mModel.getRentPop(params).compose(ResultTransformer.bindView(mRootView, false)).subscribe(new MyErrorHandleSubscriber<Result<CityPriceCfgInfo>>() {
            @Override
            public void onNextResult(Result<CityPriceCfgInfo> result) {
                if (result.isSuccess()) {
                    CityPriceCfgInfo data = result.getData();
                    /**
                     * 设置CityPriceCfgInfo的城市id
                     */
                    data.setCity_id(city_id);
                    /**
                     * 将CityPriceCfgInfo缓存到内存中
                     */
                    ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).extras().put(city_id + "rent_config", data);

                    String popText = getPopText(data, popType);
                    /**
                     * 设置顶部弹窗
                     */
                    mRootView.setPopText(popText);
                }
            }
        });
        return false;
    }


    /**
     * Returns null when nothing is cached for the city; the cast expects only CityPriceCfgInfo
     * under this key.
     */
    private CityPriceCfgInfo getCityPriceCfgInfoCache(String city_id) {
        return  (CityPriceCfgInfo) ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self)
                .extras().get(city_id + "rent_config");
    }

    /**
     * Reads only the cache and never the network: true only if a config is cached for the city and
     * the array chosen by popType has at least one entry.
     */
    public boolean hasPopText(String cityId, Object popType) {
        String[] popText = hasPopText(getCityPriceCfgInfoCache(cityId), popType);
        if (popText != null && popText.length > 0)
            return true;
        return false;
    }

    /**
     * Returns null when there is no config; otherwise the half-day array for popType 2 and the day
     * array for any other value.
     */
    public String[] hasPopText(CityPriceCfgInfo cityPriceCfgInfo, Object popType) {
        if (cityPriceCfgInfo == null) {
            return null;
        }

        // popType must be a boxed Integer; any other type fails the cast, and null fails the
        // unboxing.
        int popTypeValue = (int) popType;

        return popTypeValue == 2 ? cityPriceCfgInfo.getPrice_half_day_cfg() : cityPriceCfgInfo.getPrice_day_cfg();
    }

    /**
     * 获取弹窗文本
     */
    private String getPopText(CityPriceCfgInfo cityPriceCfgInfo, Object poptype) {

        // Entries are joined with newlines and no trailing one, e.g. [a, b, c] gives a\nb\nc; a
        // null poptype never reaches the cast in hasPopText and yields an empty string.
        StringBuffer popText = new StringBuffer();

        if (poptype != null) {

            String[] popTextArr = hasPopText(cityPriceCfgInfo, poptype);

            if (popTextArr == null || popTextArr.length == 0) {
                return "";
            }
            for (int i = 0; i < popTextArr.length; i++) {


                popText.append(popTextArr[i]);

                if (i != popTextArr.length - 1) {
                    popText.append("\n");
                }
            }
        }
        return popText.toString();
    }
    /**
     * Builds one fixed order for the current user with test addresses and fixed coordinates, then
     * hands the signed parameters to loopOrder. startLoopOrder calls it on each tick.
     */
    public void autoPublishOrder(){

        String ycerId = UserSession.getInstance().getUserId()+"";

        RequestParams.Builder builder = new RequestParams.Builder();

        builder.put("ycer_id",ycerId);


        // The shared counter gives -1, -2, -3 and so on across calls, so each looped order carries
        // a different end_addr.
        builder.put("start_addr","测试1组"+ycerId)
                .put("end_addr","测试2组 流水号："+atomic.decrementAndGet())
                .put("money","0");

        builder.put("rent_type","5");


        // One day ahead: 1000*60*60*24 is 86,400,000 ms, which still fits in an int.
        builder.put("use_time",DateUtils.format(new Date(System.currentTimeMillis() + 1000*60*60*24)));
        builder.put("order_type","7");
        builder.put("re_submit","1");

        builder.put("ycer_mobile","");
        builder.put("send_sms","0");
        builder.put("is_send_sms","0");
        String start_lat = String.valueOf( 30710009L );
        String start_lng = String.valueOf(104105560L);

        String end_lat = String.valueOf( 30735391L);
        String end_lng = String.valueOf(104081700L);

        builder.put("sound_type","1")
                .put("sound_type","1")
                .put("city_id","028")
                .put("start_lat",start_lat)
                .put("start_lng",start_lng)
                .put("end_lat",end_lat)
                .put("end_lng",end_lng)
                .put("car_type","4")
                .put("duration","")
                .put("distance","");

        Map<String, Object> build = builder.setSign(true).build();
        loopOrder(build);

    }

    /**
     * Fires at once and then every 500 ms on RxJava's computation scheduler, so autoPublishOrder
     * runs off the main thread. The interval is kept and stopped in onDestroy.
     */
    public void startLoopOrder() {
        // Each tick places a new order without waiting for earlier replies; the counter in
        // autoPublishOrder keeps their end_addr values apart.
        loopDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                autoPublishOrder();
            }
        });

    }
    /**
     * Sends one looped order and logs it; on success the order is cached and cancelled after five
     * seconds through delayCancelOrder.
     */
    public void loopOrder(Map<String, Object> params) {

        // end_addr is read back only to tag the log lines of this order.
        String end_addr = (String) params.get("end_addr");

        LogUtils.info(TAG,"循环下单开始"+end_addr);
        mModel.sendRentOrder(params).compose(ResultTransformer.bindView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        LogUtils.info(TAG,"循环下单完成"+end_addr);
                        Timber.tag(TAG).d("循环下单: %s", result.getCode());

                        Timber.tag(TAG).d("循环下单: %s", result.getMessage());

                        // A failed order comes with no data, so its id is logged only when there is one.
                        LogUtils.info(TAG,"循环下单:"+result.getCode()+result.getMessage()+(result.getData() == null ? "" : result.getData().getId()));

                        if (result.isSuccess()) {
                            final Order data = result.getData();

                            DataCache.getInstance().put("order", data);

                            Timber.tag(TAG).d("循环下单取消开始 ID: %s", data.getId());
                            LogUtils.info(TAG,"循环下单取消开始 ID:"+result.getData().getId());

                            // The five-second delay runs on RxJava's computation scheduler, so the
                            // cancel starts from that thread.
                            Observable.just("").delay(5, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    // Passing null as state makes delayCancelOrder look the state
                                    // up in DataCache.
                                    delayCancelOrder(data.getId(), null);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Cancels an order and keeps retrying until the cancel succeeds or a queried state is above
     * 50. A failed cancel queries the state: a successful query cancels again at once with the new
     * state, and a failed one retries after five seconds with the state that was just sent.
     */
    public void delayCancelOrder(final String orderId, final String state) {
        String orderState = state;
        /**
         * 未传入状态时从数据缓存中取这个订单的状态
         */
        if(TextUtils.isEmpty(orderState)){
            // Looks the order up in DataCache under key order with this id; when nothing is found,
            // orderState stays as passed in.
            Order order = (Order) DataCache.getInstance().get("order", orderId);
            if (order != null) {
                 orderState = order.getState().getValue()+"" ;
            }
        }
        // A final copy is needed because the retry in the five-second callback below captures it.
        final String finalState = orderState;
        /**
         * 取消订单
         */
        Map<String, Object> params = new RequestParams.Builder()
                .put("order_id", orderId)
                .put("ycer_reason", "")
                .put("state", finalState + "")
                .setSign(true).build();
        // Goes to ApiService through the repository manager of the view's context instead of
        // through mModel, and reads the reply's data field as a String.
        ArmsUtils.obtainAppComponentFromContext(mRootView.getMyContext()).repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .cancelOrder(params)
                .compose(ResultTransformer.<String>extractData("data", new TypeToken<String>() {
                }))
                .compose(ResultTransformer.bindView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {

                        Timber.tag(TAG).d("循环下单取消: %s", result.getCode()+"  orderId"+orderId);
                        Timber.tag(TAG).d("循环下单取消: %s", result.getMessage()+" orderId"+orderId);
                        Timber.tag(TAG).d("循环下单取消ID: %s", orderId);
                        Timber.tag(TAG).d("循环下单取消===============================");
                        LogUtils.info(TAG,"循环下单取消: "+result.getCode()+"  orderId"+orderId+"errormsg"+result.getMessage());
                        if (!result.isSuccess()) {
                            LogUtils.info(TAG,"循环下单取消失败:   orderId"+orderId);
                            Timber.tag(TAG).d("循环下单取消失败: %s", result.getCode()+"  orderId"+orderId);
                            Timber.tag(TAG).d("循环下单取消失败: %s", result.getMessage()+" orderId"+orderId);
                            Map<String, Object> params = new RequestParams.Builder()
                                    .put("order_id", orderId)
                                    .setSign(true).build();
                            /**
                             * 取消失败后查询订单状态
                             */
                            Context myContext = mRootView.getMyContext();
                            ArmsUtils.obtainAppComponentFromContext(myContext)
                                    .repositoryManager()
                                    .obtainRetrofitService(ApiService.class)
                                    .queryOrderState(params)
                                    .compose(ResultTransformer.<String>extractData("data", new TypeToken<String>() {
                                    }))
                                    .compose(ResultTransformer.bindView(mRootView, false))
                                    .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                                        @Override
                                        @SuppressLint("CheckResult")
                                        public void onNextResult(Result<String> result) throws JSONException {
                                            /**
                                             * 查询失败则5秒后重新取消
                                             */
                                            if (result.isSuccess()) {
                                                // The queried data is JSON whose state field is
                                                // parsed as an integer for the check below.
                                                String state = new JSONObject(result.getData()).optString("state");
                                                Integer stateInt = Integer.valueOf(state);
                                                LogUtils.info(TAG, "循环下单失败取消:重新查状态    orderId" + orderId + " state" + state);
                                                /**
                                                 * 状态大于50则不再取消
                                                 */

                                                if (stateInt > 50) {
                                                    return;
                                                }
                                                Timber.tag(TAG).d("循环下单失败取消: 重新查状态 状态为 %s id为%s", state, orderId);
                                                // The freshly queried state replaces the one sent
                                                // before, e.g. a query giving 30 cancels again at
                                                // once with 30, while 60 stops the loop.
                                                delayCancelOrder(orderId, state);
                                            } else {
                                                // A failed query waits five seconds and then cancels
                                                // again with finalState, the same state the failed
                                                // cancel used.
                                                Observable.just("").delay(5, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
                                                    @Override
                                                    public void accept(String s) {
                                                        Timber.tag(TAG).d("循环下单失败取消: 重新查状态失败 重新取消并且查询  id为%s", orderId);
                                                        LogUtils.info(TAG, "循环下单失败取消:重新查状态失败  重新取消并且查询  orderId" + orderId);
                                                        delayCancelOrder(orderId, finalState);
                                                    }
                                                });

                                            }
                                        }
                                    });
                        }
                    }
                });
    }


    /**
     * Static, so the countdown is shared by every presenter instance and is never reset while the
     * class stays loaded.
     */
    private static final AtomicInteger atomic = new AtomicInteger(0);

}
