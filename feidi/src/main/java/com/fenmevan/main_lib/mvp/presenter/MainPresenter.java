/*
 * Drives the main map screen: it turns a chosen map position into a city, loads that city's
 * settings, boundary and ads, and proposes a pickup address. needReverseLocation is the main entry
 * point. It either matches the point against the cached city boundary or reverse-geocodes it, then
 * passes the outcome to getConfigData. getConfigData always refreshes recommended pickup points,
 * and only when the city code changes does it reload configuration, boundary polygons, slide ads
 * and navigation ads. The shared fields cityId, searchId and appConfigs let each asynchronous
 * response check whether it is still current before touching the view. Other public methods handle
 * user data, unfinished orders, deposits, permissions and startup location, screen navigation and
 * environment checks.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.MainContract;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.main_lib.mvp.model.entity.CarBitmap;
import com.fenmevan.main_lib.mvp.model.entity.Car_info;
import com.fenmevan.main_lib.mvp.model.entity.CouponImg;
import com.fenmevan.main_lib.mvp.model.entity.District;
import com.fenmevan.main_lib.mvp.model.entity.NavItem;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.main_lib.mvp.ui.activity.AirPortTripActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.fragment.MeetAirportFragment;
import com.fenmevan.main_lib.mvp.ui.fragment.RentFragment;
import com.fenmevan.main_lib.mvp.ui.fragment.TaxiFragment;
import com.fenmevan.map_lib.entity.UserLocation;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.qihua.feidi.safeinspect.entity.BlackProc;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.AccountManager;
import unnamed.AdValidator;
import unnamed.AppConfig;
import unnamed.CityNameFormatter;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.DistrictSearcher;
import unnamed.EnvironmentChecker;
import unnamed.FileSaver;
import unnamed.GeoUtils;
import unnamed.LoadingDialog;
import unnamed.LocationManager;
import unnamed.OrderNavigator;
import unnamed.PermissionDenyHandler;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.ReverseGeocoder;
import unnamed.ReverseLocationModel;
import com.google.gson.reflect.TypeToken;
import unnamed.UserSession;

/**
 * One instance exists per activity scope. Most request methods keep their latest subscription in a
 * Disposable field and dispose it before starting the same kind of request again, so at most one
 * request of each kind is in flight.
 */
