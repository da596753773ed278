/*
 * Shows the waiting-for-driver screen for one order that is already in DataCache, found by the id
 * in the intent or in the saved state. initData must load the order first. It then builds the car
 * marker helper and the start/end markers, sets the UI for the order's state, centres the map,
 * registers the local receivers and starts polling for nearby cars. Each presenter response comes
 * back through a view callback such as showLoopCar, showCircle, toDetail or republishOrderSuccess.
 * mOrder is swapped out by those callbacks and by the "order_change" receiver, so most methods
 * re-read its state and type rather than caching them.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.map_lib.smooth.SmoothMoveMarkerUtils;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.R2;
import com.fenmevan.orderlib.mvp.contract.DispatchContract;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.orderlib.mvp.presenter.DispatchPresenter;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import unnamed.DispatchCircle;
import unnamed.DispatchModule;
import unnamed.DataCache;
import unnamed.AddressEditDialog;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.DensityUtils;
import unnamed.MapEventListener;
import unnamed.OrderComponent;
import unnamed.ResultTransformer;
import unnamed.StartEndMarker;

/**
 * <P>叫车中</P>
 */
@Route(path = "/order/DispatchActivity")
public class DispatchActivity extends BaseMapActivity<DispatchPresenter> implements DispatchContract.View, MapEventListener {

    /**
     * Passed to every ErrorHandleSubscriber used by the polling timer and the touch re-centre
     * timer.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Supplies the car icon bitmap for the CarType in initSmoothMarker.
     */
    @Inject
    public CommonService commonService;
    @BindView(R2.id.btn_cancel_order)
    ImageButton btnCancelOrder;
    @BindView(R2.id.ib_location)
    ImageButton ibLocation;
    //缓冲平滑移动覆盖物
    private SmoothMoveMarkerUtils smoothMoveMarkerUtils;
    //自定义叫车圆圈度
    private DispatchCircle dispatchCircle;
    /**
     * Its start marker hosts the countdown info window. Its start LatLng centres the circle and
     * stands in for the user's position when the map has no location fix.
     */
    private StartEndMarker mStartAndEndMarker;
    private AddressEditDialog cancelDialog;
    private AddressEditDialog publishDialog;
    private AddressEditDialog keepWaitDialog;
    /**
     * Never null once getOrder has succeeded. It is replaced by toDetail, republishOrderSuccess
     * and bookReceiver, so later reads may see a different instance.
     */
    private Order mOrder;
    /**
     * In milliseconds; used both as the nearby-car poll interval and as the smooth-move marker
     * delay.
     */
    private static final long LOOP_DELAY = 3000;
    /**
     * layout_2 and tvValue stay null until the map first asks for an info window;
     * getInfoWindowView then inflates them once.
     */
    private LinearLayout layout_2;
    private TextView tvValue;
    /**
     * Kept here so onSaveInstanceState can persist it and a recreated activity can look the order
     * up again.
     */
    private String orderId;
    /**
     * Built from the order in initSmoothMarker. loopNearCar dereferences it, so it must be set
     * before polling starts.
     */
    private CarType carType;
    /**
     * Holds info-window text that arrives before tvValue exists; it is applied when the view is
     * inflated.
     */
    private CharSequence text;
    /**
     * Handle to the pending 5-second re-centre timer, so that a new touch can dispose the old one.
     */
    private Disposable disposable;
    private LoadingDialog waiting;
    @Inject
    public HeaderHolder headerHolder;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the DI graph with this activity as the view of DispatchModule and injects the
        // @Inject fields, including headerHolder, which initData uses.
        OrderComponent
                .builder()
                .appComponent(appComponent)
                .dispatchModule(new DispatchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_dispatch;
    }

