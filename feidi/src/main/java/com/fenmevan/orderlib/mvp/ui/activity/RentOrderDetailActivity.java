/*
 * Shows one ride order on a map and keeps the screen in step with that order's state. initData
 * loads the order by id from DataCache and then runs a fixed sequence of setup steps; nearly every
 * method reads mOrder without a null check, so that load must succeed before anything else runs.
 * Local broadcasts, event bus messages and presenter callbacks replace mOrder and rerun
 * setStateUI, which picks the header title, the waiting banner and which one of four fragments is
 * visible. While the driver is heading to pickup or carrying the rider, location polling every
 * three seconds draws the route and animates the driver marker. A delayed flow observable
 * periodically refits the camera around the points that matter for the current state.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.map_lib.smooth.SmoothMoveMarkerUtils;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.presenter.RentOrderDetailPresenter;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderCancelFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderEvaluateFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderInfoFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderPlayAnimFragment;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

import unnamed.OrderDetailComponent;
import unnamed.OrderDetailModule;
import unnamed.ColorTextUtils;
import unnamed.RouteManager;
import unnamed.StartEndMarker;
import unnamed.ResultTransformer;
import unnamed.DataCache;
import unnamed.AdValidator;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.ScreenUtils;
import unnamed.DensityUtils;

/**
 * 用车订单详情Activity
 */
@Route(path = "/order/RentOrderDetailActivity")
public class RentOrderDetailActivity extends BaseMapActivity<RentOrderDetailPresenter> implements OrderDetailContract.View {
    /**
     * Order id read from the intent or the saved bundle; it is the key used for DataCache and
     * provideCache lookups.
     */
    private String orderId;
    /**
     * Seconds to pickup as reported by the RouteManager time listener in addRoute. -1 means no
     * estimate yet, so setPopText shows a fetching line; 0 makes setPopText show distance only.
     */
    private int time = -1;

    /**
     * Current order snapshot. The receivers, saveCache and getOrder() replace it, and all UI
     * decisions are made from its state.
     */
    private Order mOrder;

    /**
     * These four fragments share the fl_content container. toCommit keeps at most one of them
     * shown, and resetFragment restores them by class-name tag after recreation.
     */
    private OrderInfoFragment infoFragment;
    private OrderEvaluateFragment orderEvaluateFragment;
    private OrderCancelFragment cancelFragment;
    private OrderPlayAnimFragment orderPlayAnimFragment;

    @Inject
    public CommonService commonService;
    /**
     * Created in initSmoothMarker and used for the driver marker animation, its info window text
     * and the marker flow.
     */
    private SmoothMoveMarkerUtils smoothMoveMarkerUtils;

    /**
     * Created lazily by initStartEndMarker on the first setStateUI. startFlow and addRoute read
     * the pickup and destination positions and the marker heights from it.
     */
    private StartEndMarker startAndEndMarker;