@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    /**
     * City code of the city whose data was last requested. The empty string means no city, so the
     * next getConfigData call sees a change and reloads everything. It is reset to empty when a
     * config request fails or is served from the disk cache.
     */
    private String cityId = "";
    /**
     * getCurrentOrderByYcer clears this flag and resetCheckCurrentOrder sets it again. safeCheck
     * only reads it, so safeCheck runs only until the order check has started once.
     */
    private boolean isFirstIn = true;
    /**
     * Timestamp from changeSearchId, 0 until that is first called. Reverse-geocode and
     * recommendation results carry the id that was current when they started and are dropped when
     * it no longer matches.
     */
    private long searchId;
    private Disposable disposableLocation;
    /**
     * Boundary polygons of the current city, used by isInMyCity to skip geocoding. It is set from
     * the database or from a fresh district search, but only for the city still held in cityId.
     */
    private District district;
    private Disposable reverseDisposable;
    private Disposable reCommonDisposable;
    private Disposable loopDisposable;
    private Disposable disposableConfig;
    /**
     * Last configuration applied to the view. It stays null until a config request succeeds or
     * initAppConfigCache parses the intent copy, and several methods show empty states or skip
     * extras while it is null.
     */
    private AppConfigs appConfigs;

    /**
     * Builds pickup labels from addresses or recommendations and caches recommendation lists.
     * getSearch, getRecommendAddress and returnStarAddress use it.
     */
    @Inject
    public ReverseLocationModel reverseLocationModel;
    @Inject
    public Gson gson;
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * City code read from the launching intent extra "sp_city_id" by getSpCity. getNavAd clears it
     * once it fetches navigation ads itself.
     */
    private String sp_city_id;
    /**
     * Raw navigation-ad JSON from the launching intent. While it is non-empty and sp_city_id
     * matches, getNavAd skips the network request for that city.
     */
    private String navAd;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView) {
        super(model, rootView);
        getStrategy();
    }

    /**
     * The request body carries only a version and no city. cityCode is used only to check that the
     * response still belongs to the current cityId. A successful match is applied through
     * showOpenCity. A failure clears cityId so the next location change retries, and it falls back
     * to an empty navigation bar only if no configuration has ever been applied.
     */
    public void getAppConfig(final String cityCode) {
        //防止多次请求
        if (disposableConfig != null) {
            // Cancels a pending config request so two responses cannot both apply configuration.
            disposableConfig.dispose();
        }
        Map<String, Object> param = new RequestParams.Builder().put("app_configs_version", "0")
                .setEncrypt(true)
                .build();
        mModel.getAppConfig(param)
                .compose(ResultTransformer.<Result<AppConfigs>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<AppConfigs>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps this subscription so the next getAppConfig call can dispose it.
                        disposableConfig = d;
                    }

                    @Override
                    public void onNextResult(Result<AppConfigs> result) {
                        if (result.isSuccess()) {
                            // A late response for an earlier city is ignored. For example, a
                            // request made for city A that returns after cityId became B is
                            // dropped.
                            if (cityCode.equals(cityId)) {
                                AppConfigs appConfigs = result.getData();
                                MainPresenter.this.appConfigs = appConfigs;
                                showOpenCity(appConfigs, cityCode);
                                //不加载缓存
                                if (result.getSource() == Result.Source.DISK) {
                                    cityId = "";
                                }
                            }
                        } else {
                            if (cityCode.equals(cityId)) {
                                cityId = "";
                                // If a config is already on screen, it is left as it is after a
                                // failure rather than being replaced by the empty navigation bar.
                                if (appConfigs == null) {
                                    mRootView.showTvPop(false);
                                    mRootView.showNavViewByConfig(new ArrayList<NavItem>());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Applies one configuration to one city. It starts the car-icon downloads, marks the open city
     * and rebuilds the navigation bar. It then stores the coupon, recharge and invoice switches in
     * UserSession, shows the car types and saves the official phone number.
     */
    private void showOpenCity(AppConfigs appConfigs, String cityCode) {
        download(appConfigs.getCar_info());//下载车辆图标
        appConfigs.setOpenCity(cityCode);
        //动态设置打开的导航栏
        boolean navOpen = setOpenNav(appConfigs);
        // Stores the city code when at least one navigation item is open and an empty string
        // otherwise, so readers can compare it against their own city.
        UserSession.getInstance().put("coupon_package_open", navOpen ? cityCode : "");
        setSlideOpen(appConfigs);//判断充值和发票是否开放
        mRootView.showTvPop(navOpen);
        mRootView.showCarType(appConfigs);
        // The phone number is stored only when non-empty, so an earlier saved number survives a
        // city with none.
        String mobile = appConfigs.getMobile(cityCode);
        if (!TextUtils.isEmpty(mobile)) {
            UserSession.getInstance().put("official_mobile", mobile);
        }
    }

    /**
     * Downloads every car image concurrently through flatMap, so icons reach the view in
     * completion order, not list order. Each body is saved as <carType>.png in
     * AppConfig.carIconDir and decoded from that file. If saving returns null, the CarBitmap is
     * still sent with no bitmap. An empty list emits nothing.
     */
    @SuppressLint("CheckResult")
    private void download(List<Car_info> car_info) {
        Observable.fromIterable(car_info)
                .flatMap(new Function<Car_info, ObservableSource<CarBitmap>>() {
                    @Override
                    public ObservableSource<CarBitmap> apply(final Car_info car_info) {
                        Timber.d("apply: %s", car_info.toString());
                        String url = car_info.getCar_img();
                        return mModel.downloadFile(url).map(new Function<ResponseBody, CarBitmap>() {
                            @Override
                            public CarBitmap apply(ResponseBody body) {
                                CarBitmap carBitmap = new CarBitmap();
                                // The car type must be set before saving because it names the
                                // file. Two entries of the same type write to the same file.
                                carBitmap.setCarTypebyType(car_info.getType());
                                InputStream is = body.byteStream();
                                File path = FileSaver.save(AppConfig.carIconDir, carBitmap.getCarType() + ".png", is);
                                if (path != null) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path.getAbsolutePath());
                                    carBitmap.setBitmap(bitmap);
                                }
                                return carBitmap;
                            }
                        });
                    }
                })
                .compose(ResultTransformer.<CarBitmap>transform(mRootView, false))
                .subscribe(new ErrorHandleSubscriber<CarBitmap>(mErrorHandler) {
                    @Override
                    public void onNext(CarBitmap t) {
                        // Null items are skipped so the view only receives real CarBitmap objects.
                        if (t != null) {
                            Timber.tag(TAG).d(String.format("onNext: %s", t.getCarType()));
                            mRootView.putCarIcon(t);
                        }
                    }
                });
    }

    /**
     * setRechargeOpen is called before isRecherageOpen is read. Both switches are written to
     * UserSession under "user_recharge" and "invoice_open". A null config writes nothing, so
     * earlier values stay.
     */
    private void setSlideOpen(AppConfigs appConfigs) {
        boolean openRecharge;
        boolean openBill;
        UserSession userSession = UserSession.getInstance();
        if (appConfigs != null) {
            appConfigs.setRechargeOpen();
            openRecharge = appConfigs.isRecherageOpen();
            userSession.put("user_recharge", openRecharge);
            openBill = appConfigs.isInvoiceOpen();
            userSession.put("invoice_open", openBill);
        }
    }

    /**
     * Builds the navigation items in a fixed order: taxi (1), rent (2, preselected) and transfer
     * (3), each only when enabled. The list goes to the view even when empty, and the method
     * returns true when it holds at least one item. For example, taxi and transfer open gives two
     * items and true. A null config gives an empty bar and false.
     */
    private boolean setOpenNav(AppConfigs appConfigs) {
        boolean openPop = false;
        List<NavItem> navData = new ArrayList<>();
        if (appConfigs != null) {
            if (appConfigs.isTaxiOpen()) {
                NavItem navItem = CityNameFormatter.createNavItem
                        (1, true, true, TaxiFragment.class.getSimpleName(), "出租车");
                navData.add(navItem);
            }
            if (appConfigs.isRentOpen()) {
                NavItem navItem = CityNameFormatter.createNavItem
                        (2, true, true, RentFragment.class.getSimpleName(), "网约车");
                // Only the rent item is marked as checked, so it is the preselected tab when
                // present.
                navItem.setCheck(true);
                navData.add(navItem);
            }
            if (appConfigs.isTransferOpen()) {
                NavItem navItem = CityNameFormatter.createNavItem
                        (3, false, true, MeetAirportFragment.class.getSimpleName(), "接送机");
                navData.add(navItem);
            }

        }
        mRootView.showNavViewByConfig(navData);
        if (navData.size() > 0) {
            openPop = true;
        }
        return openPop;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取附近司机
     */
    public void getNear(final LatLng latLng, final CarType carType) {
        //防止多次请求
        if (carType == null) {
            // A null car type returns before the previous request is disposed, so that earlier
            // request keeps running.
            return;
        }
        if (loopDisposable != null) {
            loopDisposable.dispose();
        }
        // Coordinates are sent as integer micro-degrees, with the cast cutting off the fraction.
        // For example, latitude 39.9087123 becomes 39908712. Returned driver positions are divided
        // by 1e6 in place to get degrees again.
        long lat = (long) (latLng.latitude * 1e6);
        long lng = (long) (latLng.longitude * 1e6);
        Map<String, Object> param = new RequestParams.Builder().put("lng", "" + lng)
                .put("lat", "" + lat)
                .put("new_device_type", carType.getDeviceType())
                .put("car_type", carType.getCarType())
                .put("s", "true")
                .setEncrypt(true)
                .build();
        // The silent transformer variant is used for this request, unlike most requests here,
        // which use transform.
        mModel.getNear(param)
                .compose(ResultTransformer.<Result<List<UserLocation>>>transformSilent(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<UserLocation>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so the next getNear call can cancel this request.
                        loopDisposable = d;
                    }

                    @Override
                    public void onNextResult(Result<List<UserLocation>> result) {
                        if (result.isSuccess()) {
                            for (UserLocation userLocation : result.getData()) {
                                userLocation.setLat(userLocation.getLat() / 1e6);
                                userLocation.setLng(userLocation.getLng() / 1e6);
                            }
                        }
                        // runAnim is called on both success and failure, with whatever list the
                        // result holds, so the view can refresh or clear the driver markers.
                        mRootView.runAnim(carType, result.getData());
                    }
                });
    }

    /**
     * 逆向地址解析
     *
     * @param latLng
     * @param isMoveMap
     */
    @SuppressLint("CheckResult")
    public void needReverseLocation(LatLng latLng, boolean isMoveMap) {
        // Clears nearby markers and cancels any pending geocode first. isInMyCity handles points
        // inside the cached city boundary without a geocoder call. Every other point goes to
        // reverse.
        Timber.tag(TAG).d("needReverseLocation: ");
        mRootView.removeNearMarker();
        if (reverseDisposable != null) {
            reverseDisposable.dispose();
        }
        if (isInMyCity(latLng, isMoveMap)) {
            return;
        }
        reverse(latLng, isMoveMap);
    }

    /**
     * Runs the geocoder inside the chain, tagged with the searchId current at call time. A result
     * whose id no longer matches is dropped. Success goes to getConfigData. Failure clears the
     * start address, passing true when no config exists yet, and lets showCache load a fallback
     * config.
     */
    private void reverse(final LatLng latLng, final boolean isMoveMap) {
        final FragmentActivity context = mRootView.getContext();
        Observable.just(new ReverseGeocoder())
                .map(new Function<ReverseGeocoder, ReverseGeocoder.ReverseResult>() {
                    @Override
                    public ReverseGeocoder.ReverseResult apply(ReverseGeocoder reverseGeocoder) {
                        LatLonPoint mLatLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                        return reverseGeocoder.reverse(context, mLatLonPoint, searchId, isMoveMap);
                    }
                })
                .compose(ResultTransformer.<ReverseGeocoder.ReverseResult>transform(mRootView, false))
                .subscribe(new ErrorHandleSubscriber<ReverseGeocoder.ReverseResult>(mErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so needReverseLocation can cancel this lookup when the map moves
                        // again.
                        reverseDisposable = d;
                    }

                    @Override
                    public void onNext(ReverseGeocoder.ReverseResult reverseResult) {
                        if (reverseResult.getSearchId() != searchId) {
                            return;
                        }
                        if (reverseResult.isSuccess()) {
                            getConfigData(reverseResult, latLng);
                        } else {
                            mRootView.setEmptyStartAddress(appConfigs == null);
                            showCache();
                        }
                    }
                });
    }

    /**
     * Returns true only when the cached district belongs to the current cityId and the point lies
     * inside one of its polygons. It then builds a success result with status 0 and the
     * placeholder address "需要获取", and calls getConfigData itself. returnStarAddress recognises
     * that placeholder and geocodes the exact address later. Any other case returns false and the
     * caller geocodes.
     */
    private boolean isInMyCity(LatLng latLng, boolean isMoveMap) {
        if (district == null) {
            return false;
        }
        if (TextUtils.isEmpty(district.getCityId())) {
            return false;
        }
        if (district.getCityId().equals(cityId)) {
            for (List<LatLng> list : district.getLists()) {
                if (GeoUtils.isInPolygon(latLng, list)) {
                    ReverseGeocoder.ReverseResult result = new ReverseGeocoder.ReverseResult();
                    result.setSearchId(searchId);
                    result.setMoveMap(isMoveMap);
                    result.setStatus(0);
                    result.setCityName(district.getCityName());
                    result.setCityId(district.getCityId());
                    result.setFormatAddress("需要获取");
                    getConfigData(result, latLng);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Recommended addresses and the view's location callback run for every lookup. The block below
     * runs only when the city code differs from cityId. cityId is updated before the asynchronous
     * calls start so their responses can check it.
     */
    private void getConfigData(ReverseGeocoder.ReverseResult reverseResult, LatLng latLng) {
        getRecommendAddress(latLng, reverseResult.getCity(), reverseResult.getCityCode(),
                reverseResult.isMoveMap(), reverseResult.getSearchId(), reverseResult.getFormatAddress());
        mRootView.reverseLocationSuccess(reverseResult.getCity(), reverseResult.getCityCode());
        String cityCode = reverseResult.getCityCode();
        if (!cityCode.equals(cityId)) {
            cityId = cityCode;
            getDistrict(reverseResult.getCity(), cityCode, latLng);
            // Without a config, one is requested. With one whose city differs, the same config is
            // reapplied to the new city and the title ads are hidden until getNavAd responds.
            if (appConfigs == null) {
                getAppConfig(cityCode);
            } else {
                if (!cityCode.equals(appConfigs.getCityId())) {
                    mRootView.hideTitleAllAd(true);
                    showOpenCity(appConfigs, cityCode);
                }
            }
            getSlideAdForCity(cityCode);
            getNavAd(cityCode);
        }
    }

    /**
     * 用于判断是否在城市内
     *
     * @param city
     * @param cityCode
     */
    @SuppressLint("CheckResult")
    private void getDistrict(String city, final String cityCode, final LatLng latLng) {
        // Uses the stored boundary when it is less than twelve hours old. Otherwise it searches
        // districts by city name, keeps the first item whose city code matches, converts its
        // boundary strings to polygons, stores them when any exist, and adopts them only if cityId
        // still matches.
        if (getDistrictFromDataBase(cityCode)) {
            return;
        }
        final FragmentActivity context = mRootView.getContext();
        Observable.just(new DistrictSearcher())
                .map(new Function<DistrictSearcher, ArrayList<DistrictItem>>() {
                    @Override
                    public ArrayList<DistrictItem> apply(DistrictSearcher districtSearcher) {
                        DistrictResult result = districtSearcher.search(context, city);
                        if (result != null) {
                            return result.getDistrict();
                        }
                        // A null search result becomes an empty list. That yields an empty
                        // District with no polygons, which is neither stored nor adopted.
                        return new ArrayList<>();
                    }
                })
                .map(new Function<ArrayList<DistrictItem>, District>() {
                    @Override
                    public District apply(ArrayList<DistrictItem> districtItems) {
                        District district = new District();
                        for (DistrictItem districtItem : districtItems) {
                            // A name search can return districts of other cities with the same
                            // name, so only the item with the requested city code is used.
                            if (!districtItem.getCitycode().equals(cityCode)) {
                                continue;
                            }
                            district.setCityName(districtItem.getName());
                            district.setCityId(districtItem.getCitycode());
                            district.setSearchLatLng(latLng.toString());
                            district.setOriginLatlng(districtItem.districtBoundary());
                            district.setUpdateTime("" + System.currentTimeMillis());
                            districtItem.setDistrictBoundary(null);
                            break;
                        }
                        return district;
                    }
                })
                .map(new Function<District, District>() {
                    @Override
                    public District apply(District district) {
                        String[] districts = district.getOriginLatlng();
                        List<List<LatLng>> lists = new ArrayList<List<LatLng>>();
                        StringBuffer sb = new StringBuffer();
                        if (districts != null && districts.length > 0) {
                            // The joined boundary string built here is what the database copy is
                            // stored with and later split again by getDistrictFromDataBase.
                            appendLatlng(district.getSpilt(), sb, districts, lists);
                        }
                        district.setLatlng(sb.toString());
                        district.setLists(lists);
                        // Only a district with at least one polygon is stored. Deleting first
                        // replaces any older row for the same district.
                        if (lists.size() != 0) {
                            //缓存区域
                            District.getDaoConfig().delete(district);//清空数据库原有数据
                            District.getDaoConfig().save(district);//加入此次请求数据
                        }
                        return district;
                    }
                })
                .compose(ResultTransformer.<District>transform(mRootView, false))
                .subscribe(new ErrorHandleSubscriber<District>(mErrorHandler) {
                    @Override
                    public void onNext(District district) {
                        if (district.getLists() != null && district.getLists().size() > 0 &&
                                district.getCityId().equals(cityId)) {
                            // The string forms are already stored, so only the parsed polygon
                            // lists are kept in memory.
                            district.setLatlng("");
                            district.setOriginLatlng(null);
                            MainPresenter.this.district = district;
                        }
                    }
                });
    }

    /**
     * 从数据库加载区域信息
     *
     * @param cityCode
     */
    private boolean getDistrictFromDataBase(String cityCode) {
        // Loads the first stored district for the city code and splits its joined boundary with
        // getSpilt into polygons. A parsed district for the same city becomes the current district
        // even when stale. The method returns true only when updateTime is less than 43,200,000 ms
        // (12 hours) old, so a stale row is still used until getDistrict refreshes it. Any
        // exception, such as a malformed number, is printed and gives false.
        try {
            List<District> districts = District.getDaoConfig().getDao().queryBuilder().where().eq("cityId", cityCode).query();
            if (districts.size() > 0) {
                District district = districts.get(0);
                if (district != null && !TextUtils.isEmpty(district.getLatlng())) {
                    String split = district.getLatlng();
                    String[] lats = split.split(district.getSpilt());
                    List<List<LatLng>> districtLatlngs = new ArrayList<>();
                    appendLatlng(district.getSpilt(), null, lats, districtLatlngs);
                    if (districtLatlngs.size() > 0) {
                        district.setLists(districtLatlngs);
                        if (district.getCityId().equals(cityCode)) {
                            MainPresenter.this.district = district;
                            String updateTime = district.getUpdateTime();
                            if (!TextUtils.isEmpty(updateTime)) {
                                Long timeSlot = Long.valueOf(updateTime);
                                //有数据也要十二小时更新一次数据
                                if (System.currentTimeMillis() - timeSlot < 12 * 60 * 60 * 1000) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each entry is one polygon written as "lng,lat;lng,lat;…", with longitude first. For example,
     * "116.40,39.90;116.41,39.91" becomes LatLng(39.90, 116.40) and LatLng(39.91, 116.41). With a
     * buffer, entries are joined with splitChar after each one, so "a" and "b" give "a|b|" for
     * splitChar "|". Java's split drops the trailing empty piece when reading it back.
     */
    private void appendLatlng(String splitChar, StringBuffer sb, String[] districts, List<List<LatLng>> lists) {
        for (String latlng : districts) {
            if (sb != null) {
                sb.append(latlng);
            }
            List<LatLng> list = new ArrayList<LatLng>();
            String[] latss = latlng.split(";");
            for (String lat : latss) {
                String[] ll = lat.split(",");
                list.add(new LatLng(Double.valueOf(ll[1]), Double.valueOf(ll[0])));
            }
            if (sb != null) {
                sb.append(splitChar);
            }
            lists.add(list);
        }
    }

    /**
     * 没取到定位给一个默认城市配置
     */
    private void showCache() {
        // Runs only while no config has been applied. cityId is set to LocationManager's city code
        // before the request so getAppConfig accepts the response for it.
        if (appConfigs == null) {
            cityId = LocationManager.getInstance().getCityCode();
            getAppConfig(cityId);
        }
    }

    /**
     * 更改searchId区分定位时间
     */
    public void changeSearchId() {
        // Any geocode or recommendation result still in flight carries the old id and will be
        // ignored.
        searchId = System.currentTimeMillis();
    }

    /**
     * Geocodes when subscribed and reads the searchId field at that time. On success it fills the
     * passed result with a label built from the formatted address. On failure it sets code -1 and
     * leaves the data empty.
     */
    private Observable<Result<BaseGeoPointLable>> getSearch(final Result<BaseGeoPointLable> result,
                                                            final LatLng latLng, final boolean isMoveMap,
                                                            final String cityCode, final String cityName) {
        return Observable.just(new ReverseGeocoder())
                .map(new Function<ReverseGeocoder, Result<BaseGeoPointLable>>() {
                    @Override
                    public Result<BaseGeoPointLable> apply(ReverseGeocoder reverseGeocoder) {
                        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                        ReverseGeocoder.ReverseResult reverseResult =
                                reverseGeocoder.reverse(mRootView.getContext(), latLonPoint, searchId, isMoveMap);
                        if (reverseResult.isSuccess()) {
                            BaseGeoPointLable start = reverseLocationModel.buildLableFromAddress(
                                    latLng, reverseResult.getFormatAddress(), cityName, cityCode
                            );
                            result.setData(start);
                            return result;
                        } else {
                            result.setCode(-1);
                            return result;
                        }
                    }
                });
    }

    /**
     * 根据经纬度获取推荐地址列表（选中第一条在地图上生成一个点作为请求地）
     *
     * @param latLng
     */
    @SuppressLint("CheckResult")
    public void getRecommendAddress(final LatLng latLng, final String cityName, final String cityCode,
                                    final boolean isMoveMap, final long searchId, final String formatAddress) {
        //这里要每次都请求一次
        if (reCommonDisposable != null) {
            // Each call cancels the previous recommendation chain, so only the newest position can
            // set the start address.
            reCommonDisposable.dispose();
        }
        // An empty token is sent when no login token is saved.
        String token = UserSession.getInstance().getString("login_token", "");
        Map<String, Object> param = new RequestParams.Builder().put("lat", "" + latLng.latitude)
                .put("lng", "" + latLng.longitude)
                .put("token", token)
                .put("city_id", cityCode)
                .setEncrypt(true)
                .build();

        // A non-empty successful list is cached. It is shown as nearby POIs only while the
        // searchId parameter still equals the field, and its first item becomes the start label. A
        // failed or empty response, a null label, or a request error all fall back to
        // returnStarAddress. The final label reaches the view only if the searchId still matches.
        mModel.getRecommends(param)
                .flatMap(new Function<Result<List<RecommendData>>, ObservableSource<Result<BaseGeoPointLable>>>() {
                    @Override
                    public ObservableSource<Result<BaseGeoPointLable>> apply(Result<List<RecommendData>> recommendDataResult) {
                        Result<BaseGeoPointLable> result = new Result<BaseGeoPointLable>();
                        if (recommendDataResult.isSuccess() && recommendDataResult.getData() != null &&
                                recommendDataResult.getData().size() > 0) {
                            List<RecommendData> recommendDatas = recommendDataResult.getData();
                            reverseLocationModel.cacheRecommends(recommendDatas);
                            // The parameter searchId shadows the field, so MainPresenter.this is
                            // needed to compare against the latest id.
                            if (searchId == MainPresenter.this.searchId) {
                                // A view exception while adding POIs is printed and ignored, so
                                // the start label is still built.
                                try {
                                    mRootView.addNearPoi(recommendDatas, cityName, cityCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            BaseGeoPointLable start = reverseLocationModel.buildLableWithRecommend(
                                    isMoveMap, latLng, recommendDatas.get(0), cityName, cityCode
                            );
                            if (start != null) {
                                result.setData(start);
                                return Observable.just(result);
                            }
                        }
                        return returnStarAddress(result, formatAddress, latLng, isMoveMap, cityCode, cityName);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<BaseGeoPointLable>>>() {
                    @Override
                    public ObservableSource<? extends Result<BaseGeoPointLable>> apply(Throwable throwable) {
                        Result<BaseGeoPointLable> result = new Result<BaseGeoPointLable>();
                        return returnStarAddress(result, formatAddress, latLng, isMoveMap, cityCode, cityName);
                    }
                })
                .compose(ResultTransformer.<Result<BaseGeoPointLable>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<BaseGeoPointLable>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        reCommonDisposable = d;
                    }

                    @Override
                    public void onNextResult(Result<BaseGeoPointLable> result) {
                        if (result.isSuccess()) {
                            if (searchId == MainPresenter.this.searchId) {
                                mRootView.setStartAddress(result.getData());
                            } else {
                                Log.d(TAG, "searchId error");
                            }
                        } else {
                            // On failure the view clears the start address, passing true when no
                            // config exists yet.
                            mRootView.setEmptyStartAddress(appConfigs == null);
                        }
                    }
                });
    }

    /**
     * The placeholder "需要获取" is set only by isInMyCity, where no real address is known yet, so
     * getSearch geocodes the point now. Any other address is already real and is turned into a
     * label directly.
     */
    private ObservableSource<Result<BaseGeoPointLable>> returnStarAddress(final Result<BaseGeoPointLable> result,
                                                                          String formatAddress, LatLng latLng, boolean isMoveMap,
                                                                          String cityCode, String cityName) {
        if (formatAddress.equals("需要获取")) {
            return getSearch(result, latLng, isMoveMap, cityCode, cityName);
        } else {
            result.setData(reverseLocationModel.buildLableFromAddress(latLng, formatAddress, cityName, cityCode));
            return Observable.just(result);
        }
    }

    /**
     * Reads the config JSON passed in the launching intent, wraps it in a Result and converts it
     * with transformData into AppConfigs. On success it applies the config to the intent's
     * sp_city_id. cityId is left empty, so the first located city still goes through
     * getConfigData. That call does not request a config but reapplies it if the config's city
     * differs. Errors are only printed.
     */
    @SuppressLint("CheckResult")
    public void initAppConfigCache() {
        String appConfig = mRootView.getContext().getIntent().getStringExtra("appConfig");
        Result<String> result = new Result<>();
        result.setData(appConfig);
        Observable.just(result)
                .compose(ResultTransformer.<AppConfigs>transformData("data", new TypeToken<AppConfigs>() {
                }))
                .subscribe(new Consumer<Result<AppConfigs>>() {
                    @Override
                    public void accept(Result<AppConfigs> json) throws Exception {
                        getSpCity();
                        if (json.isSuccess() && json.getData() != null) {
                            AppConfigs configs = json.getData();
                            configs.setOpenCity(sp_city_id);
                            appConfigs = configs;
                            showOpenCity(configs, sp_city_id);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    public String getCityId() {
        return cityId;
    }

    /**
     * 获取用户个人信息
     */
    public void initUserData() {
        // Only logged-in users are refreshed. On success the user is saved and the view updated.
        // Code 3 and any code of 0 or less are ignored. Any other positive code shows the message
        // and calls AccountManager.handleErrorCode(2). For example, code 5 shows the message,
        // while -1 does nothing.
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        final UserSession userSession = UserSession.getInstance();
        final String mobile = userSession.getMobile();
        final String token = userSession.getString("login_token", "");
        Map<String, Object> param = new RequestParams.Builder().put("mobile", mobile)
                .put("is_record", userSession.isRecord())
                .put("token", token)
                .setEncrypt(true)
                .build();
        mModel.initUserData(param)
                .compose(ResultTransformer.<Result<User>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>() {
                    @Override
                    public void onNextResult(Result<User> result) {
                        if (result.isSuccess()) {
                            User user = result.getData();
                            userSession.saveUser(user);
                            mRootView.updateUser();
                        } else if (result.getCode() != 3) {
                            if (result.getCode() <= 0)
                                return;
                            mRootView.showMessage(result.getMessage());
                            AccountManager.handleErrorCode(2);
                        }
                    }
                });
    }

    /**
     * 获取优惠券信息
     */

    public void getNewAdvertising() {
        String ycer_id = "" + UserSession.getInstance().getUserId();
        // This local cityId shadows the field and takes LocationManager's city, not the map's
        // current city.
        String cityId = LocationManager.getInstance().getCityCode();
        Map<String, Object> param = new RequestParams.Builder().put("ycer_id", ycer_id)
                .put("city_id", cityId)
                .setEncrypt(true)
                .build();
        mModel.getNewAdvert(param)
                .compose(ResultTransformer.<Result<CouponImg>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<CouponImg>>() {
                    @Override
                    public void onNextResult(Result<CouponImg> result) {
                        if (result.isSuccess()) {
                            CityNameFormatter.showCouponAd(mRootView.getContext(), result.getData());
                        }
                    }
                });
    }

    /**
     * 幻灯片广告
     *
     * @param cityId
     */
    private void getSlideAdForCity(String cityId) {
        // Requests ads for positions "3,4" for this city and user. The first ad's picture, link
        // and title are stored in UserSession. setSlidePicVisibility runs on every response, so
        // the view can read whatever the session now holds.
        final UserSession userSession = UserSession.getInstance();
        long yCer_id = userSession.getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", cityId)
                .put("pos_type", "3,4")//幻灯片广告
                .put("obj_type", "1")
                .put("obj_id", "" + yCer_id)
                .setEncrypt(true)
                .build();
        mModel.getSlideAdForCity(params)
                .compose(ResultTransformer.<Result<List<ADBean>>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<ADBean>>>() {
                    @Override
                    public void onNextResult(Result<List<ADBean>> result) {
                        // The list size is read only after isSuccess passes.
                        if (result.isSuccess() && result.getData().size() > 0) {
                            ADBean ad = result.getData().get(0);
                            userSession.put("cardimg", ad.getPic_url());
                            userSession.put("cardurl", ad.getUrl());
                            userSession.put("title", ad.getTitle());
                        }
                        mRootView.setSlidePicVisibility();
                    }
                });
    }

    /**
     * Skipped when the intent already supplied non-empty nav-ad JSON for this same city. Otherwise
     * both intent values are cleared, so later cities always fetch. The ads are hidden with false
     * while loading, then shown only if the response succeeds and the city is still current, or
     * hidden with true.
     */
    private void getNavAd(final String cityId) {
        if (cityId.equals(sp_city_id) && !TextUtils.isEmpty(navAd)) {
            return;
        }
        navAd = "";
        sp_city_id = "";
        mRootView.hideTitleAllAd(false);
        long yCer_id = UserSession.getInstance().getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", cityId)
                .put("pos_type", "1")//导航栏
                .put("obj_type", "1")
                .put("obj_id", "" + yCer_id)
                .setEncrypt(true)
                .build();
        mModel.getTitleAd(params, false)
                .compose(ResultTransformer.<Result<List<ADBean>>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<ADBean>>>() {
                    @Override
                    public void onNextResult(Result<List<ADBean>> adResult) {
                        if (adResult.isSuccess() && cityId.equals(MainPresenter.this.cityId)) {
                            showNavAd(adResult, cityId);
                        } else {
                            mRootView.hideTitleAllAd(true);
                        }
                    }
                });
    }

    /**
     * Splits the ads by getCartype: 0 goes to the navigation ads and any other value to the
     * car-type ads. For example, types 0, 2 and 0 give two navigation ads and one car-type ad. The
     * result's own list is cleared after splitting. A null or empty list hides the title ads.
     */
    private void showNavAd(Result<List<ADBean>> adResult, String cityId) {
        List<ADBean> adList = adResult.getData();
        if (adList != null && adList.size() > 0) {
            List<ADBean> cartypes = new ArrayList<>();
            List<ADBean> navAds = new ArrayList<>();
            for (ADBean ad : adList) {
                if (ad.getCartype() == 0) {
                    navAds.add(ad);
                } else {
                    cartypes.add(ad);
                }
            }
            adList.clear();
            mRootView.showTitleAdButton(cityId, navAds, cartypes);
        } else {
            mRootView.hideTitleAllAd(true);
        }
    }

    /**
     * 判断是否有未完成的行程
     */
    public void getCurrentOrderByYcer() {
        // Runs once per isFirstIn cycle for logged-in users, and the flag is cleared before the
        // request, so a failed request is not retried until resetCheckCurrentOrder. Orders are
        // scanned in list order and only the first match acts. UN_HANDLE opens the dispatch
        // screen. GOING, WAIT_PASSENGER, TRANSPORTING, WAIT_PAY or an order AdValidator blocks
        // shows a confirm dialog leading to toDetail.
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        if (!isFirstIn) {
            return;
        }
        isFirstIn = false;
        String ycer_id = "" + UserSession.getInstance().getUserId();
        Map<String, Object> params = new RequestParams.Builder().put("ycer_id", ycer_id).setEncrypt(true).build();
        mModel.getCurrentOrderByYcer(params)
                .compose(ResultTransformer.<Result<List<Order>>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Order>>>() {
                    @Override
                    public void onNextResult(Result<List<Order>> result) {
                        // Login is checked again at response time, so a user who logged out
                        // meanwhile is not redirected.
                        if (result.isSuccess() && UserSession.getInstance().isLogin()) {
                            List<Order> orders = result.getData();
                            if (orders != null) {
                                // The whole list is cached under "order" before any navigation, so
                                // the screen that opens can read it.
                                DataCache.getInstance().put("order", orders);
                                for (final Order order : orders) {
                                    STATE state = order.getState();
                                    if (state == STATE.UN_HANDLE) {
                                        ARouter.getInstance()
                                                .build("/order/DispatchActivity")
                                                .withString("order_id", order.getId())
                                                .navigation(mRootView.getContext());
                                        return;
                                    }
                                    if (state == STATE.GOING || state == STATE.WAIT_PASSENGER ||
                                            state == STATE.TRANSPORTING || state == STATE.WAIT_PAY ||
                                            AdValidator.isBlocked(order)) {
                                        DialogUtils.showConfirmDialog(mRootView.getContext(),
                                                "您有一个行程正在执行，是否查看详情?", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        toDetail(order);
                                                    }
                                                });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 查看行程详情
     *
     * @param order
     */
    private void toDetail(final Order order) {
        // Reloads the order by id before opening it. The result is cached under "order" and
        // OrderNavigator picks the screen, but only while the user is still logged in. A failed
        // lookup shows the server message.
        Map<String, Object> param = new RequestParams.Builder().put("order_id", order.getId()).setEncrypt(true).build();
        mModel.getOrderById(param)
                .compose(ResultTransformer.<Result<Order>>transformDefault(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        if (result.isSuccess()) {
                            if (!UserSession.getInstance().isLogin()) {
                                return;
                            }
                            DataCache.getInstance().put("order", result.getData());
                            OrderNavigator.navigate(result.getData(), mRootView.getContext());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Shows a loading dialog that onNextResult dismisses. A successful order is cached and then
     * opened: the dispatch screen for UN_HANDLE, otherwise the rent order detail. A failure shows
     * the server message.
     */
    public void checkDeposit(String deposit_id) {
        final LoadingDialog dialog = DialogUtils.showLoadingDialog(mRootView.getContext(),
                "正在查询支付信息，请稍后");
        Map<String, Object> param = new RequestParams.Builder().put("deposit_id", deposit_id).setEncrypt(true).build();
        mModel.checkDeposit(param)
                .compose(ResultTransformer.<Result<Order>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        dialog.dismiss();
                        if (result.isSuccess()) {
                            DataCache.getInstance().put("order", result.getData());
                            if (result.getData().getState() == STATE.UN_HANDLE) {
                                // ARouter's navigation with a request code starts the dispatch
                                // screen for a result, so the calling activity gets its result
                                // under code 9.
                                ARouter.getInstance()
                                        .build("/order/DispatchActivity")
                                        .withString("order_id", result.getData().getId())
                                        .navigation(
                                                mRootView.getContext(),
                                                9
                                        );
                            } else {
                                ARouter.getInstance()
                                        .build("/order/RentOrderDetailActivity")
                                        .withString("order_id",
                                                result.getData().getId())
                                        .navigation(mRootView.getContext());
                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 跳转接送机界面
     *
     * @param activity
     * @param geoPointLable
     */
    public void toAir(Activity activity, BaseGeoPointLable geoPointLable) {
        // Car-class switches and the car_info list are added only when a config is loaded. The
        // start address is always passed.
        Intent intent = new Intent(activity, AirPortTripActivity.class);
        if (appConfigs != null) {
            intent.putExtra("economy", appConfigs.isEonomyOpen());
            intent.putExtra("comfortable", appConfigs.isComfortableOpen());
            intent.putExtra("business", appConfigs.isBusinessOpen());
            intent.putExtra("luxurious", appConfigs.isLuxuriousOpen());
            intent.putExtra("car_info", (Serializable) appConfigs.getCar_info());
        }
        intent.putExtra("startAddress", geoPointLable);
        activity.startActivity(intent);
    }

    /**
     * 跳转到报价界面
     *
     * @param activity
     * @param intent
     */
    public void toPrice(Activity activity, Intent intent) {
        // The given intent gets the car_info list when a config exists, then is started unchanged
        // otherwise.
        if (appConfigs != null) {
            intent.putExtra("car_info", (Serializable) appConfigs.getCar_info());
        }
        activity.startActivity(intent);
    }

    /**
     * Requests location permission. Whether it is granted or denied, the storage permission
     * request follows. On grant, LocationManager starts. When needDoLocation is false, it polls
     * once a second, starting immediately, until a fix exists, then disposes the poll and calls
     * doLocation once. When it is true, no polling is done here.
     */
    public void initLocation(final boolean needDoLocation, final FragmentActivity fragmentActivity) {
        if (disposableLocation != null) {
            disposableLocation.dispose();
        }
        // The view is captured now, so the delayed doLocation call goes to the view present at
        // request time.
        final MainContract.View rootView = mRootView;
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                //请求外部存储权限
                request(fragmentActivity);
                LocationManager.getInstance().start(fragmentActivity.getApplicationContext(), true);
                if (!needDoLocation) {
                    // Example: a fix arriving after 2.3 seconds lets ticks 0 to 2 fail the filter,
                    // so tick 3, at about three seconds, calls doLocation.
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .filter(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {
                                    return LocationManager.getInstance().isLocated();
                                }
                            })
                            .compose(ResultTransformer.<Long>transform(mRootView, false))
                            .subscribe(new ErrorHandleSubscriber<Long>(mErrorHandler) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposableLocation = d;
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    // Disposing on the first passing tick stops the interval, so
                                    // doLocation runs only once per call.
                                    if (disposableLocation != null) {
                                        disposableLocation.dispose();
                                    }
                                    if (rootView != null) {
                                        rootView.doLocation();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                request(fragmentActivity);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                request(fragmentActivity);
                // The first denied permission goes to PermissionDenyHandler with true, the
                // never-ask-again case.
                PermissionDenyHandler.handle(fragmentActivity, permissions.get(0), true);
            }
        }, new RxPermissions(fragmentActivity), mErrorHandler, DensityUtils.create());
    }

    /**
     * Requests external storage access. A grant needs no action. A denial passes the first denied
     * permission to PermissionDenyHandler with false, or true when the user chose never ask again.
     */
    private void request(final FragmentActivity fragmentActivity) {
        PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {

            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                PermissionDenyHandler.handle(fragmentActivity, permissions.get(0), false);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                PermissionDenyHandler.handle(fragmentActivity, permissions.get(0), true);
            }

        }, new RxPermissions(fragmentActivity), mErrorHandler);
    }

    /**
     * The raw string is stored in navAd before parsing, so getNavAd's skip check sees it whenever
     * it is non-empty. On a successful parse, the ads are shown for the intent's sp_city_id.
     */
    @SuppressLint("CheckResult")
    public void initNavAdCache() {

        navAd = mRootView.getContext().getIntent().getStringExtra("navAd");
        Result<String> result = new Result<>();
        result.setData(navAd);
        Observable.just(result)
                .compose(ResultTransformer.<List<ADBean>>transformData("data", new TypeToken<List<ADBean>>() {
                }))
                .subscribe(new MyErrorHandleSubscriber<Result<List<ADBean>>>() {
                    @Override
                    public void onNextResult(Result<List<ADBean>> result) {
                        if (result.isSuccess()) {
                            getSpCity();
                            showNavAd(result, sp_city_id);
                        }
                    }
                });
    }

    /**
     * Re-reads the city code from the launching intent each time it is called.
     */
    private void getSpCity() {
        sp_city_id = mRootView.getContext().getIntent().getStringExtra("sp_city_id");
    }

    /**
     * 跳转选择上下车地点
     *
     * @param activity
     * @param intent
     */
    public void toSelectAddress(Activity activity, Intent intent) {
        // CityNameFormatter derives a city-id set from the current config. The set is attached
        // only when non-null.
        HashSet<String> cityId = CityNameFormatter.buildCityIdSet(appConfigs);
        if (cityId != null) {
            intent.putExtra("set", cityId);
        }
        // REQ_GET_START is used when the intent carries no "reqCode".
        activity.startActivityForResult(intent, intent.getIntExtra("reqCode", MainActivity.REQ_GET_START));
    }

    /**
     * Returns null until a config has been applied.
     */
    public AppConfigs getAppConfig() {
        return appConfigs;
    }

    /**
     * Lets the next getCurrentOrderByYcer call, and safeCheck, run again.
     */
    public void resetCheckCurrentOrder() {
        isFirstIn = true;
    }

    /**
     * Runs only while isFirstIn is set. It sends a detection log for the user and logs the reply,
     * then fetches the process blacklist at once without waiting for the log request.
     */
    public void safeCheck(final FragmentActivity activity) {
        if (!isFirstIn) {
            return;
        }
        long user_id = UserSession.getInstance().getUserId();
        mModel.saveDetectionLog("" + user_id, activity).compose(ResultTransformer.<Result<String>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        Timber.tag(TAG).d("onNextResult: safeCheck%s", result.getCode());
                        Timber.tag(TAG).d("onNextResult: safeCheck%s", result.getMessage());
                    }
                });

        checkAppList(activity);
    }

    /**
     * A successful response replaces the saved blacklist. The count of matching running processes
     * is only logged.
     */
    private void checkAppList(final FragmentActivity context) {
        Map<String, Object> params = new RequestParams.Builder().setEncrypt(true).build();
        mModel.checkAppList(params).compose(ResultTransformer.<Result<List<BlackProc>>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<BlackProc>>>() {
                    @Override
                    public void onNextResult(Result<List<BlackProc>> result) {
                        if (result.isSuccess()) {
                            EnvironmentChecker.saveBlackList(result.getData());
                            int count = EnvironmentChecker.countBlackProc(context);//计算后台是否有黑名单程序存在
                            Timber.tag(TAG).d("onNextResult: procInBlackList %s", count);
                        }
                    }
                });
    }

    /**
     * Parses the returned JSON string and stores map_strategy, with 10 when the key is missing. A
     * body that is not valid JSON makes onNextResult throw JSONException.
     */
    private void getStrategy() {
        Map<String, Object> params = new RequestParams.Builder().setEncrypt(true).build();
        mModel.getStrategy(params).compose(ResultTransformer.<Result<String>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            String data = result.getData();
                            JSONObject object = new JSONObject(data);
                            int mapStrategy = object.optInt("map_strategy", 10);
                            UserSession.getInstance().put("mapStrategy", mapStrategy);
                        }
                    }
                });
    }
}