    @Override
    public int useShadowHeaderBg() {
        return R.drawable.provider_head_bg;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mapView.setLocationStyle(true);
        headerHolder.setupHeader(this, "等待应答");
        // Stops before any step below dereferences mOrder.
        if (!getOrder(savedInstanceState)) {
            finish();
            return;
        }
        // The order is significant: initSmoothMarker sets carType for loopNearCar, and
        // initStartEndMarker must come before the presenter can call back into showCircle or
        // setInfoWindowDes.
        initSmoothMarker();
        initStartEndMarker();
        setStateUI();
        getStandardTime();
        zoomToSpan();
        registerReceiver();
        initGarage();
        loopNearCar();
        addCircle();
        // The first state request is sent only after the markers and receivers exist, so the
        // callbacks it triggers have something to update.
        mPresenter.getOrderState(mOrder.getId(), mOrder.getState().getValue(), true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved. On recreation getOrder reloads the order from DataCache, so
        // nothing is found if the cache has lost the entry.
        outState.putString("order_id", orderId);
    }

    /**
     * Both receivers are unregistered in onDestroy. "order_change" is also sent by this activity
     * in changeState, so it hears its own broadcasts.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(self).registerReceiver(bookReceiver, intentFilter);
        IntentFilter intentFilter3 = new IntentFilter("reassignment");
        LocalBroadcastManager.getInstance(self).registerReceiver(reassignmentReceiver, intentFilter3);
    }

    //自定义圈
    private void addCircle() {
        // The circle is drawn only while the order is unhandled. Any existing circle is removed
        // first, so a republish does not stack two circles; the new one arrives through
        // showCircle.
        if (mOrder.getState() == STATE.UN_HANDLE) {
            if (dispatchCircle != null) {
                dispatchCircle.remove();
            }
            mPresenter.addCircle();
        }
    }

    // 获取站位
    private void initGarage() {
        // Order types 1 and 2 get no garage lookup. Every other type fetches garages for the
        // order's city, and each result comes back through addGarageMarker.
        if (mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 2) {
        } else {
            mPresenter.getGarage(mOrder.getCity_id());
        }
    }

    //循环获取附近司机
    private void loopNearCar() {
        if (mOrder == null || mPresenter == null) {
            return;
        }
        // Sends the raw stored start coordinates, not the degree values that zoomToSpan divides
        // out. The next poll is scheduled by showLoopCar.
        mPresenter.getNear(mOrder.getStart_lat(), mOrder.getStart_lng(), carType.getDeviceType());
    }

    //获取配置信息
    private void getStandardTime() {
        mPresenter.getStandardTime();
    }

    //设置状态UI
    private void setStateUI() {
        if (mOrder == null) {
            finish();
            showMessage("找不到该订单");
            return;
        }
        setUpTitleBtn();
        // UN_HANDLE keeps the screen as it is. CANCEL_TIMEOUT either restarts a type-2 order as
        // type 1 or offers a republish. GOING, WAIT_PASSENGER, TRANSPORTING and any other state
        // close the screen.
        switch (mOrder.getState()) {
            case UN_HANDLE:
                break;
            case CANCEL_TIMEOUT:
                if (mOrder.getOrder_type() == 2) {
                    // Setting the flag and rewriting the type to 1 is what lets bookReceiver
                    // refresh the UI for type-1 updates that carry a different id. startCount(0)
                    // restarts the count from zero.
                    isTaxiReservaTimeOut = true;
                    mOrder.setOrder_type((short) 1);
                    startCount(0);
                } else {
                    dismissPublishDialog();
                    publishDialog = DialogUtils.createDialog(self, "提示",
                            "附近暂时无车应答，是否再次下单?", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }, "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is closed before republishing; a success then
                                    // comes back through republishOrderSuccess, which re-runs
                                    // setStateUI.
                                    dismissPublishDialog();
                                    mPresenter.republish();
                                }
                            });
                }
                DialogUtils.showDialog(publishDialog);
                break;
            case GOING:
            case WAIT_PASSENGER:
            case TRANSPORTING:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    private void dismissPublishDialog() {
        if (publishDialog != null) {
            publishDialog.dismissDialog();
        }
    }

    /**
     * Only an unhandled order gets the custom back button; in any other state the header is left
     * untouched.
     */
    private void setUpTitleBtn() {
        switch (mOrder.getState()) {
            case UN_HANDLE:
                headerHolder.setRightText("", null);
                headerHolder.setLeftButton(getResources().getDrawable(R.drawable.top_tb_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Immediate order types are 1, 8 and 3, the same set as inNowOrder. These
                        // stay on the screen with a message, while the other types return
                        // RESULT_OK and close.
                        boolean isNowOrder = mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 8 || mOrder.getOrder_type() == 3;
                        if (!isNowOrder) {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            showMessage("正在调度司机...");
                        }
                    }
                });
                break;
            default:
                ;
        }
    }

