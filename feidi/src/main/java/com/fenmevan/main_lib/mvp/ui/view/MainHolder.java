/*
 * Drives the main screen's map and navigation bar: it binds the map widget and content frame,
 * listens to map gestures, marker taps and local broadcasts, and turns camera moves into location
 * requests sent through MapCallback. Camera moves go through animToCenter or animToCenterZoom,
 * which clear autoLocate so that onMapMoveFinish does not look up the same move again; a finger
 * drag sets autoLocate again, so the end of the drag is looked up. Receivers are registered in the
 * ON_CREATE handler and released in the ON_DESTROY handler, which also nulls the activity,
 * callback and bound views. setCallback must be called before map events or broadcasts arrive,
 * because several handlers, such as those of the map listener, call the callback without a null
 * check.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jess.arms.mvp.IView;
import com.evrenix.selectcitylibrary.AlphaListBean;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.MainContract;
import com.fenmevan.main_lib.mvp.model.entity.MoveFrom;
import com.fenmevan.main_lib.mvp.model.entity.NavItem;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.main_lib.mvp.ui.mvvm.BaseHolder;
import com.fenmevan.main_lib.receiver.ConnectionChangeReceiver;
import com.fenmevan.map_lib.view.HostMapWidget;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

import unnamed.AppConfig;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.FragmentSwitcher;
import unnamed.LocationCache;
import unnamed.LocationManager;
import unnamed.MapCacheManager;
import unnamed.MapEventListener;
import unnamed.UserSession;

public class MainHolder extends BaseHolder<MainContract.View> {

    /**
     * Decides whether the end of a camera move triggers a reverse location. It is cleared by each
     * programmatic move in animToCenterZoom and by drawRoute, and set again by a touch drag in
     * onTouch.
     */
    private AtomicBoolean autoLocate = new AtomicBoolean(true);
    private AtomicBoolean touchActive = new AtomicBoolean(true);

    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    private NavBarHolder navBarHolder;
    private MapCallback callback;
    private FragmentActivity activity;
    private CameraParams cameraParams;
    private Unbinder unbinder;
    /**
     * Camera center at the last move end that was processed. It is used to drop repeated
     * move-finish events at the same point and as the value getCenter returns.
     */
    private LatLng lastCenter;
    /**
     * Center from the previous onMapMove call, so onLocateRequest fires only when the center
     * changed between move events.
     */
    private LatLng lastMoveCenter;


    private NavBarHolder.NavigationListener navCallback = new NavBarHolder.NavigationListener() {
        @Override
        public void onNavigationDismissed() {
            // On dismissal the drawn route is removed, the title goes back to the callback's city
            // name and the camera returns to the callback's center; reverseLocation then decides
            // from that move's MoveFrom whether a new lookup follows.
            if (hostMapWidget != null) {
                hostMapWidget.clearRoute();
            }
            String cityName = callback.getCityName();
            navBarHolder.hideTitleRight();
            updateNavAddress(cityName);
            LatLng latLng = callback.getCurrentCenter();
            animToCenter(latLng, MoveFrom.FROM_START_ADDRESS_HIDE_DIST);
        }

        @Override
        public void onFragmentSelected(BaseMvpFragment fragment, boolean showUnderline) {
            Timber.tag("MainHolder").d("changeFragment: %s", fragment.getClass().getSimpleName());
            // The chosen fragment replaces whatever FragmentSwitcher shows in fl_content, using
            // the activity's fragment manager, so this must not run after onDestroy has nulled the
            // activity.
            FragmentSwitcher.getInstance().switchFragment(R.id.fl_content, showUnderline, fragment, activity.getSupportFragmentManager());
        }

        @Override
        public void onNavigationShown() {
            callback.onCameraIdle();
        }
    };
    private MapEventListener mapListener = new MapEventListener() {
        @Override
        public void onMapMove(LatLng latLng, float v) {
            // Only a changed center counts, so repeated callbacks at the same point do not call
            // onLocateRequest again.
            if (!latLng.equals(lastMoveCenter)) {
                if (autoLocate.get()) {
                    callback.onLocateRequest();
                }
            }
            lastMoveCenter = latLng;
            Timber.tag("MainHolder").d("onMapMove: " + latLng + v);
        }

        @Override
        public void onMapMoveFinish(LatLng latLng, float v) {
            // The camera's own center is read instead of the callback argument. It is compared
            // with lastCenter, so a move that ends where the last one ended only refreshes marker
            // visibility.
            LatLng newCenter = hostMapWidget.getCameraCenter();
            Timber.tag("MainHolder").d("onMapMoveFinish: 上一次 " + lastCenter + "这一次 " + newCenter + " " + autoLocate.get());
            if(hostMapWidget!=null){
                hostMapWidget.updateMarkerVisibility();
            }
            if (newCenter.equals(lastCenter)) {
                return;
            }
            lastCenter = newCenter;
            // Programmatic moves cleared autoLocate before they started, so they stop here and are
            // looked up by their own completion path; only drags reach reverseLocation, as
            // FROM_TOUCH_MOVE.
            if (!autoLocate.get()) {
                return;
            }
            reverseLocation(lastCenter, MoveFrom.FROM_TOUCH_MOVE);
        }

        @Override
        public void onMapClick(LatLng latLng) {

        }

        @Override
        public void onMapLoaded() {

        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Markers whose object is a Bundle were tagged by showRecommendMarkers with a
            // BaseGeoPointLable under the key "data". Selecting one stops following the device
            // location, reports the label and centers on it with FROM_CLICK_MARKER.
            marker.setInfoWindowEnable(false);
            Object obj = marker.getObject();
            if (obj instanceof Bundle) {
                Bundle bundle = (Bundle) obj;
                BaseGeoPointLable label = (BaseGeoPointLable) bundle.getSerializable("data");
                if (label != null) {
                    disableAutoLocate();
                    LocationManager.getInstance().setFollowLocation(false);
                    callback.onLabelSelected(label);
                    LatLng position = new LatLng(label.getLat(), label.getLng());
                    animToCenter(position, MoveFrom.FROM_CLICK_MARKER);
                    hostMapWidget.setZindex(marker);
                }
            } else if (obj instanceof Long) {
                Long id = (Long) obj;
                Timber.tag("MainHolder").d("onMarkerClick: %s", id);
            }


            // Returning true consumes the tap, so AMap skips its default marker handling for every
            // marker.
            return true;
        }

        @Override
        public void onTouch(MotionEvent motionEvent) {
            Timber.tag("MainHolder").d("AMapGesture: %s", motionEvent.getAction());
            switch (motionEvent.getAction()) {
                // A drag stops following the device location but sets autoLocate to true, so the
                // move this drag produces is reverse-located in onMapMoveFinish.
                case MotionEvent.ACTION_MOVE:
                    disableAutoLocate();
                    autoLocate.set(true);
                    LocationManager.getInstance().setFollowLocation(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Timber.tag("MainHolder").d("onMapMoveFinish: ACTION_UP");
                    break;
            }
        }

        @Override
        public void onDoubleClick(LatLng latLng, int zoomLevel) {
            // A double tap recenters on the callback's current center, not on the tapped point, at
            // the zoom level passed in; animToCenterZoom may still change that zoom to 17.
            LatLng center = callback.getCurrentCenter();
            animToCenterZoom(center, MoveFrom.FROM_MAP_DOUBLE_CLICK, zoomLevel);
        }
    };

    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The order is looked up in DataCache by the broadcast's order_id. Nothing happens if
            // the order is missing, the nav bar is gone or the user is not logged in.
            String order_id = intent.getStringExtra("order_id");
            Order order = (Order) DataCache.getInstance().get("order", order_id);
            if (order == null) {
                return;
            }
            if (navBarHolder == null) {
                return;
            }
            if (!UserSession.getInstance().isLogin()) {
                return;
            }
            STATE state = order.getState();
            // For any state other than UN_HANDLE or CANCEL_UNHANDLE, and only while a title is
            // selected, the navigation selection is cleared and the callback is asked to reset.
            if (state != STATE.UN_HANDLE && state != STATE.CANCEL_UNHANDLE) {
                if (!navBarHolder.isTitleSelected()) {
                    return;
                }
                navBarHolder.onNavigationCleared();
                callback.onResetRequest();
            }
        }
    };

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNavBar();
        }
    };
    private BroadcastReceiver initReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the MainInit local broadcast: it refreshes the unread badge, hides the left
            // slide and tells the callback that data is ready. The callback is null-checked here
            // because it may not be set yet.
            Timber.tag("MainHolder").d("生命周期：收到广播");
            refreshNavBar();
            if (navBarHolder != null) {
                navBarHolder.hideSlideLeft();
            }
            if (callback != null) {
                callback.onDataReady();
            }
        }
    };
    private ConnectionChangeReceiver networkReceiver;

    public MainHolder(MainContract.View view) {
        super(view);
        // view.getContext() supplies the FragmentActivity used for view binding, fragment
        // transactions and receiver registration.
        activity = view.getContext();
        initBindings(view);
        Timber.tag("MainHolder").d("MainHolder: init");
    }


    /**
     * Passes the saved state to the map widget, then points the widget at the custom style file in
     * AppConfig.FILE_DIR.
     */
    public void initMap(Bundle savedInstanceState) {
        hostMapWidget.onCreate(savedInstanceState);
        hostMapWidget.setCustomMapStylePath(AppConfig.FILE_DIR + "style.data");
    }

    public AMap getMap() {
        return hostMapWidget.getAmap();
    }

    /**
     * Filled by ButterKnife in initBindings. It is null before binding and again after onDestroy
     * unbinds.
     */
    @BindView(R2.id.amapview)
    HostMapWidget hostMapWidget;


    /**
     * Views are bound first because initNavBar and bindMapListener use them. Binding searches the
     * activity's view hierarchy, so the holder must be built after the activity's content view is
     * set.
     */
    private void initBindings(IView view) {
        unbinder = ButterKnife.bind(this, activity);
        initNavBar(view);
        bindMapListener();
    }

    private void bindMapListener() {
        //添加地图事件监听者
        hostMapWidget.setListener(mapListener);
        //初始化定位蓝点
        hostMapWidget.setLocationStyle(true);
    }

    private void initNavBar(IView view) {
        navBarHolder = new NavBarHolder(view, activity);
        navBarHolder.setNavigationListener(navCallback);
    }

    /**
     * touchMove tells the callback whether a finger drag produced this position.
     */
    private void requestLocation(LatLng latLng, boolean touchMove) {
        if (callback != null) {
            callback.onLocationChanged(latLng, touchMove);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Timber.tag("MainHolder").d("MainHolder: onCreate");
        // The connectivity receiver is registered with the activity for the system broadcast and
        // the others with LocalBroadcastManager; onDestroy unregisters each one the same way.
        networkReceiver = new ConnectionChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(networkReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter("com.feidi.passenger.MainInit");
        LocalBroadcastManager.getInstance(activity).registerReceiver(initReceiver, intentFilter1);

        registerReceivers();

    }

    /**
     * Paired with unregisterReceivers, which onDestroy also calls for these two receivers.
     */
    public void registerReceivers() {
        IntentFilter orderIntentFilter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderReceiver, orderIntentFilter);

        IntentFilter msgIntentFilter = new IntentFilter("msg_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, msgIntentFilter);
    }

    public void resumeNavBar() {
        navBarHolder.toggleSlideLeft();
    }

    public void pauseNavBar() {
        navBarHolder.showSlideLeft();
    }

    public void unregisterReceivers() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
        }
        if (orderReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderReceiver);
        }
    }

    /**
     * With a live fix in LocationManager, this marks the fix handled, centers on it and returns
     * true. Otherwise it uses the position and address saved in LocationCache and returns false.
     * Both MoveFrom values make animToCenterZoom jump without animation and look the position up
     * at once.
     */
    public boolean restoreLocation() {
        if (LocationManager.getInstance().hasLocation()) {
            LocationManager.getInstance().setLocationHandled(true);
            double[] doubles = LocationManager.getInstance().getLocation();
            // getLocation gives latitude at index 0 and longitude at index 1, the order the LatLng
            // constructor takes.
            animToCenter(new LatLng(doubles[0], doubles[1]), MoveFrom.FROM_FIRST_LOCATION);
            updateNavAddress(LocationManager.getInstance().getAddress());
            return true;
        } else {
            LocationCache locationCache = new LocationCache(activity);
            double[] doubles = locationCache.getLocation();
            animToCenter(new LatLng(doubles[0], doubles[1]), MoveFrom.FROM_INIT_CACHE);
            updateNavAddress(locationCache.getAddress());
            return false;
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Location updates start on each ON_START; the toast only warns and does not stop location
        // when GPS is off.
        LocationManager.getInstance().startLocation(activity);
        if (!LocationManager.getInstance().isGpsOpen()) {
            DensityUtils.showToast("请打开GPS以获取到精确定位");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (hostMapWidget != null) {
            hostMapWidget.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        disableAutoLocate();
        if (hostMapWidget != null) {
            hostMapWidget.onPause();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // Releases the map, stops lifecycle callbacks and unregisters all four receivers before
        // nulling references. After this the activity, callback and views are null, so the holder
        // must not be used again.
        if (hostMapWidget != null) {
            hostMapWidget.release();
        }
        lifecycleOwner.getLifecycle().removeObserver(this);
        FragmentSwitcher.getInstance().clear();
        if (initReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(initReceiver);
        }
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
        unregisterReceivers();
        MapCacheManager.getInstance().clear();
        initReceiver = null;
        networkReceiver = null;
        callback = null;
        activity = null;
        // Unbinding nulls flContent and hostMapWidget; unbinder is cleared so that a second
        // onDestroy does not unbind twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        view = null;
    }


    public void addNavView(Context context, List<NavItem> navItems) {
        Timber.tag("MainHolder").d("changeFragment: addNavView");
        if (navBarHolder != null) {
            navBarHolder.populateNavItems(context, navItems);
        }
    }

    /**
     * Before any move has finished, lastCenter is null and the live camera center is returned
     * instead.
     */
    public LatLng getCenter() {
        return lastCenter == null ? hostMapWidget.getCameraCenter() : lastCenter;
    }

    public void pauseMap() {
        if (hostMapWidget != null) {
            hostMapWidget.clearNearMarkers();
        }
    }

    private void disableAutoLocate() {
        touchActive.set(false);
    }

    /**
     * Keeps the current zoom, although animToCenterZoom may still raise it to 17.
     */
    public void animToCenter(LatLng center, MoveFrom moveFrom) {
        Timber.tag("MainHolder").d("animToCenter: %s%s", center, moveFrom);
        CameraPosition position = hostMapWidget.getAmap().getCameraPosition();
        float zoom = position.zoom;
        animToCenterZoom(center, moveFrom, zoom);
    }

    private void animToCenterZoom(final LatLng center, final MoveFrom moveFrom, float zoom) {
        // Cleared before moving so that onMapMoveFinish ignores the move this call causes; the
        // reverse location is done here or in onFinish instead.
        autoLocate.set(false);
        // Example: at zoom 12.5, a MoveFrom for which needPlusZoom is true moves at zoom 17, while
        // other sources stay at 12.5.
        if (zoom != 17 && MoveFrom.needPlusZoom(moveFrom)) {
            zoom = 17;
        }
        // Startup positions jump without animation and are looked up at once. Other sources
        // animate and are looked up only in onFinish, so a cancelled animation produces no lookup.
        if (moveFrom == MoveFrom.FROM_INIT_CACHE || moveFrom == MoveFrom.FROM_FIRST_LOCATION) {
            hostMapWidget.getAmap().moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
            reverseLocation(center, moveFrom);
        } else {
            if (hostMapWidget != null) {
                hostMapWidget.animateTo(zoom, center, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        Timber.tag("MainHolder").d("animToCenter onFinish: ");
                        reverseLocation(center, moveFrom);
                    }

                    @Override
                    public void onCancel() {
                        Timber.tag("MainHolder").d("animToCenter onCancel: ");
                    }
                });
            }
        }
    }

    private void reverseLocation(LatLng center, MoveFrom moveFrom) {
        Timber.tag("MainHolder").d("reverseLocation: moveFrom %s", moveFrom);
        // No lookup happens while a nav title is selected or when MoveFrom.needReverse rejects the
        // source. Otherwise the callback gets onLocateRequest, then onLocationChanged with a flag
        // saying whether a drag caused the move.
        if (navBarHolder.isTitleSelected()) {
            return;
        }
        if (!MoveFrom.needReverse(moveFrom)) {
            return;
        }
        callback.onLocateRequest();
        boolean touchMove = MoveFrom.isTouchMove(moveFrom);
        requestLocation(center, touchMove);
    }


    /**
     * Adds one label marker per recommendation, then tags markers with a Bundle holding a
     * BaseGeoPointLable for onMarkerClick to read. addLabelMarkers returns the indexes of the
     * recommendations it placed, and these are paired with getNearMarkers in order. Example: with
     * 3 recommendations and indexes [0, 2], item 0 goes to marker 0 and item 2 to marker 1.
     */
    public synchronized void showRecommendMarkers(String title, String adcode, Activity activity, List<RecommendData> recommendData) {
        if (hostMapWidget == null) {
            return;
        }
        List<String> titles = new ArrayList<>();
        List<LatLng> latLngs = new ArrayList<>();
        for (RecommendData data : recommendData) {
            titles.add(data.getTitle());
            RecommendData.Location location = data.getLocation();
            latLngs.add(new LatLng(location.lat, location.lng));
        }
        List<Integer> labelIndexes = new ArrayList<>(hostMapWidget.addLabelMarkers(activity, titles, latLngs));
        List<Marker> markers = new ArrayList<>(hostMapWidget.getNearMarkers());
        int markerCnt = 0;
        for (Integer labelIndex : labelIndexes) {
            RecommendData data = recommendData.get(labelIndex);
            RecommendData.Location location = data.getLocation();
            String markerTitle = data.getTitle();
            String address = data.getAddress();
            double lat = location.lat;
            double lng = location.lng;
            Bundle bundle = new Bundle();
            // The label's address field is the address followed by the title; adcode and the outer
            // title ride along for onLabelSelected.
            BaseGeoPointLable label = new BaseGeoPointLable(lat, lng, markerTitle, address + markerTitle, adcode, title, "");
            bundle.putSerializable("data", label);
            if (markers.size() > 0) {
                Marker marker1 = markers.get(markerCnt);
                marker1.setObject(bundle);
            }
            markerCnt++;
        }
    }


    /**
     * The title is replaced only while no nav title is selected, so a chosen title is not
     * overwritten by location or city updates.
     */
    public void updateNavAddress(String title) {
        boolean titleActive = navBarHolder.isTitleSelected();
        if (!titleActive && navBarHolder != null) {
            navBarHolder.setTitle(title);
        }
    }


    @SuppressLint("CheckResult")
    public void drawRoute(LatLng startLatLng, LatLng endLatLng) {
        if (navBarHolder != null) {
            navBarHolder.showConfirmCallButton();
        }
        disableAutoLocate();

        autoLocate.set(false);

        if (hostMapWidget != null) {
            cameraParams = new CameraParams().load();

            int navHeight = cameraParams.getNavHeight();
            int dp30 = cameraParams.getOffset();
            int mapPadding = cameraParams.getMapPadding();

            hostMapWidget.fitBetween(startLatLng, endLatLng, dp30, navHeight + dp30, dp30, mapPadding);
        }
    }

    /**
     * Snapshot of the margins drawRoute needs. load reads them from the nav bar, the screen
     * density and FragmentSwitcher at call time, so they match the nav tag checked at that moment.
     */
    class CameraParams {
        private int navHeight;
        private int offset;
        private int mapPadding;

        int getNavHeight() {
            return navHeight;
        }

        int getOffset() {
            return offset;
        }

        int getMapPadding() {
            return mapPadding;
        }

        private CameraParams() {
        }

        public CameraParams load() {
            navHeight = navBarHolder.getNavBarHeight();
            // 30dp converted to pixels with the app-wide context.
            offset = DensityUtils.dp2px(MiuBaseApp.self, 30.0F);
            String navItem = navBarHolder.getCheckedTag();
            mapPadding = FragmentSwitcher.getInstance().getMapPadding("", navItem);
            return this;
        }
    }


    public void setCallback(MapCallback mapCallback) {
        this.callback = mapCallback;
    }

    /**
     * A city whose lat or lng is 0 is ignored. Without a live fix the map simply moves to the
     * chosen city. With one, choosing the city the device is already in sets the title and asks
     * the view to locate instead of moving; for any other city, or when view is null, the map
     * moves to the chosen city.
     */
    public void onCityResult(AlphaListBean data) {

        boolean locationOk = LocationManager.getInstance().hasLocation();

        String city_name = data.getCity_name();
        Timber.tag("MainHolder").d("onActivityResult: %s", city_name);

        double lat = data.getLat();
        double lng = data.getLng();

        if (lat != 0 && lng != 0) {
            if (!locationOk) {
                changeCity(lat, lng, city_name);
            } else {
                String currentCityId = LocationManager.getInstance().getCityId();
                if (data.getCity_id().equals(currentCityId)) {
                    if (city_name.contains("(")) {
                        city_name = city_name.substring(6);
                    }
                    updateNavAddress(city_name);
                    if (view != null) {
                        view.doLocation();
                        return;
                    }
                }
                changeCity(lat, lng, city_name);
            }
        }
    }

    private void changeCity(double lat, double lng, String city_name) {
        animToCenter(new LatLng(lat, lng), MoveFrom.FROM_CHANGE_CITY);
        updateNavAddress(city_name);
    }

    public String getNavAddress() {
        return navBarHolder.getCurrentDeviceType();
    }

    public void refreshNavBar() {
        navBarHolder.updateUnreadBadge();
    }

    public boolean isNavAvailable() {
        return navBarHolder.isTitleSelected();
    }

    public void setNavVisible(boolean visible) {
        navBarHolder.resetNavigation(visible);
    }

    public void showAds(String title, List<ADBean> todayList, List<ADBean> hotList) {
        navBarHolder.updateAdLists(todayList, hotList);
    }

    /**
     * Returns true when an open drawer was closed or a selected title was cleared, which consumes
     * the back press.
     */
    public boolean handleBack() {
        if (navBarHolder.closeDrawer()) return true;
        if (navBarHolder.isTitleSelected()) {
            navBarHolder.onNavigationCleared();
            return true;
        }
        return false;
    }


    /**
     * Implemented by the owner to do the actual location work. The holder calls onLocateRequest
     * before each reverse lookup and onLocationChanged with the target position, and asks for the
     * city name and current center when navigation is dismissed.
     */
    public interface MapCallback {

        void onLocateRequest();

        void onLocationChanged(LatLng latLng, boolean onMapTouch);

        void onLabelSelected(BaseGeoPointLable label);

        String getCityName();

        void onResetRequest();

        LatLng getCurrentCenter();

        void onCameraIdle();

        void onDataReady();

    }

}