    /**
     * Cancel-rule banner shown by showCancelRuleMsg. While it is visible, startFlow adds 67dp of
     * top padding so the camera fit does not sit under it.
     */
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component for this activity and fills the @Inject fields commonService and
        // headerHolder. These must be set before initData uses them.
        OrderDetailComponent.builder()
                .appComponent(appComponent)
                .activityModule(new OrderDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int useShadowHeaderBg() {
        return R.drawable.provider_head_bg;
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rent_order_detail;
    }


    /**
     * Event bus handler for the "change_fragment" tag, run on the main thread because it commits
     * fragment transactions. Only msg.what values 3, 4 and 5 switch fragments; any other value is
     * ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "change_fragment")
    public void changeFragment(Message msg) {
        switch (msg.what) {
            case 3:
                showEvaluateFragment();
                break;
            case 4:
                showInfoFragment();
                break;
            case 5:
                showPlayAnimFrgment();
                break;
            default:
                break;
        }
    }

    private BaseMvpFragment currentFragment;

    @Subscriber(mode = ThreadMode.MAIN, tag = "start_flow")
    public void toStartFlow(Message msg) {
        // A 200 ms delay lets the caller's layout settle before the camera is refit.
        sendStartFlow(200);
        Timber.tag(TAG).d("toStartFlow: ");
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "change_end_address")
    public void chaneEndAddress(JSONObject obj) {
        // Forwards the new destination data to the presenter, together with the current order id.
        mPresenter.showEditEndAddressDialog(orderId, obj);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged 横竖屏-------");
    }


    /**
     * The order of these steps matters. getOrder must succeed first because every later step
     * dereferences mOrder. initSmoothMarker must run before setStateUI, because the WAIT_PASSENGER
     * branch writes to the marker. toPayUI must run before setStateUI, so that its adjusted state
     * chooses the UI.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mapView.setLocationStyle(true);
        // With no cached order, the activity finishes immediately and none of the later setup
        // runs.
        if (!getOrder(savedInstanceState)) {
            finish();
            return;
        }

        resetFragment(savedInstanceState);
        initHeader();
        setFlag();
        setZoomToSpanListener();
        initSmoothMarker();
        toPayUI();
        setStateUI();
        registerReceiver();
        loopLoc();
        initGarage();
        // Passes the loaded order to the presenter once setup is complete.
        mPresenter.ycerGetChange(mOrder);
    }

    @Inject
    public HeaderHolder headerHolder;

    private void initHeader() {
        headerHolder.setupHeader(this, "订单详情");
        initComplaint();
    }

    /**
     * The complaint button needs an assigned driver (tcer_id other than 0) and one of five states:
     * WAIT_PAY, COMPLETE, EVALUATED, CANCEL_BY_TAXI or CANCEL_HANDLED. CANCEL_UNHANDLE and
     * CANCEL_TIMEOUT do not get it. setStateUI calls this again on every state change.
     */
    private void initComplaint() {
        if (mOrder == null) return;
        if (mOrder.getTcer_id() != 0 && (mOrder.getState() == STATE.WAIT_PAY || mOrder.getState() == STATE.COMPLETE || mOrder.getState() == STATE.EVALUATED || mOrder.getState() == STATE.CANCEL_BY_TAXI || mOrder.getState() == STATE.CANCEL_HANDLED)) {
            headerHolder.setRightText("投诉", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.reComplaint(orderId,self);
                }
            });
        }
    }

    /**
     * Applies a result that the launching screen passed as extras. With order_complete true, a
     * WAIT_PAY order becomes COMPLETE locally, and a pay_type other than the -1 default sets its
     * pay mode. A CANCEL_HANDLED order gets cancel_state 1 instead.
     */
    private void toPayUI() {
        if (mOrder.getState() == STATE.WAIT_PAY) {
            if (getIntent().getBooleanExtra("order_complete", false)) {
                int payType = getIntent().getIntExtra("pay_type", -1);
                if (payType != -1) {
                    mOrder.setPay_mode(payType);
                }
                mOrder.setState(STATE.COMPLETE);
            }
        } else if (mOrder.getState() == STATE.CANCEL_HANDLED) {
            if (getIntent().getBooleanExtra("order_complete", false)) {
                mOrder.setState(STATE.CANCEL_HANDLED);
                mOrder.setCancel_state(1);
            }
        }
    }

    private void initGarage() {
        // Requests garage data for the order's city from the presenter.
        mPresenter.getGarage(mOrder.getCity_id());
    }

    /**
     * After recreation the FragmentManager has already restored the fragments. Looking them up by
     * the class-name tag that toCommit uses lets the show methods reuse them instead of adding
     * duplicates. On a fresh start the fields stay null until first shown.
     */
    private void resetFragment(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            infoFragment = (OrderInfoFragment) fm.findFragmentByTag(OrderInfoFragment.class.getName());
            orderEvaluateFragment = (OrderEvaluateFragment) fm.findFragmentByTag(OrderEvaluateFragment.class.getName());
            cancelFragment = (OrderCancelFragment) fm.findFragmentByTag(OrderCancelFragment.class.getName());
            orderPlayAnimFragment = (OrderPlayAnimFragment) fm.findFragmentByTag(OrderPlayAnimFragment.class.getName());
        }
    }

    /**
     * If no order is loaded and the id is empty, recovers the id that getOrder(Bundle) stored in
     * provideCache. It always rereads DataCache, so callers get the latest cached copy, and mOrder
     * is replaced with that result.
     */
    @Override
    public Order getOrder() {
        if (mOrder == null && TextUtils.isEmpty(orderId)) {
            orderId = (String) provideCache().get("order_id");
        }
        mOrder = (Order) DataCache.getInstance().get("order", orderId);
        return mOrder;
    }

    private void setFlag() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON //点亮屏幕
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    }

    /**
     * When the route's visible span changes, the camera is refit after 500 ms.
     */
    private void setZoomToSpanListener() {
        RouteManager.getInstance(this).setCallback(new RouteManager.RouteManagerCallback() {
            @Override
            public void onSpanChanged() {
                sendStartFlow(500);
            }
        });
    }

    /**
     * Disposes any pending refit, then schedules startFlow after stime milliseconds, tied to the
     * activity lifecycle. Because flowSubscriber records each new disposable, only the latest
     * scheduled refit stays pending.
     */
    private void sendStartFlow(long stime) {
        disposableFlow();
        Observable.just("")
                .delay(stime, TimeUnit.MILLISECONDS)
                .compose(ResultTransformer.bindLifecycle(this, false))
                .subscribe(flowSubscriber);
    }


    private Disposable flowDisposable;

    private void disposableFlow() {
        if (flowDisposable != null) {
            flowDisposable.dispose();
        }
    }

    /**
     * One shared subscriber is reused for every sendStartFlow call. onSubscribe keeps the handle
     * so that disposableFlow and onDestroy can cancel it.
     */
    private ErrorHandleSubscriber<String> flowSubscriber = new ErrorHandleSubscriber<String>(ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).rxErrorHandler()) {
        @Override
        public void onSubscribe(Disposable d) {
            flowDisposable = d;
        }

        @Override
        public void onNext(String value) {
            startFlow();
        }
    };

    /**
     * Handles "order_change" broadcasts and ignores those for other orders. It reloads the order
     * from DataCache, then either closes the screen (states listed in needFinish) or redraws it.
     * So a cancellation that arrives while the screen is open closes it rather than showing the
     * cancel fragment.
     */
    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("order_id");
            if (TextUtils.isEmpty(orderId)) return;
            if (!orderId.equals(mOrder.getId())) return;
            Order order = (Order) DataCache.getInstance().get("order", orderId);
            mOrder = order;
            Timber.tag(TAG).d(mOrder.getState().getValue() + "!!");
            Timber.tag(TAG).d(mOrder.getState().getValue() + "~~");
            if (needFinish()) {
                ColorTextUtils.clear();
                finish();
            } else {
                setStateUI();
            }
        }
    };

    /**
     * Handles "action_pay_ok". It stops when no order is loaded, the id differs, no pay_type was
     * sent (-1), or the cached order is already COMPLETE. Otherwise it marks the cached order
     * COMPLETE with the paid mode and redraws.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int payType = intent.getIntExtra("pay_type", -1);
            String orderId = intent.getStringExtra("order_id");
            if (mOrder == null) return;
            if (!mOrder.getId().equals(orderId)) return;
            if (payType == -1) return;
            Order order = (Order) DataCache.getInstance().get("order", orderId);
            if (order.getState() == STATE.COMPLETE) return;
            mOrder = order;
            mOrder.setState(STATE.COMPLETE);
            mOrder.setPay_mode(payType);
            setStateUI();
        }
    };

    /**
     * Only shows a message that the driver cancelled and the order is being reassigned; mOrder and
     * the UI state stay as they are.
     */
    private BroadcastReceiver reassignmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showMessage("司机已取消订单，我们正在为您重新派单");
        }
    };

    /**
     * All three receivers use LocalBroadcastManager, so only broadcasts from inside the app
     * arrive; onDestroy unregisters them.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver, intentFilter);
        IntentFilter payFilter = new IntentFilter("action_pay_ok");
        LocalBroadcastManager.getInstance(self).registerReceiver(payReceiver, payFilter);

        IntentFilter reassignment = new IntentFilter("reassignment");
        LocalBroadcastManager.getInstance(self).registerReceiver(reassignmentReceiver, reassignment);
    }


    /**
     * An order that AdValidator rejects never closes the screen. Otherwise the screen closes for
     * the three CANCEL_* states, CANCEL_HANDLED and UN_HANDLE.
     */
    private boolean needFinish() {
        if (AdValidator.isInvalid(mOrder)) return false;
        switch (mOrder.getState()) {
            case CANCEL_UNHANDLE:
            case CANCEL_TIMEOUT:
            case CANCEL_BY_TAXI:
            case UN_HANDLE:
            case CANCEL_HANDLED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Polls the driver location only in GOING, WAIT_PASSENGER and TRANSPORTING, passing the driver
     * id as a string. The loop keeps going only because getLocSuccess calls back here, so it ends
     * once the state leaves these three.
     */
    private void loopLoc() {
        if (!needGetLoc()) return;
        mPresenter.getLoc(mOrder.getId(), mOrder.getTcer_id() + "");
    }

    @Override
    public void getLocSuccess(long stime, LatLng startPoint, UserLocation userLocation) {
        // The route and the marker animation need both a driver location and a start point. The
        // next poll is scheduled 3000 ms later either way, bound to the lifecycle so it stops with
        // the activity.
        if (userLocation != null && startPoint != null) {
            addRoute(startPoint);
            runAnim(userLocation, stime);
        }
        Observable.just("")
                .delay(3000, TimeUnit.MILLISECONDS)
                .compose(ResultTransformer.bindLifecycle(this, false))
                .subscribe(new ErrorHandleSubscriber<String>(ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).rxErrorHandler()) {
                    @Override
                    public void onNext(String value) {
                        loopLoc();
                    }
                });
    }

    @Override
    public void saveCache(Order order, boolean isOnlyCache) {
        // Replaces the in-memory order and hands it to ColorTextUtils, which stores it according
        // to isOnlyCache.
        mOrder = order;
        ColorTextUtils.saveOrder(order, isOnlyCache);
    }

    /**
     * Distance value paired with time by the RouteManager time listener, shown through
     * ColorTextUtils.formatColoredDistance.
     */
    private int mi;

    /**
     * Builds the driver marker's info-window text as HTML, based on the order state. TRANSPORTING
     * shows distance and time travelled. GOING shows distance and time to pickup, built from the
     * mi and time fields. WAIT_PASSENGER shows a plain "driver arrived" text. Other states leave
     * the text unchanged.
     */
    private void setPopText(UserLocation userLocation) {
        if (mOrder.getState() == STATE.TRANSPORTING) {

            smoothMoveMarkerUtils.changeBackGround(R.drawable.map_order_pop_infowindow_spilt);

            // The duration becomes whole minutes by integer division, with anything under 60 shown
            // as 1. For example, 150 gives 2, 119 gives 1, and 45 gives 1.
            int minutes = userLocation.getDuration();
            if (minutes >= 60) minutes /= 60;
            else minutes = 1;//不足一分钟，按一分钟显示

            String addition = "<font color='" + getResources().getString(R.string.order_lib_txt_gray) + "'>已行驶</font><br/>";

            String length = ColorTextUtils.formatDistance(userLocation.getDistance());
            String minuteStr = minutes + "分钟";
            addition = addition + "<font color='" + getResources().getString(R.string.order_lib_txt_color) + "'>" + length + "&nbsp;&nbsp;" + minuteStr + "</font>";
            userLocation.setPopText(Html.fromHtml(addition));
        } else if (mOrder.getState() == STATE.GOING) {
            String addition = "<font color='" + getResources().getString(R.string.order_lib_txt_color_66) + "'>距上车地点</font>";
            // The three branches follow the time field: -1 means no estimate yet, 0 shows distance
            // only, and a positive value adds a minutes line. That value uses the same rounding,
            // so 200 seconds shows 3 minutes.
            if (time == -1) {
                addition += "<br/>正在获取预计时间...";
                userLocation.setPopText(Html.fromHtml(addition));
            } else if (time == 0) {
                addition += ColorTextUtils.formatColoredDistance(mi, getResources().getString(R.string.order_lib_txt_blue97fc), getResources().getString(R.string.order_lib_txt_color_66));
                userLocation.setPopText(Html.fromHtml(addition));
            } else {
                String pickUpstr = ColorTextUtils.formatColoredDistance(mi, getResources().getString(R.string.order_lib_txt_blue97fc), getResources().getString(R.string.order_lib_txt_color_66));

                addition += pickUpstr;
                addition += "<br/>";
                int timeminutes = time;
                if (time >= 60) timeminutes /= 60;
                else timeminutes = 1;//不足一分钟，按一分钟显示
                String content = ColorTextUtils.formatMinutes(timeminutes, getResources().getString(R.string.order_lib_txt_gray));
                addition += content;
                userLocation.setPopText(Html.fromHtml(addition));
            }
        } else if (mOrder.getState() == STATE.WAIT_PASSENGER) {
            userLocation.setPopText("司机已到达");
        }
    }

    /**
     * One consumer is reused for every poll; runAnim overwrites its delay and location each time.
     */
    private RunConsumer runConsumer;

    /**
     * Hands the newest location and loop delay to RouteManager, which delivers route-snapped
     * points to RunConsumer.
     */
    private void runAnim(final UserLocation userLocation, long stime) {
        if (runConsumer == null) {
            runConsumer = new RunConsumer();
        }
        runConsumer.loopTime = stime;
        runConsumer.userLocation = userLocation;
        RouteManager.getInstance(self).subscribe(runConsumer);
    }

    /**
     * Receives point arrays from RouteManager. points[0] is where the marker moves to, and
     * points[1] and points[2] form the road segment it travels along. The code reads indices 0 to
     * 2, so any non-empty array must hold at least three points.
     */
    class RunConsumer implements Observer<LatLng[]> {

        private long loopTime;
        private UserLocation userLocation;

        private RunConsumer() {
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onNext(LatLng[] points) {
            // With no snapped points: if the marker's loop has already finished, only the
            // info-window text is refreshed and the pending move is cleared. Otherwise the raw
            // location is snapped and repeated three times, so the marker stays in place.
            if (points.length == 0) {
                if (smoothMoveMarkerUtils.isLooped()) {
                    LogUtils.d(TAG, "需要补点 清空");
                    setPopText(userLocation);
                    smoothMoveMarkerUtils.setPopText(userLocation.getPopText(), mOrder.getTcer_id());
                    smoothMoveMarkerUtils.setTotalPopText(userLocation.getTotal());
                    smoothMoveMarkerUtils.clearMove();
                    return;
                }
                // Coordinates are kept as degrees multiplied by a million, so 39908823 becomes
                // 39.908823.
                LatLng to = new LatLng(userLocation.getLat() / 1e6, userLocation.getLng() / 1e6);
                LatLng p = RouteManager.getInstance(self).adjust(to);
                points = new LatLng[]{p, p, p};
            }
            // Checked again here because the order state may have changed while RouteManager was
            // working.
            if (!needGetLoc()) return;
            ArrayList<UserLocation> locations = new ArrayList<>();
            LogUtils.d(TAG, "做动画的坐标点 " + points[0].toString());
            // A fresh UserLocation is built, copying the shared location's fields, and placed at
            // the snapped point. The shared object's coordinates are not changed.
            UserLocation userLoc = new UserLocation();
            userLoc.setId(userLocation.getId());
            userLoc.setDuration(userLocation.getDuration());
            userLoc.setDirection(userLocation.getDirection());
            userLoc.setDistance(userLocation.getDistance());
            userLoc.setTime(userLocation.getTime());
            userLoc.setTotal(userLocation.getTotal());
            setPopText(userLoc);
            userLoc.setSendResult(true);
            userLoc.setTaxiLineSegment(new LatLng[]{points[1], points[2]});
            smoothMoveMarkerUtils.setLoopDelay(loopTime);
            userLoc.setLat(points[0].latitude);
            userLoc.setLng(points[0].longitude);
            locations.add(userLoc);
            smoothMoveMarkerUtils.run(locations);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true for every marker. During TRANSPORTING it also turns off the info window of
        // the clicked marker.
        if (mOrder.getState() == STATE.TRANSPORTING) marker.setInfoWindowEnable(false);
        return true;
    }

    private boolean needGetLoc() {
        LogUtils.d(TAG, "getLoc needGetLoc " + mOrder.getState());
        // GOING, WAIT_PASSENGER and TRANSPORTING are the states in which the driver moves on the
        // map.
        return mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER
                || mOrder.getState() == STATE.TRANSPORTING;
    }

    public void addRoute(LatLng startPoint) {
        // Skips a null start point and any start with latitude 0 or below, then re-binds
        // RouteManager to the map before each drawing.
        if (startPoint == null || startPoint.latitude <= 0) return;
        RouteManager.getInstance(self).init(mapView.getAmap(), true);
        if (mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER) {
            // Before pickup, the route runs from the driver to the pickup marker. The listener
            // stores distance and seconds for setPopText; this is the only place mi and time are
            // set.
            RouteManager.getInstance(self).drawRoute(true, startPoint, startAndEndMarker.getStartLatLng(), new RouteManager.RouteTimeListener() {
                @Override
                public void onTimeUpdate(int mi, int time) {
                    RentOrderDetailActivity.this.time = time;//秒
                    RentOrderDetailActivity.this.mi = mi;
                }
            });
        } else if (mOrder.getState() == STATE.TRANSPORTING) {
            // During the trip, the route runs from the driver to the destination, with no time
            // listener.
            LatLng endPoint = new LatLng(mOrder.getEnd_lat() / 1e6, mOrder.getEnd_lng() / 1e6);
            RouteManager.getInstance(self).drawRoute(true, startPoint, endPoint, null);
        }
    }

    /**
     * Refits the camera to the points that matter for the state. It collects the route points,
     * plus the driver marker position or, if the driver is unknown, the device location. Finished
     * and cancelled states fit only pickup and destination. Active trips add pickup or destination
     * and schedule the next refit STIME later, so the camera refits every 10 s while the driver
     * moves.
     */
    private void startFlow() {
        if (mOrder == null || mapView == null) return;
        List<LatLng> points = (List<LatLng>) RouteManager.getInstance(self).getPoints();
        List<LatLng> newPoints = new ArrayList<>(points);
        LatLng startPoint = smoothMoveMarkerUtils.getDriverPosition(mOrder.getTcer_id());
        if (startPoint == null && mapView.getAmap() != null) {
            Location loc = mapView.getAmap().getMyLocation();
            if (loc != null) newPoints.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
        } else {
            newPoints.add(startPoint);
        }
        // Falls back to the order's scaled coordinates; the marker positions take precedence once
        // the markers exist.
        LatLng startLatLng = new LatLng(mOrder.getStart_lat() / 1e6, mOrder.getStart_lng() / 1e6);
        LatLng endLatLng = new LatLng(mOrder.getEnd_lat() / 1e6, mOrder.getEnd_lng() / 1e6);

        if (startAndEndMarker != null) {
            startLatLng = startAndEndMarker.getStartLatLng();
            endLatLng = startAndEndMarker.getEndLatLng();
        }
        int startHeight = startAndEndMarker == null ? 0 : startAndEndMarker.getStartHeight();
        int endHeight = startAndEndMarker == null ? 0 : startAndEndMarker.getEndHeight();

        STATE state = mOrder.getState();
        // The default bottom padding is 200dp plus 110px plus the start marker height; at density
        // 3 with a 60px marker that is 600 + 110 + 60 = 770px. The current fragment's reported
        // height replaces this value when the fragment implements OrderFragmentContract.View.
        int bottom = DensityUtils.dipToPx(self, 200F) + 110 + startHeight;
        if (currentFragment instanceof OrderFragmentContract.View) {
            bottom = ((OrderFragmentContract.View) currentFragment).getBottomHeight();
        }
        // The top padding clears the header, 20dp of margin and the start marker, plus 67dp when
        // the banner is visible. The left and right sides get the margin plus the end marker
        // height.
        int padding = DensityUtils.dipToPx(MiuBaseApp.self, 20F);
        int topPadding = 0;
        if (headerHolder != null) {
            topPadding = padding + headerHolder.getRootHeight() + startHeight;
            if (tvWaiting.getVisibility() == View.VISIBLE) {
                topPadding = topPadding + DensityUtils.dipToPx(MiuBaseApp.self, 67F);
            }
        }
        switch (state) {
            case COMPLETE:
            case CANCEL_UNHANDLE:
            case CANCEL_TIMEOUT:
            case CANCEL_BY_TAXI:
            case CANCEL_HANDLED:
            case WAIT_PAY:
            case EVALUATED:
                List<LatLng> natePoints = new ArrayList<>();
                natePoints.add(startLatLng);
                natePoints.add(endLatLng);
                mapView.moveToBounds(natePoints, padding + endHeight, padding + endHeight, topPadding, bottom + startHeight);
                break;
            case WAIT_PASSENGER:
            case GOING:
                newPoints.add(startLatLng);
                mapView.moveToBounds(newPoints, padding + endHeight, padding + endHeight, topPadding, bottom + startHeight);
                sendStartFlow(STIME);
                break;
            case TRANSPORTING:
                newPoints.add(endLatLng);
                mapView.moveToBounds(newPoints, padding + endHeight, padding + endHeight, topPadding, bottom + startHeight);
                sendStartFlow(STIME);
                break;
            default:
                break;
        }
    }

    @Override
    public void addGarageMarker(Garage garage) {
        // The garage is attached to its marker through setObject, so it can be read back from the
        // marker later.
        mapView.addMarker(R.drawable.order_airport_park, new LatLng(garage.getAddr_lat() / 1e6, garage.getAddr_lng() / 1e6)).setObject(garage);
    }


    /**
     * Refreshes the complaint button, the my-location dot and the pickup and destination markers,
     * then switches on state. Cancelled states close the address dialog, clear the route and show
     * the cancel fragment. UN_HANDLE closes the screen. Active and finished states show the info
     * fragment. EVALUATED changes nothing beyond the first three steps.
     */
    private void setStateUI() {
        initComplaint();
        isShowMyLoc();
        initStartEndMarker();
        switch (mOrder.getState()) {
            case CANCEL_UNHANDLE:
            case CANCEL_TIMEOUT:
            case CANCEL_BY_TAXI:
            case CANCEL_HANDLED:
                tvWaiting.setVisibility(View.GONE);
                mPresenter.dismissEditAddressDialog();
                headerHolder.setTitle("订单详情");
                removeLine();
                showCancelFragment();
                break;
            case UN_HANDLE:
                finish();
                break;
            case WAIT_PASSENGER:
                // Deliberately has no break: after setting the arrived text, WAIT_PASSENGER also
                // runs the GOING steps.
                smoothMoveMarkerUtils.setPopText("司机已到达", mOrder.getTcer_id());
            case GOING:
                // In GOING and WAIT_PASSENGER the cancel rule is requested from the presenter;
                // showCancelRuleMsg shows the result in the banner.
                mPresenter.getCancelRule(mOrder);
                headerHolder.setTitle("等待接驾");
                showInfoFragment();
                break;
            case TRANSPORTING:
                tvWaiting.setVisibility(View.GONE);
                headerHolder.setTitle("行程中");
                showInfoFragment();
                break;
            case COMPLETE:
                tvWaiting.setVisibility(View.GONE);
                mPresenter.dismissEditAddressDialog();
                headerHolder.setTitle("订单完成");
                removeLine();
                showInfoFragment();
                break;
            case WAIT_PAY:
                tvWaiting.setVisibility(View.GONE);
                mPresenter.dismissEditAddressDialog();
                headerHolder.setTitle("订单完成");
                removeLine();
                showInfoFragment();
                break;
            case EVALUATED:
                break;
            default:
                break;
        }
    }

    /**
     * Gives the fragment the current order and hides the other three. A new fragment is added
     * under its class-name tag, which resetFragment depends on; an existing one is shown only if
     * it is hidden. commitAllowingStateLoss lets broadcasts that arrive after state was saved
     * switch fragments without throwing. currentFragment then feeds startFlow's bottom padding.
     */
    private void toCommit(BaseMvpFragment fragment, boolean isReplace) {
        if (fragment != null) {
            fragment.setData(mOrder);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            hideAll(ft, fragment);
            if (isReplace) {//添加fragment
                ft.add(R.id.fl_content, fragment, fragment.getClass().getName());
            } else {//显示fragment
                if (fragment.isHidden()) ft.show(fragment);
            }
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    /**
     * The first call creates and adds the fragment; later calls only reshow it. The other show
     * methods follow the same pattern.
     */
    private void showCancelFragment() {
        if (cancelFragment == null) {
            cancelFragment = OrderCancelFragment.newInstance();
            toCommit(cancelFragment, true);
        } else {
            toCommit(cancelFragment, false);
        }
    }

    private void showEvaluateFragment() {
        if (orderEvaluateFragment == null) {
            orderEvaluateFragment = OrderEvaluateFragment.newInstance();
            toCommit(orderEvaluateFragment, true);
        } else {
            toCommit(orderEvaluateFragment, false);
        }
    }

    private void showPlayAnimFrgment() {
        if (orderPlayAnimFragment == null) {
            orderPlayAnimFragment = OrderPlayAnimFragment.newInstance();
            toCommit(orderPlayAnimFragment, true);
        } else {
            toCommit(orderPlayAnimFragment, false);
        }
    }

    private void showInfoFragment() {
        if (infoFragment == null) {
            infoFragment = OrderInfoFragment.newInstance();
            toCommit(infoFragment, true);
        } else {
            toCommit(infoFragment, false);
        }
    }

    /**
     * Hides every existing fragment except the target. Fragments never created are still null and
     * are skipped.
     */
    private void hideAll(FragmentTransaction ft, BaseMvpFragment fragment) {
        if (cancelFragment != null && cancelFragment != fragment) {
            ft.hide(cancelFragment);
        }
        if (infoFragment != null && infoFragment != fragment) {
            ft.hide(infoFragment);
        }
        if (orderPlayAnimFragment != null && orderPlayAnimFragment != fragment) {
            ft.hide(orderPlayAnimFragment);
        }
        if (orderEvaluateFragment != null && orderEvaluateFragment != fragment) {
            ft.hide(orderEvaluateFragment);
        }

    }

    private void startSmoothMarkerFlow() {
        if (needFlow() && smoothMoveMarkerUtils != null) {
            smoothMoveMarkerUtils.startFlow(mOrder.getTcer_id());
        }
    }

    /**
     * Also stops the marker flow as a side effect whenever the state is not GOING or
     * WAIT_PASSENGER.
     */
    private boolean needFlow() {
        if (mOrder.getState() == STATE.GOING
                || mOrder.getState() == STATE.WAIT_PASSENGER) {
            return true;
        } else {
            if (smoothMoveMarkerUtils != null) {
                smoothMoveMarkerUtils.stopFlow();
            }
            return false;
        }
    }

    /**
     * Clears the drawn route and stops the driver marker; this is used once a trip has ended or
     * was cancelled.
     */
    private void removeLine() {
        RouteManager.getInstance(self).clear();
        if (smoothMoveMarkerUtils != null) {
            smoothMoveMarkerUtils.stopAnimation();
            smoothMoveMarkerUtils.clearMove();
        }
    }

    private void isShowMyLoc() {
        // The user's own location dot is shown only while waiting for a driver or for pickup.
        if (mOrder.getState() == STATE.UN_HANDLE || mOrder.getState() == STATE.GOING
                || mOrder.getState() == STATE.WAIT_PASSENGER) {
            mapView.getMyLocationStyle().showMyLocation(true);
        } else {
            mapView.getMyLocationStyle().showMyLocation(false);
        }
    }

    private void initStartEndMarker() {
        // Created once and then updated with each new order snapshot, so later state changes move
        // the existing markers.
        if (startAndEndMarker == null) {
            startAndEndMarker = new StartEndMarker(self, mapView);
        }
        startAndEndMarker.update(mOrder);
    }

    /**
     * Takes the id from the intent, or else from the bundle that onSaveInstanceState wrote. A
     * missing cached order shows a "order not found" message and returns false. On success the id
     * is stored in provideCache for getOrder().
     */
    private boolean getOrder(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId) && savedInstanceState != null)
            orderId = savedInstanceState.getString("order_id");
        mOrder = (Order) DataCache.getInstance().get("order", orderId);
        if (mOrder == null) {
            showMessage("找不到该订单");
            return false;
        } else {
            provideCache().put("order_id", orderId);
            return true;
        }
    }

    private void initSmoothMarker() {
        // The car icon follows the car type derived from the order. TRANSPORTING uses the same
        // split info-window background that setPopText applies. The camera starts centred on the
        // pickup point.
        CarType type = new CarType();
        type.getCarTypeByOrder(mOrder);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(commonService.getCarIcon(type));
        smoothMoveMarkerUtils = new SmoothMoveMarkerUtils(self, mapView.getMap());
        smoothMoveMarkerUtils.setMarker(descriptor);
        smoothMoveMarkerUtils.setShowInfoWindow(true);
        if (mOrder.getState() == STATE.TRANSPORTING)
            smoothMoveMarkerUtils.changeBackGround(R.drawable.map_order_pop_infowindow_spilt);
        mapView.animateTo(new LatLng(mOrder.getStart_lat() / 1e6, mOrder.getStart_lng() / 1e6));
    }

    @Override
    public void editAddress(LatLng latLng, String str, long latitude, long longitude) {
        // Changes only the in-memory order; the coordinates stay in the scaled form, degrees times
        // a million. Only the destination marker moves to the new position.
        mOrder.setEnd_addr(str);
        mOrder.setEnd_lat(latitude);
        mOrder.setEnd_lng(longitude);
        startAndEndMarker.moveEnd(latLng);
    }

    @Override
    public void showCancelRuleMsg(Spanned message, STATE state) {
        // Ignores a result whose state no longer matches the order, for example one requested in
        // GOING that arrives after the state became TRANSPORTING.
        if (mOrder.getState() != state) return;
        if (mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER) {
            // The status-bar offset is added only when the banner is hidden, so repeated messages
            // while it is showing do not push it further down.
            if (tvWaiting.getVisibility() != View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvWaiting.getLayoutParams();
                layoutParams.topMargin += ScreenUtils.getStatusBarHeight(this);
                tvWaiting.setLayoutParams(layoutParams);
            }
            tvWaiting.setText(message);
            tvWaiting.setVisibility(View.VISIBLE);
        }
    }

    private LoadingDialog waiting;

    @Override
    public void showLoading() {
        // Any existing dialog is dismissed and dropped, and the recursive call then creates a
        // fresh one. So at most one loading dialog is referenced, and the recursion runs one level
        // deep.
        if (waiting == null) {
            waiting = DialogUtils.createLoading(this);
        } else {
            if (waiting.isShowing()) waiting.dismiss();
            waiting = null;
            showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (waiting != null) waiting.dismiss();
    }

    @Override
    public void onDoubleClick(LatLng latLng, int level) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the order id so that getOrder(Bundle) can find the order after the activity is
        // recreated.
        outState.putString("order_id", mOrder.getId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTouch(MotionEvent event) {
        super.onTouch(event);
        // Dragging the map cancels any pending refit. On release, the marker flow stops and the
        // camera refits 10 s later, so the view does not jump while the user pans.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothMoveMarkerUtils.stopFlow();
                sendStartFlow(STIME);
                break;
            case MotionEvent.ACTION_MOVE:
                disposableFlow();
                break;
            default:
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the screen asks the presenter for fresh state, passing the state shown
        // now; it then refits after 1 s and resumes location polling.
        mPresenter.getOrderState(mOrder.getId(), mOrder.getState().getValue());
        sendStartFlow(1000);
        loopLoc();
    }

    /**
     * Delay in milliseconds between refits during an active trip, and after the user releases the
     * map.
     */
    private final long STIME = 10000;

    @Override
    public void onDestroy() {
        // Cancels the pending refit, releases RouteManager and the three receivers, unbinds the
        // header and stops the marker, then unregisters from the event bus.
        super.onDestroy();
        if (flowDisposable != null) {
            flowDisposable.dispose();
        }
        RouteManager.getInstance(this).destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bookReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reassignmentReceiver);

        if (headerHolder != null) {
            headerHolder.unbind();
        }
        if (smoothMoveMarkerUtils != null) {
            smoothMoveMarkerUtils.stopAnimation();
            smoothMoveMarkerUtils.clearMove();
        }
        headerHolder = null;
        bookReceiver = null;
        payReceiver = null;
        reassignmentReceiver = null;
        EventBus.getDefault().unregister(this);
        Timber.tag(TAG).d("onDestroy");
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