    private void initStartEndMarker() {
        mStartAndEndMarker = new StartEndMarker(this, mapView);
        mStartAndEndMarker.setOrder(mOrder);
    }

    private void initSmoothMarker() {
        // The car type comes from the order. The icon is fetched for that type, and the marker
        // helper uses the same LOOP_DELAY as the polling timer.
        carType = new CarType();
        carType.getCarTypeByOrder(mOrder);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(commonService.getCarIcon(carType));
        smoothMoveMarkerUtils = new SmoothMoveMarkerUtils(self, mapView.getMap());
        smoothMoveMarkerUtils.setMarker(bitmapDescriptor);
        smoothMoveMarkerUtils.setLoopDelay(LOOP_DELAY);
    }

    private boolean getOrder(Bundle savedInstanceState) {
        // The intent extra takes priority; the saved state is consulted only when the extra is
        // empty. A null or unknown id misses the cache, so this returns false.
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId) && savedInstanceState != null) {
            orderId = savedInstanceState.getString("order_id");
        }
        mOrder = (Order) DataCache.getInstance().get("order", orderId);
        if (mOrder == null) {
            showMessage("找不到该订单");
            return false;
        }
        return true;
    }

    @Override
    public Order getOrder() {
        return mOrder;
    }

    @Override
    //响应或倒计时
    public void startCount(int i) {
        // The adapter is installed before counting starts, so the first info window the presenter
        // triggers is rendered by getInfoWindowView.
        mapView.getMap().setInfoWindowAdapter(infoWindowAdapter);
        mPresenter.count(i);
    }

    @Override
    public void showKeepWaitDialog() {
        // Any previous keep-waiting dialog is dismissed before a new one replaces the field.
        dismissKeepWaitDialog();
        keepWaitDialog = DialogUtils.createDialog(self, "提示",
                "附近无车应答，是否继续等待？", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both answers are logged with code "10" and a flag, "0" for not waiting
                        // and "1" for waiting. Only "no" goes on to cancel the order.
                        mPresenter.recordDispatchLog(mOrder.getId(),
                                mOrder.getOrder_type() + "", "10", "不等待", "0");
                        cancel();
                    }
                }, "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.recordDispatchLog(mOrder.getId(),
                                mOrder.getOrder_type() + "", "10", "等待", "1");
                    }
                });
        DialogUtils.showDialog(keepWaitDialog);
    }

    private void dismissKeepWaitDialog() {
        if (keepWaitDialog != null) {
            keepWaitDialog.dismissDialog();
        }
    }

    @Override
    public void setInfoWindowDes(SpannableString spannableString) {
        // Before the view has been inflated the text is stashed in the text field, and
        // getInfoWindowView applies it on first inflation.
        if (tvValue != null) {
            tvValue.setText(spannableString);
        } else {
            this.text = spannableString;
        }
        // 判断资源是否创建，若无创建则主动调用获取
        if (mStartAndEndMarker != null && !mStartAndEndMarker.getStartMarker().isInfoWindowShown()) {
            mStartAndEndMarker.getStartMarker().showInfoWindow();
        }
    }

    @SuppressLint("CheckResult")
    // 定时轮询
    @Override
    public void showLoopCar(List<UserLocation> carMarkers) {
        // A null list skips the marker update but still schedules the next poll. For example, a
        // response at t=0 starts the next getNear at t=3000 ms, so polling continues for as long
        // as responses keep arriving.
        if (carMarkers != null) {
            smoothMoveMarkerUtils.run(carMarkers);
        }
        Observable.just("").delay(LOOP_DELAY, TimeUnit.MILLISECONDS).compose(ResultTransformer.applySchedulers(this, false))
                .subscribe(new ErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onNext(String t) {
                        loopNearCar();
                    }
                });
    }

    @Override
    public void addGarageMarker(Garage garage) {
        // Garage coordinates are stored as integer millionths of a degree; for example, 31230416 /
        // 1e6 gives 31.230416. The Garage is attached to the marker so that onMarkerClick can
        // recognise it.
        mapView
                .addMarker(R.drawable.order_airport_park, new LatLng(garage.getAddr_lat() / 1e6d, garage.getAddr_lng() / 1e6d))
                .setObject(garage);
    }

    @Override
    public void showCircle() {
        // Centred on the order's start point, which is why mStartAndEndMarker must already exist
        // when the presenter calls this.
        dispatchCircle = DispatchCircle.create().setMap(mapView.getMap()).setCenter(mStartAndEndMarker.getStartLatLng(), 0f).start(0);
    }

    @Override
    public void changeState(OrderState state) {
        // The state argument is ignored. The broadcast carries this order's id with timeout set to
        // false, so this activity's own bookReceiver re-reads the cache and re-runs setStateUI.
        Intent intentUnFinish = new Intent("order_change");
        intentUnFinish.putExtra("order_id", mOrder.getId());
        intentUnFinish.putExtra("timeout", false);
        LocalBroadcastManager.getInstance(DispatchActivity.this).sendBroadcast(intentUnFinish);
    }

    @Override
    public void toDetail(Order order) {
        mOrder = order;
        Intent intent;
        // Types 1 and 2 open the taxi detail screen and all other types open the rent detail
        // screen; this activity then finishes.
        if (mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 2) {
            intent = new Intent(self, TaxiOrderDetailActivity.class);
        } else {
            intent = new Intent(self, RentOrderDetailActivity.class);
        }
        intent.putExtra("order_id", order.getId());
        startActivity(intent);
        finish();
    }

    @Override
    public void republishOrderSuccess(Order order) {
        // Refreshes the config, circle and UI for the new order, in the same sequence initData
        // uses.
        mOrder = order;
        getStandardTime();
        addCircle();
        setStateUI();
    }

    private void cancel() {
        // The state is sent as a decimal string of its value.
        mPresenter.cancelOrder(mOrder.getId(), mOrder.getState().getValue() + "");
    }


    /**
     * Becomes true only in setStateUI, when a type-2 order times out and is converted to type 1.
     */
    private boolean isTaxiReservaTimeOut = false;

    //响应或倒计时
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            LogUtils.d(TAG, "getInfoWindow");
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            LogUtils.d(TAG, "getInfoContents");
            return getInfoWindowView(marker);
        }
    };

    private View getInfoWindowView(Marker marker) {
        // Inflated only once and then reused. The label's top margin is removed and it is centred
        // inside a centred layout.
        if (layout_2 == null) {
            layout_2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.map_lib_mark_info_view, null);
            layout_2.setBackgroundResource(R.drawable.order_dispatchcount);

            tvValue = (TextView) layout_2.findViewById(R.id.lable);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvValue.getLayoutParams();
            lp.topMargin = 0;
            lp.gravity = Gravity.CENTER;
            layout_2.setGravity(Gravity.CENTER);
            tvValue.setLayoutParams(lp);
            tvValue.setText(text);
        }
        return layout_2;
    }

    private void zoomToSpan() {
        // Only an unhandled order re-centres; other states leave the camera where it is.
        if (mOrder.getState() != STATE.UN_HANDLE) {
            return;
        }

        // The start point is converted from millionths of a degree and shown at zoom level 17.
        LatLng startLatlng2 = new LatLng(mOrder.getStart_lat() / 1e6, mOrder.getStart_lng() / 1e6);
        mapView.animateTo(17f, startLatlng2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (mOrder.getState()) {
                case UN_HANDLE:

                    // For an immediate order, back opens the cancel dialog and returns without
                    // calling super, so the activity stays open. Every other path sets RESULT_OK
                    // and falls through to the default handling.
                    if (inNowOrder()) {
                        showCancelDialog("确定要取消订单？");
                        return false;
                    } else {
                        setResult(RESULT_OK, new Intent());
                        return super.onKeyDown(keyCode, event);
                    }
                default:
                    setResult(RESULT_OK, new Intent());
                    return super.onKeyDown(keyCode, event);
            }
        } else {
            setResult(RESULT_OK, new Intent());
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean inNowOrder() {
        return mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 8 || mOrder.getOrder_type() == 3;
    }

    private void showCancelDialog(String s) {
        // Rent types 2 and 3 get a dialog with a custom inflated view, while all other types get
        // the standard text dialog. In both, only the confirm button cancels the order.
        if (mOrder.getRent_type() == 2 || mOrder.getRent_type() == 3) {
            cancelDialog = new AddressEditDialog(DispatchActivity.this,
                    null, "再等等", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, "确认取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            }, 0, null, true);
            View inflate = LayoutInflater.from(DispatchActivity.this).inflate(R.layout.item_cancel_charert, null);
            cancelDialog.setCustomView(inflate);
            cancelDialog.showDialog();
        } else {
            cancelDialog = DialogUtils.createDialog(self, null, s,
                    "继续叫车", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancel();
                        }
                    });
        }
    }

    private void dismissCancelDialog() {
        if (cancelDialog != null) {
            cancelDialog.dismissDialog();
        }
    }

    @Override
    public void onDoubleClick(LatLng latLng, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers that carry a Garage open the navigation prompt. True is returned in both
        // cases, so the map's default marker click behaviour never runs.
        if (marker.getObject() == null || !(marker.getObject() instanceof Garage)) {
            return true;
        }
        final Garage garage = (Garage) marker.getObject();
        DialogUtils.showConfirmDialog(self, "是否导航到【" + garage.getName() + "】？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation also needs the order to be loaded and a specific navigation
                        // app package to be installed; otherwise only a message is shown.
                        if (mOrder != null) {
                            if (DensityUtils.isAppInstalled("com.autonavi.minimap")) {
                                toGaode(garage);
                            } else {
                                showMessage("没有安装高德地图客户端!");
                            }
                        } else {
                            showMessage("定位失败,请重新定位!");
                        }
                    }
                });
        return true;
    }

    private void toGaode(Garage garage) {
        Intent intent = new Intent();
        double startLat = 0;
        double startLon = 0;
        String starName = "";
        // The start point is the live location fix when there is one; otherwise it is the order's
        // start marker and the order's start address.
        Inner_3dMap_location myLocation = (Inner_3dMap_location) mapView.getAmap().getMyLocation();
        if (myLocation != null) {
            startLat = myLocation.getLatitude();
            startLon = myLocation.getLongitude();
            starName = myLocation.getAddress();
        } else {
            startLat = mStartAndEndMarker.getStartLatLng().latitude;
            startLon = mStartAndEndMarker.getStartLatLng().longitude;
            starName = mOrder.getStart_addr();
        }

        // Builds an AMap route URI from the start point to the garage, converting the garage
        // coordinates from millionths of a degree.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=softname" + "&slat=" + startLat + "&slon=" + startLon + "&sname=" + starName + "&dlat=" + garage.getAddr_lat() / 1e6d
                + "&dlon=" + garage.getAddr_lng() / 1e6d + "&dname=" + garage.getName() + "&dev=0&m=0&t=4"));
        startActivity(intent);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getAction();
        // Each finger lift or cancel disposes of the previous timer, so only the last touch
        // counts. The map re-centres 5 seconds after the user stops touching it.
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            if (disposable != null) {
                disposable.dispose();
            }
            // Storing the Disposable in onSubscribe is what lets the next touch cancel this timer.
            Observable.just("").delay(5, TimeUnit.SECONDS).compose(ResultTransformer.applySchedulers(this, false))
                    .subscribe(new ErrorHandleSubscriber<String>(mErrorHandler) {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(String t) {
                            zoomToSpan();
                        }
                    });
        }
        super.onTouchEvent(motionEvent);
    }

    @Override
    public void showLoading() {
        // A new loading dialog is created on each call, and hideLoading dismisses only the most
        // recent one.
        waiting = DialogUtils.createLoadingDialog(this);
    }


    @Override
    public void hideLoading() {
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    @OnClick({R2.id.btn_cancel_order, R2.id.ib_location})
    public void onViewClicked(View view) {
        // The click ids are compared against R, while the bindings above use R2.
        int i = view.getId();
        if (i == R.id.btn_cancel_order) {
            showCancelDialog("确定要取消订单？");
        } else if (i == R.id.ib_location) {
            LatLng latLng;
            // Centres on the live location fix, or on the order's start point when the map has no
            // fix.
            if (mapView.getAmap().getMyLocation() != null) {
                double startLat = mapView.getAmap().getMyLocation().getLatitude();
                double startLon = mapView.getAmap().getMyLocation().getLongitude();
                latLng = new LatLng(startLat, startLon);
            } else {
                latLng = new LatLng(mStartAndEndMarker.getStartLatLng().latitude, mStartAndEndMarker.getStartLatLng().longitude);
            }
            mapView.animateTo(latLng);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private BroadcastReceiver reassignmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only shows a message; the order and the UI are left as they are.
            showMessage("司机已取消订单，我们正在为您重新派单");
        }
    };

    @Override
    public void onRestart() {
        super.onRestart();
        // Restarts polling and asks for a fresh state whenever the activity returns to the
        // foreground.
        loopNearCar();
        mPresenter.getOrderState(mOrder.getId(), mOrder.getState().getValue());
    }

    @Override
    public void onDestroy() {
        // Tears down the circle, the dialogs, the marker animation and both receivers. The
        // references are then nulled so that no late callback keeps the map objects alive.
        super.onDestroy();
        if (dispatchCircle != null) {
            dispatchCircle.destroy();
        }
        dismissKeepWaitDialog();
        dismissCancelDialog();
        dismissPublishDialog();
        if (smoothMoveMarkerUtils != null) {
            smoothMoveMarkerUtils.stopAnimation();
            smoothMoveMarkerUtils.clearMove();
        }
        if (bookReceiver != null) {
            LocalBroadcastManager.getInstance(DispatchActivity.this).unregisterReceiver(bookReceiver);
        }
        if (reassignmentReceiver != null) {
            LocalBroadcastManager.getInstance(DispatchActivity.this).unregisterReceiver(reassignmentReceiver);
        }
        dispatchCircle = null;
        mapView = null;
        smoothMoveMarkerUtils = null;
        mStartAndEndMarker = null;
        bookReceiver = null;
        reassignmentReceiver = null;
        System.gc();
    }

    private BroadcastReceiver bookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderId = intent.getStringExtra("order_id");
            // Ignores broadcasts until an order has been loaded.
            if (mOrder == null) {
                return;
            }
            Order orderBean = (Order) DataCache.getInstance().get("order", orderId);
            // After a type-2 timeout has been converted, any cached type-1 order refreshes the UI
            // even when its id differs, and mOrder is not replaced in that case.
            if (orderBean != null && isTaxiReservaTimeOut) {
                if (orderBean.getOrder_type() == 1) {
                    setStateUI();
                    return;
                }
            }
            // Otherwise only a broadcast for this same order id replaces mOrder with the cached
            // copy and re-runs setStateUI.
            if (!TextUtils.isEmpty(orderId) && orderId.equals(mOrder.getId())) {
                mOrder = orderBean;
                setStateUI();
            }
        }
    };



}
