/*
 * Shows one taxi order on a map, with a swappable bottom fragment, and keeps both in step with the
 * order's state. initData loads the order from the shared DataCache by id, then sets up the
 * header, markers and receivers and starts polling the driver's location through the presenter.
 * getLocSuccess draws the route, feeds points to the smoothly moving car marker and schedules the
 * next poll three seconds later. A delayed "flow" timer keeps refitting the camera around the
 * driver, the route and the pickup or drop-off point; touch moves cancel it and lifting the finger
 * rearms it. Local broadcasts and EventBus events replace mOrder, then redraw the state UI or swap
 * fragments.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import com.fenmevan.orderlib.mvp.presenter.TaxiOrderDetailPresenter;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

import unnamed.OrderDetailComponent;
import unnamed.OrderDetailModule;
import unnamed.ColorTextUtils;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.ResultTransformer;
import unnamed.RouteManager;
import unnamed.StartEndMarker;

/**
 * Map screen for a single order, opened by router path; most methods dereference mOrder, so they
 * rely on initData having found the order first.
 */
@Route(path = "/order/TaxiOrderDetailActivity")
public class TaxiOrderDetailActivity extends BaseMapActivity<TaxiOrderDetailPresenter> implements OrderDetailContract.View {

    /**
     * Injected in setupActivityComponent; used here only to build the car marker icon.
     */
    @Inject
    public CommonService commonService;
    /**
     * The order on screen, replaced by getOrder, saveCache and both broadcast receivers; every UI
     * decision reads its state.
     */
    private Order mOrder;
    private String orderId;

    /**
     * Each fragment is either recovered by tag in resetFragment after recreation or created lazily
     * by its show method, and then reused.
     */
    private OrderPlayAnimFragment orderPlayAnimFragment;
    private OrderCancelFragment cancelFragment;
    private OrderEvaluateFragment orderEvaluateFragment;
    private OrderInfoFragment infoFragment;

    @Inject
    public HeaderHolder headerHolder;

    /**
     * Created in initSmoothMarker; drives the animated car marker and its pop-up text.
     */
    private SmoothMoveMarkerUtils smoothMoveMarkerUtils;
    /**
     * Last fragment passed to toCommit; startFlow asks it for the bottom padding when it
     * implements the fragment contract.
     */
    private BaseMvpFragment currentFragment;
    private LoadingDialog waiting;

    /**
     * Created lazily in initStartEndMarker and null until the first setStateUI, so startFlow falls
     * back to raw order coordinates and zero marker size.
     */
    private StartEndMarker startAndEndMarker;


