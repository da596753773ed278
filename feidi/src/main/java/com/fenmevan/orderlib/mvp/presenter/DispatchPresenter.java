/*
 * Drives a dispatch-waiting screen for one order held by the view. It fetches a reference time
 * from a network time server, works out how many seconds have passed since the order was created,
 * and runs a once-per-second counter that renders a styled "dispatching" label. getStandardTime
 * has to run first, since it stores currentTime and then calls startCount, which hands the elapsed
 * seconds to the view through startCount. Other entry points republish the order with a new use
 * time, cancel it, check its state and open details, load nearby cars and garage markers, pulse a
 * circle animation and log dispatch events. Successful republish and detail loads write the order
 * into DataCache under "order".
 */
package com.fenmevan.orderlib.mvp.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.contract.DispatchContract;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.ColorTextUtils;
import unnamed.DataCache;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.TimeClient;
import unnamed.UserSession;

@ActivityScope
public class DispatchPresenter extends BasePresenter<DispatchContract.Model, DispatchContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Milliseconds of the reference time, captured once by getStandardTime; 0 means no usable
     * server time, and startCount then replaces it with the device clock. It is a snapshot that
     * does not advance, so elapsed time is measured only at the moment startCount runs.
     */
    private long currentTime;

    @Inject
    public DispatchPresenter(DispatchContract.Model model, DispatchContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // addCircle passes this field to its subscriber, so an addCircle call made after onDestroy
        // hands that subscriber null.
        this.mErrorHandler = null;
    }

    public void getStandardTime() {
        // The same client instance serves both sides: the emitter performs the request on it, and
        // the subscriber later reads getTime from it.
        final TimeClient timeClient = new TimeClient();
        Observable.create(new ObservableOnSubscribe<Result<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Result<Boolean>> emitter) {
                // requestTime reports only whether the server answered within the 3000 timeout
                // argument; that flag is all that travels down the stream, while the time itself
                // stays inside timeClient.
                boolean connFlag = timeClient.requestTime("time4.aliyun.com", 3000);//连接时间服务器
                Result<Boolean> result = new Result<>();
                result.setData(connFlag);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(ResultTransformer.<Result<Boolean>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<Boolean>>() {
                    @Override
                    public void onNextResult(Result<Boolean> result) {
                        if (result.isSuccess()) {//接受到服务时间
                            // A returned time below 100,000 is rejected and currentTime falls back
                            // to 0, so a reply of 0 or 5,000 is handled the same way as no reply
                            // at all.
                            if (timeClient.getTime() < 100_000) { //服务器时间不正常，置0后改用本地时间
                                currentTime = 0;
                                Timber.tag(TAG).d("获取基准时间失败");
                            } else {
                                currentTime = timeClient.getTime(); //获取时间服务器所返回的时间
                                Timber.tag(TAG).d("获取基准时间成功");
                            }
                        } else {
                            currentTime = 0;
                        }
                        // Runs whether or not the server time was obtained, so every result that
                        // reaches onNextResult leads to a counter start attempt.
                        startCount();
                    }
                });
    }

    /**
     * Only an unhandled order with a create time gets a counter; a null order, any other state or
     * a null create time returns without touching the view.
     */
    private void startCount() {
        Order order = mRootView.getOrder();
        if (order == null) {
            return;
        }
        if (order.getState() != STATE.UN_HANDLE) {
            return;
        }
        try {
            if (order.getCreate_time() == null) {
                return;
            }
            // Falls back to the device clock when getStandardTime found no usable server time.
            if (currentTime == 0) {
                currentTime = System.currentTimeMillis();
            }
            // Milliseconds elapsed since creation; a create time later than currentTime gives a
            // negative value, and the counter then starts at 0.
            long delay = currentTime - DateUtils.dateFormat.parse(order.getCreate_time()).getTime();
            if (delay < 0) {
                mRootView.startCount(0);
            } else {
                // Converted to whole seconds; with currentTime at 10:05:30 and create_time at
                // 10:04:00 the difference is 90,000 ms, so the view starts at 90.
                int pastTime = (int) ((currentTime - DateUtils.dateFormat.parse(order.getCreate_time()).getTime()) / 1000);
                if (pastTime < 0) {
                    pastTime = 0;
                }
                mRootView.startCount(pastTime);
            }
        } catch (Exception e) {
            // A create_time that fails to parse ends here, so no counter is started.
            e.printStackTrace();
        }
    }

    /**
     * Subscription of the running ticker, kept so that a second count call replaces the previous
     * ticker instead of stacking another one.
     */
    private Disposable countDisposable;

    /**
     * interval first fires after one second with 0, so the ticks show time, time+1 and so on; with
     * time 90 the first label ends in "1分 30'".
     */
    public void count(final int time) {
        if (countDisposable != null) {
            countDisposable.dispose();
        }
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(ResultTransformer.<Long>transformWithLoading(mRootView, false))
                .map(new Function<Long, Result<SpannableString>>() {
                    @Override
                    public Result<SpannableString> apply(Long aLong) {
                        int delay = (int) (aLong + time);
                        SpannableString spannableString = getDes(delay);
                        Result<SpannableString> result = new Result<>();
                        if (spannableString == null) {
                            // A null label, which happens when the view has no order, is marked
                            // with code -1 and still emitted, so the ticker keeps running.
                            result.setCode(-1);
                        }
                        result.setData(spannableString);
                        // The keep-waiting prompt fires only on the tick whose total is exactly 60
                        // seconds and only for order type 1; a count started above 60 never
                        // reaches it.
                        if (delay == 60 && mRootView.getOrder() != null && mRootView.getOrder()
                                .getOrder_type() == 1) { //出租车
                            mRootView.showKeepWaitDialog();
                        }

                        return result;
                    }
                }).subscribe(new MyErrorHandleSubscriber<Result<SpannableString>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Captures the subscription as soon as it exists, so the next count call can
                // dispose it.
                countDisposable = d;
            }

            @Override
            public void onNextResult(Result<SpannableString> result) {
                // Ticks keep arriving until the disposable is cleared, so the view is checked
                // before every update.
                if (result.isSuccess() && mRootView != null) {
                    mRootView.setInfoWindowDes(result.getData());
                }
            }
        });
    }

    /**
     * For order type 1 and 125 seconds this builds "正在调度出租车 2分 5'". Types 3 and 4 use the
     * accessible-car label, types 1 and 2 the taxi label, and any other type the ride-hailing
     * label; under one minute only the seconds are shown, as in "45'".
     */
    private SpannableString getDes(long time) {
        Order order = mRootView.getOrder();
        if (order == null) {
            return null;
        }
        String type = "正在调度";
        if (order.getOrder_type() == 3 || order.getOrder_type() == 4) {
            type += "无障碍车 ";
        } else {
            if (order.getOrder_type() == 1 || order.getOrder_type() == 2) {
                type += "出租车 ";
            } else {
                type += "网约车 ";
            }
        }
        int m = (int) (time / 60);
        if (m > 0) {
            long ss = time % 60;
            type += m + "分 " + ss + "'";
        } else {
            type += time + "'";
        }
        SpannableString spannableString = new SpannableString(type);
        // Each of the three labels contains "车" once, so both spans start right after the car
        // label and cover only the trailing elapsed time, which is coloured blue and set to 12sp.
        spannableString.setSpan(new ForegroundColorSpan(mRootView.getActivity()
                .getResources()
                .getColor(R.color.txt_blue)), type.indexOf("车") + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(mRootView.getActivity(), 12)), type.indexOf("车") + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Re-sends the view's current order with use_time moved to 30 minutes from now; that Order
     * object is modified in place before the request parameters are built.
     */
    public void republish() {
        final Order order = mRootView.getOrder();
        if (order == null) {
            return;
        }
        // The dialog is dismissed in the onNextResult of the subscriber built by
        // getMyErrorHandleSubscriber.
        final LoadingDialog dialog = DialogUtils.createLoadingDialog(mRootView.getActivity(), "正在发送订单...");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        order.setUse_time(DateUtils.dateFormat.format(calendar.getTime()));
        // Type 1 goes to the taxi endpoint; every other type, including 2, 3 and 4, goes to the
        // rent endpoint with the order's mil.
        if (order.getOrder_type() == 1) {
            Map<String, Object> taxiParams = getTaxiParams(order);
            mModel.publishTaxiOrder(taxiParams)
                    .compose(ResultTransformer.<Result<Order>>transformWithLoading(mRootView, false))
                    .subscribe(getMyErrorHandleSubscriber(dialog));
            return;
        }
        Map<String, Object> rentParams = getRentParams(order.getMil(), order);
        mModel.publishRentOrder(rentParams).compose(ResultTransformer.<Result<Order>>transformWithLoading(mRootView, false))
                .subscribe(getMyErrorHandleSubscriber(dialog));

    }

    /**
     * Shared by both republish branches. On success the new order goes to the view, is cached
     * under "order" and is announced through a local "order_change" broadcast that carries its id.
     */
    private MyErrorHandleSubscriber<Result<Order>> getMyErrorHandleSubscriber(final Dialog dialog) {
        return new MyErrorHandleSubscriber<Result<Order>>() {
            @Override
            public void onNextResult(Result<Order> result) {
                dialog.dismiss();
                if (result.isSuccess()) {
                    mRootView.republishOrderSuccess(result.getData());
                    DataCache.getInstance()
                            .put("order", result.getData());
                    Intent intent = new Intent("order_change");
                    intent.putExtra("order_id", result.getData().getId());
                    LocalBroadcastManager.getInstance(MiuBaseApp.self).sendBroadcast(intent);
                }
            }
        };
    }

    private Map<String, Object> getRentParams(int mil, Order order) {
        // Distance and duration are written into the order before they are read back into the
        // params further down, so the sent distance equals mil and the sent duration is "0".
        order.setDistance(String.valueOf(order.getMil()));
        order.setDuration("0");
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("ycer_id", order.getYcer_id() + "");
        builder.put("start_addr", order.getStart_addr() + "");
        builder.put("end_addr", order.getEnd_addr() + "");
        builder.put("money", order.getMoney() + "");
        builder.put("use_time", order.getUse_time() + "");
        builder.put("plane_num", order.getPlane_num() + "");
        builder.put("end_lat", order.getEnd_lat() + "");
        builder.put("end_lng", order.getEnd_lng() + "");
        builder.put("start_lat", order.getStart_lat() + "");
        builder.put("start_lng", order.getStart_lng() + "");
        builder.put("order_type", order.getOrder_type() + "");
        builder.put("sound_type", order.getSound_type() + "");
        builder.put("sound_length", order.getSound_length() + "");
        builder.put("passenger_words", order.getPassenger_words());
        builder.put("city_id", order.getCity_id());
        builder.put("disablecode", order.getDisablecode());
        builder.put("car_type", order.getCar_type() + "");
        // order_type is put a second time here with "8", after the order's own type was put above.
        builder.put("order_type", "8");
        builder.put("rent_type", order.getRent_type() + "");
        // Sent as mil times 1000, so 12 becomes "12000".
        builder.put("mil", String.valueOf(mil * 1000));
        builder.put("future_price", order.getFuture_price());

        String ycer_mobile = order.getYcer_mobile();
        UserSession userSession = UserSession.getInstance();
        String phone = userSession.getPhone();
        // The booker's mobile is sent blank when it equals the logged-in user's phone, so only a
        // different passenger's number is passed on.
        builder.put("ycer_mobile", phone.equals(ycer_mobile) ? "" : ycer_mobile);
        builder.put("send_sms", order.getYcer_send_sms());
        builder.put("is_send_sms", order.getYcer_send_sms());
        builder.put("sound_url", order.getSound_url());
        builder.put("plane_date", order.getPlane_date()); //航班日期
        builder.put("plane_arr", order.getPlane_arr()); //到达城市
        builder.put("plane_dep", order.getPlane_dep()); //出發城市
        builder.put("duration", order.getDuration());//用时
        builder.put("distance", order.getDistance());//距离
        return builder.sign(true).build();
    }

    /**
     * Builds a smaller parameter set than getRentParams: no flight, rent, car type, mil or
     * distance fields, and it writes nothing back into the order.
     */
    private Map<String, Object> getTaxiParams(Order order) {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("ycer_id", order.getYcer_id() + "");
        builder.put("start_addr", order.getStart_addr() + "");
        builder.put("end_addr", order.getEnd_addr() + "");
        builder.put("money", order.getMoney() + "");
        builder.put("use_time", order.getUse_time() + "");
        builder.put("end_lat", order.getEnd_lat() + "");
        builder.put("end_lng", order.getEnd_lng() + "");
        builder.put("start_lat", order.getStart_lat() + "");
        builder.put("start_lng", order.getStart_lng() + "");
        builder.put("order_type", order.getOrder_type() + "");
        builder.put("sound_type", order.getSound_type() + "");
        builder.put("sound_length", order.getSound_length() + "");
        builder.put("passenger_words", order.getPassenger_words() + "");
        builder.put("city_id", order.getCity_id() + "");
        String ycer_mobile = order.getYcer_mobile();
        UserSession userSession = UserSession.getInstance();
        String phone = userSession.getPhone();
        builder.put("ycer_mobile", phone.equals(ycer_mobile) ? "" : ycer_mobile);
        builder.put("is_send_sms", order.getYcer_send_sms());
        builder.put("send_sms", order.getYcer_send_sms() + "");
        builder.put("sound_url", order.getSound_url());
        return builder.sign(true).build();
    }

    /**
     * Coordinates are sent as whole numbers. The returned car coordinates are divided by one
     * million before display, so 31230416 becomes 31.230416. A failed response passes null to
     * showLoopCar.
     */
    public void getNear(long lat, long lng, String deviceType) {
        Order order = mRootView.getOrder();
        if (order == null) {
            return;
        }
        Map<String, Object> map = new RequestParams.Builder().put("car_type", "" + order.getCar_type())
                .put("lng", "" + lng)
                .put("lat", "" + lat)
                .put("new_device_type", deviceType)
                .put("s", "true")
                .sign(true).build();
        mModel.getNear(map).compose(ResultTransformer.<Result<List<UserLocation>>>transformWithProgress(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<UserLocation>>>() {
                    @Override
                    public void onNextResult(Result<List<UserLocation>> result) {
                        if (result.isSuccess()) {
                            List<UserLocation> data = result.getData();
                            for (UserLocation l : data) {
                                l.setLat(l.getLat() / 1000000.0);
                                l.setLng(l.getLng() / 1000000.0);
                            }
                            mRootView.showLoopCar(data);
                        } else {
                            mRootView.showLoopCar(null);
                        }
                    }
                });
    }

    /**
     * Adds one marker per garage returned for the city; a failed response adds nothing.
     */
    public void getGarage(String cityId) {
        Map<String, Object> map = new RequestParams.Builder().put("city_id", cityId).sign(true).build();
        mModel.getGarage(map).compose(ResultTransformer.<Result<List<Garage>>>transformWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Garage>>>() {
                    @Override
                    public void onNextResult(Result<List<Garage>> result) {
                        if (result.isSuccess()) {
                            for (Garage garage : result.getData()) {
                                mRootView.addGarageMarker(garage);
                            }
                        }
                    }
                });
    }

    /**
     * Pulses the circle three times: once immediately, again after 1800 ms and a third time after
     * 3600 ms, because each flatMap waits for the previous delayed emission.
     */
    public void addCircle() {
        Observable.just("")
                .compose(ResultTransformer.transformWithLoading(mRootView, false))
                .flatMap(new io.reactivex.functions.Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(String s) {
                        mRootView.showCircle();
                        return Observable.just("").delay(1800, TimeUnit.MILLISECONDS).compose(ResultTransformer
                                .transformWithLoading(mRootView, false));
                    }
                })
                .flatMap(new io.reactivex.functions.Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) {
                        mRootView.showCircle();
                        return Observable.just("").delay(1800, TimeUnit.MILLISECONDS).compose(ResultTransformer
                                .transformWithLoading(mRootView, false));
                    }
                })
                .subscribe(new ErrorHandleSubscriber<Object>(this.mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        mRootView.showCircle();
                    }
                });
    }

    /**
     * reason is sent under the "state" key, while ycer_reason is sent empty. On success the view
     * shows the message, applies the new state and closes itself.
     */
    public void cancelOrder(final String orderId, String reason) {
        final LoadingDialog waiting = DialogUtils.createLoadingDialog(mRootView.getActivity(), "正在取消订单...");
        Map<String, Object> map = new RequestParams.Builder().put("order_id", orderId).put("ycer_reason", "")
                .put("state", reason).sign(true).build();
        mModel.cancelOrder(map).compose(ResultTransformer.<Result<OrderState>>transformWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<OrderState>>() {
                    @Override
                    public void onNextResult(Result<OrderState> result) throws JSONException {
                        waiting.dismiss();
                        if (result.isSuccess()) {
                            OrderState state = result.getData();
                            mRootView.showMessage(result.getMessage());
                            mRootView.changeState(state);
                            mRootView.killMyself();
                        } else {
                            // A failure with code 200 carries a JSON body in its message; its
                            // "errormsg" field is shown, and a malformed body throws JSONException
                            // out of onNextResult.
                            if (result.getCode() == 200) {
                                String json = result.getMessage();
                                String errorMsg = new JSONObject(json).optString("errormsg");
                                mRootView.showMessage(errorMsg);
                                ColorTextUtils.showErrorTip(result, mRootView.getActivity());
                            } else {
                                mRootView.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Two-step lookup. The order's state is fetched first; if that call fails or the order is
     * still UN_HANDLE, the stream ends empty and nothing happens. Otherwise the full order is
     * fetched, cached under "order" and opened in the detail screen.
     */
    public void getOrderState(final String order_id, final int requestCode, final boolean isShowLoading) {
        Map<String, Object> paramsMap = new RequestParams.Builder().put("order_id", order_id)
                .sign(true)
                .build();
        mModel.getOrderState(paramsMap).compose(ResultTransformer.<Result<OrderState>>transformWithLoading(mRootView, false))
                .flatMap(new io.reactivex.functions.Function<Result<OrderState>, ObservableSource<Result<Order>>>() {
                    @Override
                    public ObservableSource<Result<Order>> apply(Result<OrderState> orderStateResult) {
                        if (!orderStateResult.isSuccess()) {
                            return Observable.empty();
                        }
                        if (orderStateResult.getData().getState() == STATE.UN_HANDLE) {
                            return Observable.empty();//订单未处理过，终止请求流
                        }
                        // Only this second request uses isShowLoading; getOrderById has already
                        // composed its own call with loading off.
                        return getOrderById(order_id).compose(ResultTransformer.<Result<Order>>transformWithLoading(mRootView, isShowLoading));
                    }
                })
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        if (result.isSuccess()) {
                            DataCache.getInstance().put("order", result.getData());
                            mRootView.toDetail(result.getData());
                        }
                    }
                });
    }

    public void getOrderState(final String orderId, final int requestCode) {
        // Runs the same lookup without a loading indicator for the order fetch.
        getOrderState(orderId, requestCode, false);
    }

    private Observable<Result<Order>> getOrderById(String order_id) {
        Map<String, Object> map = new RequestParams.Builder().put("order_id", order_id).sign(true).build();
        return mModel.getOrderById(map).compose(ResultTransformer.<Result<Order>>transformWithLoading(mRootView, false));
    }

    /**
     * 记录调度相关信息
     *
     * @param orderId   订单id
     * @param orderType 订单类型
     * @param type      类型
     * @param des       描述
     * @param value     值
     */

    public void recordDispatchLog(String orderId, String orderType, String type, String des, String value) {
        // fire_time is stamped with the device clock at the moment of the call, in the same date
        // format as the order dates.
        Map<String, Object> params = new RequestParams.Builder().put("order_id", orderId)
                .put("order_type", orderType)
                .put("type", type)
                .put("des", des)
                .put("value", value)
                .put("fire_time", DateUtils.dateFormat.format(new Date()))
                .sign(true)
                .build();
        // The response is subscribed to but not acted on.
        mModel.recordDispatchLog(params).compose(ResultTransformer.<Result<String>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                    }
                });
    }
}
