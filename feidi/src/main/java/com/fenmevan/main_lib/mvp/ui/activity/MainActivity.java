/*
 * Runs a map-centred order screen. It keeps an injected order form with start and end addresses
 * that it shares with FormViewModel, hands map drawing to MainHolder and data loading to
 * MainPresenter. Map moves are debounced on operationHandler before the presenter reverse-looks-up
 * the position. Nearby cars are polled in a loop: loopNear posts a message, startNearLoop calls
 * getNear, and the presenter's runAnim reschedules the next poll; onStop pauses the loop and
 * onRestart resumes it. Picker screens report back through onActivityResult, which writes into the
 * form and pushes it to the view model.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.jess.arms.di.component.AppComponent;
import com.evrenix.selectcitylibrary.AlphaListBean;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.MainContract;
import com.fenmevan.main_lib.mvp.model.entity.AddressOrderForm;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.main_lib.mvp.model.entity.CarBitmap;
import com.fenmevan.main_lib.mvp.model.entity.MoveFrom;
import com.fenmevan.main_lib.mvp.model.entity.NavItem;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.main_lib.mvp.presenter.MainPresenter;
import com.fenmevan.main_lib.mvp.ui.mvvm.FormViewModel;
import com.fenmevan.main_lib.mvp.ui.view.MainHolder;
import com.fenmevan.main_lib.upgrade.Updator;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.map_lib.smooth.SmoothMoveMarkerUtils;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.serviceProvider.CommonService;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

import unnamed.AnimationHelper;
import unnamed.CarIconManager;
import unnamed.DaggerMainComponent;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.FragmentSwitcher;
import unnamed.LoadingDialog;
import unnamed.LocationManager;
import unnamed.MainModule;
import unnamed.ReverseLocationModel;
import unnamed.UserSession;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    /**
     * onActivityResult switches on these request codes, so they must stay distinct from one
     * another.
     */
    public static final int SUBSCRIPTONMONEY = 8;
    public static final int DISPATCH = 9;

    /**
     * REQ_COMM has no case in onActivityResult; onResetRequest hands it to
     * formViewModel.setIntData instead.
     */
    public static final int REQ_COMM = 1;
    public static final int REQ_GET_START = 2;//起点
    public static final int REQ_GET_END = 3;//终点
    public static final int TRANSFERPASSENGERCODE = 4;
    /**
     * Lazy defers creating the marker animator and map holder until the first get(); initData
     * resolves both, and onDestroy drops the holder references.
     */
    @Inject
    public Lazy<SmoothMoveMarkerUtils> smoothMoveMarkerUtilsLazy;
    @Inject
    public Lazy<MainHolder> mMainHolderLazy;
    /**
     * Assigned by the MainActivity_ViewBinding constructor and set back to null by its unbind.
     */
    @BindView(2131427546)
    ImageView ivStartPoint;//移动的起始点
    @BindView(2131427789)
    TextView tvPop;

    /**
     * Car type from the latest loopNear call. runAnim compares against it to drop results for an
     * older type, and changeIcon compares against it to skip redundant icon swaps. onRestart and
     * setStartAddress resume polling with it.
     */
    private CarType carType;
    private MainHolder mMainHolder;

    /**
     * Time in ms of the last back press that showed the exit prompt; it starts at 0, so the first
     * press always prompts.
     */
    private double mExitTime;

    /**
     * Set in onStop and cleared in onStart; runAnim reads it so a poll result arriving after stop
     * schedules no further poll.
     */
    private boolean loopStopped;

    /**
     * Created by showWait and dismissed by hideLoading.
     */
    private LoadingDialog waiting;

    /**
     * Each change to the form here is followed by formViewModel.setOrderForm(form), which is how
     * observers learn of it.
     */
    @Inject
    public AddressOrderForm form;
    private FormViewModel formViewModel;

    /**
     * Registered on MainHolder in initMainHolder; it turns map events into form updates, presenter
     * calls and debounced reverse lookups.
     */
    private MainHolder.MapCallback mainParentDelegate = new MainHolder.MapCallback() {
        @Override
        public void onLocationChanged(LatLng latLng, boolean fromUser) {
            mPresenter.changeSearchId();
            Timber.tag(TAG).d("needReverseLocation: ");
            ReverseLocationModel.Req req = new ReverseLocationModel.Req(latLng, fromUser);

            // A pending lookup is dropped before a new one is posted. For example, moves at 0, 100
            // and 250 ms yield a single lookup at 550 ms, using the last position.
            operationHandler.removeMessages(REVERSE_LOCATION_MSG_CODE);
            Message obtain = Message.obtain();
            obtain.obj = req;
            obtain.what = REVERSE_LOCATION_MSG_CODE;
            operationHandler.sendMessageDelayed(obtain, 300);//延迟反查地址，地图连续移动时只处理最后一次
        }

        @Override
        public void onLocateRequest() {
            mPresenter.changeSearchId();
        }

        // Besides returning the city, this call shows the start marker and clears the end address.
        // The city comes from the start address when one is set, otherwise from LocationManager.
        @Override
        public String getCityName() {
            //让startpoint欢出来
            ivStartPoint.setVisibility(View.VISIBLE);
            form.setEndAddress(null);
            formViewModel.setOrderForm(form);
            return form.getStartAddress() != null ? form.getStartAddress().getCityName() : LocationManager.getInstance().getCityName();
        }

        // Clears the end address, timestamp and address pair. doLocation then publishes the nav
        // address as address text, and the observer in observeLocation reacts by enabling
        // location.
        @Override
        public void onResetRequest() {
            form.setEndAddress(null);
            formViewModel.setOrderForm(form);

            formViewModel.setTimestamp(0);

            formViewModel.setIntData(REQ_COMM);
            //重置地址数组
            formViewModel.setAddressPair("", "");

            doLocation();
        }

        // Prefers the chosen start address over the map centre, so callers anchor to it once one
        // exists.
        @Override
        public LatLng getCurrentCenter() {
            LatLng navLatLng = mMainHolder.getCenter();
            BaseGeoPointLable startA = form.getStartAddress();
            if (null != startA) {
                navLatLng = new LatLng(startA.getLat(), startA.getLng());
            }
            return navLatLng;
        }

        @Override
        public void onLabelSelected(BaseGeoPointLable lable) {
            setStartAddress(lable);
        }

        @Override
        public void onCameraIdle() {
            // The start address may be null here while a reverse lookup is still pending.
            mPresenter.toAir(self, form.getStartAddress());
        }

        @Override
        public void onDataReady() {
            mPresenter.resetCheckCurrentOrder();
        }
    };

    /**
     * Message codes for operationHandler. LOOP_DELAY is the gap in ms between nearby-car polls,
     * and it is also given to the marker animator.
     */
    private static final int REVERSE_LOCATION_MSG_CODE = 11;
    private static final int LOOP_NEAR_MSG_CODE = 10;
    private static final long LOOP_DELAY = 5000;

    /**
     * Handles two message kinds on the main thread. LOOP_NEAR carries a CarType and starts a
     * fetch; REVERSE_LOCATION carries a ReverseLocationModel.Req. onDestroy empties the queue and
     * nulls this field, which is why toLoop and stopLoopNear check for null.
     */
    @SuppressLint("HandlerLeak")
    private Handler operationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOOP_NEAR_MSG_CODE:
                    CarType carType = (CarType) msg.obj;
                    startNearLoop(carType);
                    break;
                case REVERSE_LOCATION_MSG_CODE:
                    // The jump animation keeps running until setStartAddress or
                    // setEmptyStartAddress clears it.
                    AnimationHelper.clearAnimation(ivStartPoint);
                    AnimationHelper.startAnimation(ivStartPoint, self, R.anim.main_jump);

                    form.setTips("正在获取上车地点");

                    //正在滚动地图时不要使用上一次地址
                    form.setStartAddress(null);
                    formViewModel.setOrderForm(form);


                    ReverseLocationModel.Req req = (ReverseLocationModel.Req) msg.obj;
                    mPresenter.needReverseLocation(req.getLatLng(), req.isAuto());
                    break;
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger graph with this activity in MainModule and fills the @Inject fields,
        // which initData then relies on.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }


    /**
     * Order matters here. The holder must exist before initMvvM's observers and initLocation use
     * it, and formViewModel must exist before location callbacks call setCityName.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Timber.tag(TAG).d("MainActivity: onCreate");
        removeCacheWhenBackGroundDestroy(savedInstanceState);
        initMainHolder(savedInstanceState);
        initMvvM();
        initSmoothUtil();
        initCacheCache();
        initLocation();
        checkVersion();
        ARouter.getInstance().navigation(CommonService.class).startCoreService(this);
    }

    private void checkVersion() {
        Updator.create(this).check(false);
    }

    /**
     * The bundle is non-null only when the activity is recreated; only then are the fragments the
     * FragmentManager restored cleared.
     */
    private void removeCacheWhenBackGroundDestroy(@Nullable Bundle savedInstanceState){
        if(null != savedInstanceState){
            FragmentSwitcher.clearFragments(getSupportFragmentManager());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onStateNotSaved runs after the superclass saves state, so the FragmentManager counts its
        // state as unsaved again and later fragment transactions are not treated as state loss.
        super.onSaveInstanceState(outState);
        outState.putBoolean("recyle", true);
        onStateNotSaved();

    }

    private void initMvvM() {
        formViewModel = ViewModelProviders.of(this).get(FormViewModel.class);
        observeShowDist();
        observeLoop();
        observeLocation();
        observeToPrice();
        observeSelectAddress();
        // Registration also lets the @Subscriber method doLocation(boolean) receive bus events.
        EventRegistrar.getInstance().register(this);
    }

    /**
     * Forwards each selected-address intent to the presenter with this activity as context.
     */
    private void observeSelectAddress() {
        formViewModel.getResultIntent().observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                mPresenter.toSelectAddress(self, intent);
            }
        });
    }

    private void observeToPrice() {
        formViewModel.getIntentData().observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                mPresenter.toPrice(self, intent);
            }
        });
    }

    private void observeLocation() {
        formViewModel.getAddressText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                Timber.tag(TAG).d("DoLocation: ");
                LocationManager.getInstance().setLocationEnabled(true);
            }
        });
    }

    /**
     * Acts only when at least two points arrive. It then stops location following, hides the start
     * marker and draws a route between the first two entries.
     */
    private void observeShowDist() {
        formViewModel.getLatLngs().observe(this, new Observer<LatLng[]>() {
            @Override
            public void onChanged(@Nullable LatLng[] latLngs) {
                if (latLngs != null && latLngs.length >= 2) {
                    Timber.tag(TAG).d("showDist: ");
                    LocationManager.getInstance().setLocationEnabled(false);
                    ivStartPoint.setVisibility(View.INVISIBLE);
                    mMainHolder.drawRoute(latLngs[0], latLngs[1]);
                }
            }
        });
    }

    private void observeLoop() {
        formViewModel.getCarType().observe(this, new Observer<CarType>() {
            @Override
            public void onChanged(@Nullable CarType carType) {
                // A car type with an empty device type gets the holder's nav address as its device
                // type before polling starts.
                if(TextUtils.isEmpty(carType.getDeviceType())){
                    carType.setDeviceType(mMainHolder.getNavAddress());
                }
                loopNear(carType);
            }
        });
    }

    private void initLocation() {
        // The result tells the presenter whether the holder restored a saved location. The
        // callback is registered afterwards so that updates move the map.
        boolean needRestore = mMainHolder.restoreLocation();
        mPresenter.initLocation(needRestore, this);
        LocationManager.getInstance().setLocationCallback(myLocCallBack);
    }

    private void initCacheCache() {
        mPresenter.initAppConfigCache();
        mPresenter.initNavAdCache();
    }

    private void initSmoothUtil() {
        smoothMoveMarkerUtilsLazy.get().setLoopDelay(LOOP_DELAY);
    }

    private void initMainHolder(@Nullable Bundle savedInstanceState) {
        mMainHolder = mMainHolderLazy.get();
        mMainHolder.initMap(savedInstanceState);
        mMainHolder.setCallback(mainParentDelegate);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag lets runAnim schedule polls again. User data loads only when a user is
        // logged in.
        loopStopped = false;
        if (UserSession.getInstance().isLoggedIn()) {
            userInitData();
        }
    }

    //登录时需要，
    private void userInitData() {
        mPresenter.initUserData();
        mPresenter.getNewAdvertising();
        mPresenter.safeCheck(this);
        mPresenter.getCurrentOrderByYcer();
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes polling 200 ms after the screen returns, but only while nav is unavailable and a
        // start address exists; it reuses the last car type.
        if (null != mMainHolder && null != form && !mMainHolder.isNavAvailable() && null != form.getStartAddress()) {
            toLoop(carType, 200);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onStateNotSaved();
        // The flag is set before pending poll messages are removed, so a result arriving later
        // does not reschedule.
        loopStopped = true;
        stopLoopNear();
    }

    private void stopLoopNear() {
        if (null == operationHandler) {
            return;
        }
        operationHandler.removeMessages(LOOP_NEAR_MSG_CODE);
    }

    @Override
    public void onDestroy() {
        // Stops location and the marker animation, unhooks callbacks and drops all queued
        // messages. It then nulls the fields so that late calls hit the null checks in toLoop,
        // stopLoopNear, startNearLoop and onBackPressed.
        super.onDestroy();
        Updator.create(this).release();
        LocationManager.getInstance().stopLocation();
        LocationManager.getInstance().bind(this, false);
        LocationManager.getInstance().setLocationCallback(null);
        smoothMoveMarkerUtilsLazy.get().stopAnimation();
        operationHandler.removeCallbacksAndMessages(null);
        mMainHolderLazy = null;
        mMainHolder = null;
        operationHandler = null;
        mainParentDelegate = null;
        myLocCallBack = null;
        CarIconManager.getInstance().clear();
    }


    @Override
    public void showNavViewByConfig(List<NavItem> navConfig) {
        mMainHolder.addNavView(this, navConfig);
    }

    @Override
    public void showTvPop(boolean switchStatus) {
        // true hides the popup text, false shows it.
        if (switchStatus) {
            tvPop.setVisibility(View.GONE);
        } else {
            tvPop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onStateNotSaved();
    }

    /**
     * Returns early for a null type or before the map has a centre. changeIcon runs before
     * this.carType is updated, because it compares against the previous value.
     */
    @Override
    public void loopNear(CarType carType) {
        if (null == carType) {
            return;
        }
        if (null == mMainHolder || null == mMainHolder.getCenter()) {
            return;
        }
        changeIcon(carType);
        toLoop(carType);
        this.carType = carType;
    }

    @Override
    public void removeNearMarker() {
        mMainHolder.pauseMap();
    }

    /**
     * isRetry is not read. The start address is cleared, the failure tip is shown and the marker
     * animation stops.
     */
    @Override
    public void setEmptyStartAddress(boolean isRetry) {
        form.setStartAddress(null);
        form.setTips("位置获取失败");
        formViewModel.setOrderForm(form);
        AnimationHelper.clearAnimation(ivStartPoint);
    }

    @Override
    public void reverseLocationSuccess(String navAddress, String cityName) {
        mMainHolder.updateNavAddress(navAddress);
    }

    @Override
    public void putCarIcon(CarBitmap carBitmap) {
        CarIconManager.getInstance().cache(carBitmap);
    }

    @Override
    public void updateUser() {
        mMainHolder.resumeNavBar();
    }

    @Override
    public void setSlidePicVisibility() {
        mMainHolder.pauseNavBar();
    }

    /**
     * loc[0] is passed as latitude and loc[1] as longitude, matching the LatLng constructor order.
     */
    private LocationManager.LocationCallback myLocCallBack = new LocationManager.LocationCallback() {
        @Override
        public void onLocationUpdated(double[] loc) {
            LatLng latLng = new LatLng(loc[0], loc[1]);
            Timber.tag(TAG).d("needMoveLoc: %s", latLng.toString());
            mMainHolder.animToCenter(latLng, MoveFrom.FROM_LOCATION);
        }

        @Override
        public void onAddressUpdated(String cityName) {
            formViewModel.setCityName(cityName);
        }
    };

    @Override
    public void doLocation() {
        Timber.tag(TAG).d("doLocation: ");
        // Publishing the nav address as address text triggers the observer in observeLocation,
        // which enables location again.
        formViewModel.setAddressText(mMainHolder.getNavAddress());
    }

    @Override
    public void hideTitleAllAd(boolean hide) {
        mMainHolder.setNavVisible(hide);
    }

    @Override
    public void showTitleAdButton(String cityName, List<ADBean> navAdBean, List<ADBean> slideAdBean) {
        mMainHolder.showAds(cityName, navAdBean, slideAdBean);
    }

    @Override
    public void showCarType(AppConfigs appConfigs) {
        formViewModel.setAppConfigs(appConfigs);
    }
    @Override
    public AppConfigs getAppConfig() {
        return mPresenter.getAppConfig();
    }
    @Override
    public BaseGeoPointLable getStartAddress() {
        return form.getStartAddress();
    }

    /**
     * lable must be non-null because isNear() is called on it. Near labels leave the map where it
     * is; any other label recentres the map on its coordinates. Polling then restarts with the
     * current car type.
     */
    @Override
    public void setStartAddress(BaseGeoPointLable lable) {
        form.setStartAddress(lable);
        formViewModel.setOrderForm(form);

        AnimationHelper.clearAnimation(ivStartPoint);

        if (!lable.isNear()) {
            LatLng target = new LatLng(lable.getLat(), lable.getLng());
            mMainHolder.animToCenter(target, MoveFrom.FROM_START_ADDRESS_NEAR);
        }

        loopNear(carType);
    }

    @Override
    public void runAnim(CarType carType,final List<UserLocation> items) {
        // Items are animated only if they belong to the current car type. The next poll is
        // scheduled LOOP_DELAY (5000 ms) later either way, unless the activity is stopped.
        if (null != items && carType.equals(this.carType)) {
            SmoothMoveMarkerUtils smoothUtil = smoothMoveMarkerUtilsLazy.get();
            smoothUtil.run(items);
        }
        if (!loopStopped) {
            toLoop(this.carType,LOOP_DELAY);
        }
    }

    @Override
    public AMap getMap() {
        return mMainHolder.getMap();
    }

    @Override
    public void addNearPoi(List<RecommendData> pois, String cityName, String adcode) {
        mMainHolder.showRecommendMarkers(cityName, adcode, this, pois);
    }

    /**
     * Calling with the same type as before keeps the current marker bitmap. The new bitmap comes
     * from CarIconManager, which putCarIcon fills.
     */
    private void changeIcon(CarType carType) {
        Timber.tag(TAG).d("changeIcon: " + carType.toString());
        if (!carType.equals(this.carType)) {
            SmoothMoveMarkerUtils smoothUtil = smoothMoveMarkerUtilsLazy.get();
            smoothUtil.setMarker(BitmapDescriptorFactory.fromBitmap(CarIconManager.getInstance().getIcon(carType).getBitmap()));
        }
    }

    /**
     * Uses the default delay of 200 ms.
     */
    private void toLoop(CarType target) {
        toLoop(target, 200);
    }

    /**
     * At most one poll is pending, because an earlier LOOP_NEAR message is removed before the new
     * one is posted, so calls from loopNear, onRestart and runAnim replace rather than stack. The
     * delay is in milliseconds: runAnim passes 5000 and the other callers pass 200.
     */
    private void toLoop(CarType target, long second) {
        if (null == operationHandler) {
            return;
        }
        operationHandler.removeMessages(LOOP_NEAR_MSG_CODE);
        Message obtain = Message.obtain();
        obtain.obj = target;
        obtain.what = LOOP_NEAR_MSG_CODE;
        operationHandler.sendMessageDelayed(obtain, second);
    }

    /**
     * Polls around the map centre. Once nav is available and a start address is set, it polls
     * around that address instead. The result comes back through runAnim.
     */
    private void startNearLoop(CarType carType) {

        if (null == mMainHolder) {
            return;
        }

        LatLng centerPoint = mMainHolder.getCenter();
        if (mMainHolder.isNavAvailable()) {
            BaseGeoPointLable startAddress = getStartAddress();//上车点转化成LatLng
            if (startAddress != null) {
                centerPoint = new LatLng(startAddress.getLat(), startAddress.getLng());
            }
        }
        mPresenter.getNear(centerPoint,carType);

    }

    @Override
    public void showLoading() {
        super.showLoading();
        showWait();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The reference is kept after dismissing; the next showWait discards it.
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    /**
     * An existing dialog is dismissed if showing and then discarded. The method then calls itself
     * once, and that call creates a fresh dialog, so each showLoading gets a new one.
     */
    private void showWait() {
        if (null == waiting) {
            waiting = DialogUtils.createLoadingDialog(this);
        } else {
            if (waiting.isShowing()) {
                waiting.dismiss();
            }
            waiting = null;
            showWait();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.tag(TAG).d("onActivityResult: %s", resultCode);
        Timber.tag(TAG).d("onActivityResult: %s", data);

        //剔除脏数据
        if (null == data) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SUBSCRIPTONMONEY:
                String orderID = data.getStringExtra("deposit_id");
                mPresenter.checkDeposit(orderID);
                break;
            case DISPATCH:
                if (null != mMainHolder) {
                    mMainHolder.handleBack();
                }
                break;
            case REQ_GET_END:
                // The picker returns the chosen address as a Serializable under "data". A null
                // value leaves the form unchanged.
                BaseGeoPointLable endAddress = (BaseGeoPointLable) data.getSerializableExtra("data");
                Timber.tag(TAG).d("onActivityResult:REQ_GET_END %s", endAddress);
                if (endAddress != null) {
                    //设置终点
                    form.setEndAddress(endAddress);
                    formViewModel.setOrderForm(form);
                }
                break;
            case REQ_GET_START:
                BaseGeoPointLable data2 = (BaseGeoPointLable) data.getSerializableExtra("data");

                Timber.tag(TAG).d("onActivityResult: %s", data2);

                if (data2 != null) {

                    Timber.tag(TAG).d("onActivityResult: %s", "toStart");

                    form.setStartAddress(data2);
                    formViewModel.setOrderForm(form);

                    LatLng startLatLng = new LatLng(data2.getLat(), data2.getLng());

                    String cityId = data2.getCity_id();
                    // A start address in the presenter's current city recentres with
                    // FROM_START_ADDRESS_WITH_SAME_CITY. An empty city id, a different city or a
                    // missing presenter uses FROM_START_ADDRESS instead; for example, a city id of
                    // "" takes the first branch.
                    if (null == mPresenter || TextUtils.isEmpty(cityId) || !cityId.equals(mPresenter.getCityId())) {
                        mMainHolder.animToCenter(startLatLng, MoveFrom.FROM_START_ADDRESS);
                    } else {
                        mMainHolder.animToCenter(startLatLng, MoveFrom.FROM_START_ADDRESS_WITH_SAME_CITY);
                    }
                }
                break;
            case TRANSFERPASSENGERCODE:
                //转移乘客操作
                AlphaListBean alphaListBean = (AlphaListBean) data.getSerializableExtra("citydata");
                mMainHolder.onCityResult(alphaListBean);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the event-bus tag "doLocation". The boolean is not read, and location refreshes only
     * while nav is unavailable.
     */
    @Subscriber(tag = "doLocation")
    public void doLocation(boolean isLoginToFill) {
        boolean dRouting = !mMainHolder.isNavAvailable();
        if (dRouting) {
            doLocation();
        }
    }

    /**
     * Equal to 14,400,000 ms and 1,800,000 ms respectively.
     */
    public static final long FOURHOURS = 1000 * 60 * 60 * 4;
    public static final long THIRTYMIN = 1000 * 60 * 30;


    @Override
    public void onBackPressed() {
        if (mMainHolder == null) {
            return;
        }

        //处理界面全部回退事件
        boolean result = mMainHolder.handleBack();
        if (!result) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showMessage("再按一次返回键退出");
                mExitTime = System.currentTimeMillis();
            } else {
                onStateNotSaved();
                finish();
            }
        }
    }

    /**
     * Gives the presenter this activity as a FragmentActivity.
     */
    @Override
    public FragmentActivity getContext() {
        return this;
    }
}