    /**
     * Builds the injection component that fills commonService and headerHolder; these fields are
     * unusable before this runs.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        OrderDetailComponent.builder()
                .appComponent(appComponent)
                .activityModule(new OrderDetailModule(this))
                .build()
                .inject(this);
    }

    /**
     * EventBus registration here is matched by the unregister in onDestroy; the return value is
     * the layout to inflate.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return R.layout.activity_taxi_order_detail1;
    }

    @Override
    public int useShadowHeaderBg() {

        return R.drawable.provider_head_bg;
    }

    /**
     * msg.what picks the fragment: 5 for the play-animation fragment, 4 for info, 3 for evaluate;
     * any other value is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "change_fragment")
    public void changeFragment(Message msg) {
        switch (msg.what) {
            case 5:
                showPlayAnimFrgment();
                break;
            case 4:
                showInfoFragment();
                break;

            case 3:
                showEvaluateFragment();
                break;

        }
    }

    /**
     * Rearms the camera refit 200 ms later, replacing any refit already pending.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "start_flow")
    public void toStartFlow(Message msg) {
        sendStartFlow(200);
        Timber.tag(TAG).d("toStartFlow: ");
    }

    /**
     * If the order cannot be found the screen closes before anything dereferences mOrder. toPayUI
     * must run before setStateUI so that an order just paid is drawn as complete. Polling starts
     * last, once markers and the route manager are ready.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mapView.setLocationStyle(true);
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
    }

    private void initHeader() {
        headerHolder.setupHeader(this, "订单详情");
        initComplaint();
    }

    /**
     * The complaint action appears only for an order with a nonzero tcer_id in one of five states:
     * WAIT_PAY, COMPLETE, EVALUATED, CANCEL_BY_TAXI or CANCEL_HANDLED. setStateUI calls this
     * again, so the action shows up once the order moves into one of them.
     */
    private void initComplaint() {
        if (mOrder == null) {
            return;
        }

        if (mOrder.getTcer_id() == 0) {
            return;
        }

        if ((mOrder.getState() == STATE.WAIT_PAY
                || mOrder.getState() == STATE.COMPLETE
                || mOrder.getState() == STATE.EVALUATED
                || mOrder.getState() == STATE.CANCEL_BY_TAXI
                || mOrder.getState() == STATE.CANCEL_HANDLED)) {
            headerHolder.setRightText("投诉", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.reComplaint(orderId, self);
                }
            });
        }
    }

    /**
     * When the caller flags the order as completed but it is still WAIT_PAY locally, it is marked
     * COMPLETE. The pay_type extra is applied only when present; -1 is the default meaning absent.
     */
    private void toPayUI() {
        if (mOrder.getState() == STATE.WAIT_PAY && getIntent().getBooleanExtra("order_complete", false)) {
            int pay_mode = getIntent().getIntExtra("pay_type", -1);
            if (pay_mode != -1) {
                mOrder.setPay_mode(pay_mode);
            }
            mOrder.setState(STATE.COMPLETE);
        }
    }

    /**
     * After recreation the FragmentManager restores fragments on its own. Looking them up by
     * class-name tag, the same tag toCommit uses when adding, keeps the show methods from adding
     * duplicates.
     */
    private void resetFragment(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            infoFragment = (OrderInfoFragment) fragmentManager.findFragmentByTag(OrderInfoFragment.class.getName());
            orderEvaluateFragment = (OrderEvaluateFragment) fragmentManager.findFragmentByTag(OrderEvaluateFragment.class.getName());
            cancelFragment = (OrderCancelFragment) fragmentManager.findFragmentByTag(OrderCancelFragment.class.getName());
            orderPlayAnimFragment = (OrderPlayAnimFragment) fragmentManager.findFragmentByTag(OrderPlayAnimFragment.class.getName());
        }
    }

    /**
     * Falls back to the id stored in provideCache by getOrder(Bundle) when both fields are empty.
     * It always re-reads DataCache, so it returns the latest cached object and overwrites mOrder,
     * even with null.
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
        // Turns the screen on and keeps it on while the order is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setZoomToSpanListener() {
        RouteManager instance = RouteManager.getInstance(this);

        // Once the route manager has zoomed to a route span, the camera refit is rearmed 500 ms
        // later.
        instance.setZoomToSpanListener(new RouteManager.RouteManagerCallback() {
            @Override
            public void onZoomToSpan() {
                sendStartFlow(500);
            }
        });
    }

    /**
     * Disposing first keeps at most one refit pending. The single delayed item reaches
     * flowSubscriber, which records the new disposable and calls startFlow; for example, a touch
     * release waits 10000 ms.
     */
    private void sendStartFlow(long waiting) {
        disposableFlow();
        Observable.just("")
                .delay(waiting, TimeUnit.MILLISECONDS)
                .compose(ResultTransformer.applySchedulers(TaxiOrderDetailActivity.this, false))
                .subscribe(flowSubscriber);
    }

    private void disposableFlow() {
        if (flowDisposable != null) {
            flowDisposable.dispose();
        }
    }


    private Disposable flowDisposable;
    /**
     * One subscriber is shared by every refit. Each subscription overwrites flowDisposable, and
     * since startFlow reschedules itself for live states, this forms a loop roughly every 10 s.
     */
    private ErrorHandleSubscriber<String> flowSubscriber = new ErrorHandleSubscriber<String>(ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).rxErrorHandler()) {
        @Override
        public void onSubscribe(Disposable d) {
            flowDisposable = d;
        }

        @Override
        public void onNext(String booleen) {
            startFlow();
        }
    };

    /**
     * Seconds to pickup from the last GOING route search; -1 means no estimate yet. distance comes
     * from the same callback.
     */
    private int time = -1;
    private int distance;

    /**
     * Handles order_change broadcasts and ignores those for other orders. It reloads the order
     * from DataCache, then either closes the screen for finishing states (with a message when the
     * driver cancelled) or redraws the state UI.
     */
    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String order_id = intent.getStringExtra("order_id");
            if (TextUtils.isEmpty(order_id)) {
                return;
            }

            if (!order_id.equals(mOrder.getId())) {
                return;
            }

            Order order = (Order) DataCache.getInstance().get("order", order_id);
            mOrder = order;

            Timber.tag(TAG).d(order.getState().getValue() + "!!");
            Timber.tag(TAG).d(mOrder.getState().getValue() + "~~");
            if (needFinish()) {
                if (mOrder.getState() == STATE.CANCEL_BY_TAXI) {
                    showMessage("您的订单已被司机取消");
                }

                // Clears ColorTextUtils state before leaving so it does not carry over to the next
                // screen.
                ColorTextUtils.reset();
                finish();
            } else {
                setStateUI();
            }
        }
    };
    /**
     * Handles action_pay_ok for this order only, and only with a pay_type. If the cached order is
     * already COMPLETE nothing happens, so repeated broadcasts do not redraw; otherwise the order
     * is marked complete locally with that pay mode.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int pay_type = intent.getIntExtra("pay_type", -1);
            String order_id = intent.getStringExtra("order_id");

            if (mOrder == null) {
                return;
            }

            if (!mOrder.getId().equals(order_id)) {
                return;
            }

            if (pay_type == -1) {
                return;
            }

            Order order = (Order) DataCache.getInstance().get("order", order_id);

            if (order.getState() == STATE.COMPLETE) {
                return;
            }

            mOrder = order;
            mOrder.setState(STATE.COMPLETE);
            mOrder.setPay_mode(pay_type);

            setStateUI();
        }
    };

    /**
     * Both receivers use local broadcasts only and are unregistered in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver, filter);
        LocalBroadcastManager.getInstance(self).registerReceiver(payReceiver, new IntentFilter("action_pay_ok"));
    }

    /**
     * States for which an incoming order_change closes the screen instead of redrawing it.
     */
    private boolean needFinish() {
        switch (mOrder.getState()) {
            case CANCEL_BY_TAXI:
            case CANCEL_HANDLED:
            case CANCEL_TIMEOUT:
            case CANCEL_UNHANDLE:
            case UN_HANDLE:
                return true;
        }
        return false;
    }

    /**
     * The presenter answers through getLocSuccess, which calls this again after three seconds. The
     * loop stops on the first call made after the order leaves GOING, WAIT_PASSENGER or
     * TRANSPORTING.
     */
    private void loopLoc() {
        if (!needGetLoc()) {
            return;
        }

        mPresenter.getLoc(mOrder.getId(), mOrder.getTcer_id() + "");
    }

    @Override
    public void getLocSuccess(long loopTime, LatLng linekAreaTaxiLatLng, UserLocation userLocation) {

        // The route is drawn and the marker animated only when both the taxi point and the user
        // location arrived.
        if (userLocation != null && linekAreaTaxiLatLng != null) {
            addRoute(linekAreaTaxiLatLng);
            runAnim(userLocation, loopTime);
        }

        // The next poll is scheduled whether or not this response carried data.
        Observable.just("")
                .delay(3000, TimeUnit.MILLISECONDS)
                .compose(ResultTransformer.applySchedulers(TaxiOrderDetailActivity.this, false))
                .subscribe(new ErrorHandleSubscriber<String>(ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).rxErrorHandler()) {
                    @Override
                    public void onNext(String s) {
                        loopLoc();
                    }
                });
    }


    /**
     * Adopts the presenter's order and hands it to ColorTextUtils with the origin flag.
     */
    @Override
    public void saveCache(Order order, boolean isFromOrderUI) {
        this.mOrder = order;
        ColorTextUtils.saveOrder(order, isFromOrderUI);
    }

    /**
     * TRANSPORTING clears the pop-up text. GOING shows a title, then a "fetching" line while time
     * is -1, distance only when time is 0, or distance plus minutes otherwise. Other states leave
     * the text as it was.
     */
    private void setPopText(UserLocation userLocation) {
        if (mOrder.getState() == STATE.TRANSPORTING) {
            userLocation.setPopText(null);
        } else if (mOrder.getState() == STATE.GOING) {
            String title = "<font color='" + getResources().getString(R.string.order_lib_txt_color_66) + "'>距上车地点</font>";
            if (time == -1) {
                userLocation.setPopText(Html.fromHtml(title + "<br/>正在获取预计时间..."));
            } else if (time == 0) {
                userLocation.setPopText(Html.fromHtml(title + ColorTextUtils.formatDistance(distance,
                        getResources().getString(R.string.order_lib_txt_blue97fc),
                        getResources().getString(R.string.order_lib_txt_color_66))));
            } else {
                int min = time;
                // Rounds seconds down to whole minutes, with at least 1: 45 s gives 1, 59 s gives
                // 1, 150 s gives 2.
                if (time < 60) {
                    min = 1;
                } else {
                    min = time / 60;
                }
                String txt = ColorTextUtils.formatDistance(distance,
                        getResources().getString(R.string.order_lib_txt_blue97fc),
                        getResources().getString(R.string.order_lib_txt_color_66));
                userLocation.setPopText(Html.fromHtml(title + txt + "<br/>" + ColorTextUtils.formatMinutes(min,
                        getResources().getString(R.string.order_lib_txt_gray))));
            }
        }
    }

    /**
     * A single observer is reused for every animation subscription; runAnim updates its location
     * and loop time before each one.
     */
    private RunConsumer runConsumer;
    private void runAnim(UserLocation userLocation, long loopTime) {
        if (runConsumer == null) {
            runConsumer = new RunConsumer();
        }
        runConsumer.loopTime = loopTime;
        runConsumer.userLocation = userLocation;
        RouteManager.getInstance(self).subscribeAnimPoints(runConsumer);
    }

    /**
     * Only logs the orientation change.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        LogUtils.log(TAG, "onConfigurationChanged 横竖屏-------");


    }

    @Override
    public void onDoubleClick(LatLng latLng, int tag) {

    }

    /**
     * When coming back, the order state is refreshed from the server, the camera is refit after
     * one second and driver-location polling resumes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        mPresenter.getOrderState(mOrder.getId(), mOrder.getState().getValue());
        sendStartFlow(1000);

        //轮询司机位置
        loopLoc();
    }

    /**
     * Returning true consumes the click; while transporting, the marker's info window is also
     * disabled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mOrder.getState() == STATE.TRANSPORTING) {
            marker.setInfoWindowEnable(false);
        }

        return true;
    }

    /**
     * Driver location matters only while the car is heading to the pickup, waiting, or carrying
     * the passenger.
     */
    private boolean needGetLoc() {
        LogUtils.log(TAG, "getLoc needGetLoc " + mOrder.getState());
        return mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER || mOrder.getState() == STATE.TRANSPORTING;
    }

    /**
     * Receives animation point arrays from RouteManager: index 0 is the marker position, and
     * indices 1 and 2 form the taxi's current line segment.
     */
    class RunConsumer implements Observer<LatLng[]> {

        private UserLocation userLocation;
        private long loopTime;

        private RunConsumer() {
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(LatLng[] latLngs) {
            //如果点为0
            if (latLngs.length == 0) {
                //已经在循环了
                if (smoothMoveMarkerUtils.isLooped()) {
                    LogUtils.log(TAG, "需要补点 清空");
                    if (mOrder != null && mOrder.getState() == STATE.GOING) {
                        setPopText(userLocation);
                        smoothMoveMarkerUtils.setPopText(userLocation.getPopText(),mOrder.getTcer_id());
                    }else{
                        smoothMoveMarkerUtils.setPopText("",mOrder.getTcer_id());
                    }
                    smoothMoveMarkerUtils.clearMove();
                    return;
                }

                //点 修复，用服务器的点
                LatLng latLng = new LatLng(userLocation.getLat() / 1000000.0, userLocation.getLng() / 1000000.0);
                LatLng l = RouteManager.getInstance(self).fixPoint(latLng);
                // The fixed point is repeated three times so that indices 0 to 2 exist, giving a
                // zero-length segment.
                latLngs = new LatLng[]{l, l, l};
            }

            // The order may have left the tracked states since the request was sent; in that case
            // nothing is animated.
            if (!needGetLoc()) {
                return;
            }

            ArrayList<UserLocation> userLocations = new ArrayList<>();

            LogUtils.log(TAG, "做动画的坐标点 " + latLngs[0].toString());
            // A fresh location object copies the server fields, then takes its position and
            // segment from the computed points before being handed to the marker animator.
            UserLocation model = new UserLocation();
            model.setId(userLocation.getId());
            model.setDuration(userLocation.getDuration());
            model.setDirection(userLocation.getDirection());
            model.setDistance(userLocation.getDistance());
            model.setTime(userLocation.getTime());
            model.setTotal(userLocation.getTotal());

            setPopText(model);
            model.setSendResult(true);
            model.setTaxiLineSegment(new LatLng[]{latLngs[1], latLngs[2]});
            smoothMoveMarkerUtils.setLoopDelay(loopTime);
            model.setLat(latLngs[0].latitude);
            model.setLng(latLngs[0].longitude);
            userLocations.add(model);
            smoothMoveMarkerUtils.run(userLocations);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    }


    /**
     * A null point, or a latitude of zero or below, is treated as having no fix. GOING routes the
     * taxi to the pickup marker and records distance and time for the pop-up; TRANSPORTING routes
     * it to the destination. Other states only attach the map.
     */
    public void addRoute(LatLng taxi) {
        if (taxi == null || taxi.latitude <= 0) {
            return;
        }

        RouteManager.getInstance(self).attachMap(mapView.getAmap(), true);

        if (mOrder.getState() == STATE.GOING) {
            RouteManager.getInstance(self).searchRoute(true, taxi, startAndEndMarker.getStartLatLng(), new RouteManager.RouteTimeListener() {
                @Override
                public void onRouteTime(int d, int t) {
                    TaxiOrderDetailActivity.this.time = t;
                    TaxiOrderDetailActivity.this.distance = d;
                }
            });
        } else if (mOrder.getState() == STATE.TRANSPORTING) {
            LatLng endLatLng = new LatLng(mOrder.getEnd_lat() / 1000000.0, mOrder.getEnd_lng() / 1000000.0);
            RouteManager.getInstance(self).searchRoute(true, taxi, endLatLng, null);
        }
    }

    /**
     * Gathers the points the camera must frame: the current route line, the driver, and the pickup
     * or destination depending on state. It then fits them inside paddings that leave room for the
     * header, the markers and the bottom fragment.
     */
    private void startFlow() {
        if (mOrder == null) {
            return;
        }

        if (mapView == null) {
            return;
        }

        List<LatLng> linePoints = RouteManager.getInstance(self).getLinePoints();
        List<LatLng> list = new ArrayList<>(linePoints);
        LatLng driverPos = smoothMoveMarkerUtils.getDriverPosition(mOrder.getTcer_id());
        // When the driver marker has no position and the map is available, the device's own
        // location stands in.
        if (driverPos==null && mapView.getAmap()!=null){
            Location location=mapView.getAmap().getMyLocation();
            if (location!=null){
                list.add(new LatLng(location.getLatitude(),location.getLongitude()));
            }
        }else{
            list.add(driverPos);
        }

        LatLng start = new LatLng(mOrder.getStart_lat() / 1000000.0, mOrder.getStart_lng() / 1000000.0);
        LatLng end = new LatLng(mOrder.getEnd_lat() / 1000000.0, mOrder.getEnd_lng() / 1000000.0);

        // Marker positions take precedence over the raw order coordinates once the markers exist.
        if (startAndEndMarker != null) {
            start = startAndEndMarker.getStartLatLng();
            end = startAndEndMarker.getEndLatLng();
        }

        int height = startAndEndMarker == null ? 0 : startAndEndMarker.getMarkerHeight();
        int width = startAndEndMarker == null ? 0 : startAndEndMarker.getMarkerWidth();

        STATE state = mOrder.getState();

        // Default bottom room is 200 dp plus 110 px plus the marker height; at density 3 with a 60
        // px marker that gives 600 + 110 + 60 = 770 px. A contract fragment replaces the whole
        // value.
        int bottomHeight = DensityUtils.dp2px(self, 200) + 110+height;
        if (currentFragment instanceof OrderFragmentContract.View) {
            bottomHeight = ((OrderFragmentContract.View) currentFragment).getBottomHeight();
        }
        int sidePadding = DensityUtils.dp2px(MiuBaseApp.self, 20);
        int topHeight = headerHolder == null ? 0 : headerHolder.getRootHeight() + height + sidePadding;
        // Live states reschedule the refit every 10 s. Finished states frame only start and end
        // and do not reschedule, which ends the loop; states not listed leave the camera
        // untouched.
        switch (state) {
            case WAIT_PASSENGER:
            case GOING:
                list.add(start);
                if (mapView != null) {
                    mapView.moveToBounds(list, width+sidePadding, sidePadding+width, topHeight, bottomHeight+height);
                }
                sendStartFlow(10000);
                break;
            case TRANSPORTING:
                list.add(end);
                mapView.moveToBounds(list, width+sidePadding, sidePadding+width, topHeight, bottomHeight+height);
                sendStartFlow(10000);
                break;
            case CANCEL_BY_TAXI:
            case CANCEL_TIMEOUT:
            case CANCEL_HANDLED:
            case CANCEL_UNHANDLE:
            case COMPLETE:
            case WAIT_PAY:
            case EVALUATED:
                List<LatLng> list1 = new ArrayList<>();
                list1.add(start);
                list1.add(end);
                mapView.moveToBounds(list1, width+sidePadding, sidePadding+width, topHeight, bottomHeight+height);
                break;
        }
    }

    @Override
    public void addGarageMarker(Garage garage) {

    }

    /**
     * Refreshes the complaint action, the location dot and the start/end markers before choosing
     * title and fragment. Cancelled and finished states also clear the route and car animation;
     * UN_HANDLE closes the screen, and unlisted states such as EVALUATED change neither title nor
     * fragment.
     */
    private void setStateUI() {
        initComplaint();
        isShowMyLoc();
        initStartEndMarker();
        switch (mOrder.getState()) {
            case CANCEL_BY_TAXI:
            case CANCEL_HANDLED:
            case CANCEL_TIMEOUT:
            case CANCEL_UNHANDLE:
                headerHolder.setTitle("订单详情");
                removeLine();
                showCancelFragment();
                break;
            case UN_HANDLE:
                finish();
                break;
            case TRANSPORTING:
                headerHolder.setTitle("行程中");
                showInfoFragment();
                break;
            case WAIT_PASSENGER:
            case GOING:
                headerHolder.setTitle("等待接驾");
                showInfoFragment();
                break;
            case COMPLETE:
                headerHolder.setTitle("订单完成");
                removeLine();
                showInfoFragment();
                break;
            case WAIT_PAY:
                headerHolder.setTitle("订单完成");
                removeLine();
                showInfoFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void editAddress(LatLng latLng, String address, long otime, long dtime) {

    }


    /**
     * The fragment receives the current order before it is shown, and all other fragments are
     * hidden in the same transaction. New fragments are added under their class-name tag, which
     * resetFragment relies on. Committing with state loss allowed keeps broadcasts that arrive
     * after onSaveInstanceState from throwing.
     */
    private void toCommit(BaseMvpFragment to, boolean add) {
        if (to != null) {
            to.setData(mOrder);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            hideAll(fragmentTransaction, to);
            if (add) {
                fragmentTransaction.add(R.id.fl_content, to, to.getClass().getName());
            } else {
                if (to.isHidden()) {
                    fragmentTransaction.show(to);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }

        currentFragment = to;
    }

    /**
     * Each show method creates and adds its fragment once, then reuses the instance on later
     * calls.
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
     * Hides every existing fragment except the one about to be shown, so only one is visible at a
     * time.
     */
    private void hideAll(FragmentTransaction fragmentTransaction, BaseMvpFragment baseFragment) {
        if (cancelFragment != null && cancelFragment != baseFragment) {
            fragmentTransaction.hide(cancelFragment);
        }

        if (infoFragment != null && infoFragment != baseFragment) {
            fragmentTransaction.hide(infoFragment);
        }

        if (orderPlayAnimFragment != null && orderPlayAnimFragment != baseFragment) {
            fragmentTransaction.hide(orderPlayAnimFragment);
        }

        if (orderEvaluateFragment != null && orderEvaluateFragment != baseFragment) {
            fragmentTransaction.hide(orderEvaluateFragment);
        }
    }

    @Override
    public void showCancelRuleMsg(Spanned s, STATE state) {

    }


    /**
     * Besides answering, this stops the marker flow for any state other than GOING or
     * WAIT_PASSENGER.
     */
    private boolean needFlow() {
        if (mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER) {

        } else {
            if (smoothMoveMarkerUtils != null) {
                smoothMoveMarkerUtils.stopFlow();
            }
            return false;
        }

        return true;
    }

    /**
     * Clears the drawn route and stops and clears the car animation, leaving only the start and
     * end markers.
     */
    private void removeLine() {
        RouteManager.getInstance(self).clearRoute();
        smoothMoveMarkerUtils.stopAnimation();
        smoothMoveMarkerUtils.clearMove();
    }

    /**
     * The user's own location dot is shown only before pickup (UN_HANDLE, GOING, WAIT_PASSENGER).
     */
    private void isShowMyLoc() {
        if (mOrder.getState() == STATE.UN_HANDLE || mOrder.getState() == STATE.GOING || mOrder.getState() == STATE.WAIT_PASSENGER) {
            mapView.getMyLocationStyle().showMyLocation(true);
        } else {
            mapView.getMyLocationStyle().showMyLocation(false);
        }
    }

    /**
     * Reuses one marker pair and redraws it for the current order.
     */
    private void initStartEndMarker() {
        if (startAndEndMarker == null) {
            startAndEndMarker = new StartEndMarker(self, mapView);
        }
        startAndEndMarker.showOrder(mOrder);
    }


    /**
     * The intent extra wins and saved state is the fallback. The id is also stored in provideCache
     * for the no-argument getOrder. Returns false when DataCache holds no order for the id.
     */
    private boolean getOrder(@Nullable Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId) && savedInstanceState != null) {
            orderId = savedInstanceState.getString("order_id");
        }

        mOrder = (Order) DataCache.getInstance().get("order", orderId);
        if (mOrder == null) {
            showMessage("找不到该订单");
            return false;
        }
        provideCache().put("order_id", orderId);
        return true;
    }

    /**
     * Derives the car type from the order to choose the marker icon, then centres the map on the
     * pickup point.
     */
    private void initSmoothMarker() {
        CarType carType = new CarType();
        carType.getCarTypeByOrder(mOrder);
        Bitmap carIcon = commonService.getCarIcon(carType);

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(carIcon);

        smoothMoveMarkerUtils = new SmoothMoveMarkerUtils(self, mapView.getMap());
        smoothMoveMarkerUtils.setMarker(descriptor);
        smoothMoveMarkerUtils.setShowInfoWindow(true);

        mapView.animateTo(new LatLng(mOrder.getStart_lat() / 1000000., mOrder.getStart_lng() / 1000000.));
    }

    /**
     * Starts the marker flow for this order's driver only in the states needFlow accepts.
     */
    private void startSmoothMarkerFlow() {
        if (!needFlow()) {
            return;
        }
        if (smoothMoveMarkerUtils != null) {
            smoothMoveMarkerUtils.startFlow(mOrder.getTcer_id());
        }
    }

    /**
     * An existing dialog is dismissed and dropped before a new one is created, so only one loading
     * dialog is referenced at a time.
     */
    @Override
    public void showLoading() {
        if (waiting == null) {
            waiting = DialogUtils.showWaiting(this);
        } else {
            if (waiting.isShowing()) {
                waiting.dismiss();
            }
            waiting = null;
            showLoading();
        }

    }

    @Override
    public void hideLoading() {
        // The reference is kept after dismissing, so the next showLoading takes the replace
        // branch.
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    /**
     * Saving the id lets getOrder(Bundle) find the order after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("order_id", mOrder.getId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTouch(MotionEvent ev) {
        super.onTouch(ev);

        // Dragging cancels the pending refit so the camera does not jump while the user pans;
        // lifting or cancelling stops the marker flow and rearms the refit in 10 s.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                disposableFlow();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                smoothMoveMarkerUtils.stopFlow();
                sendStartFlow(10000);
                break;
        }
    }

    /**
     * Releases, in turn, the refit timer, the route manager, both receivers, the header, the
     * marker animation and the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flowDisposable != null) {
            flowDisposable.dispose();
        }

        RouteManager.getInstance(this).release();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(bookReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);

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
        EventBus.getDefault().unregister(this);
    }


    @Override
    public Activity getActivity() {
        return this;
    }
}
