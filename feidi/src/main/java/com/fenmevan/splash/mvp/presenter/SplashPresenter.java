/*
 * Drives the splash screen. getCityByIP is the entry point: it refreshes the app-config and
 * city-list versions, then asks for permissions. Either permission outcome leads to a city id,
 * taken from the location cache, an IP lookup or CommonService. initAd then fetches the navigation
 * ad and the splash ad, caches the ad image on disk and tells the view to show it or a default
 * screen with a timeout. The callbacks share state through fields: city_id, appConfig, navAd, the
 * ad's title, url and duration, and startTime, which must be set when the default screen first
 * appears because the ad-skip delay is measured from it.
 */
package com.fenmevan.splash.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.ADBean;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.fenmevan.splash.mvp.contract.SplashContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.AppConfig;
import unnamed.AdValidator;
import unnamed.DensityUtils;
import unnamed.LocationManager;
import unnamed.Md5Util;
import unnamed.PermissionDenyHandler;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;
import unnamed.ViewInflater;

@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public AppManager mAppManager;

    /**
     * Timeout in milliseconds for the default screen. It is also the base of the remaining-time
     * calculation in downloadAd, and the ad duration used when the ad reports none.
     */
    private final int DEFAULT_TIME_OUT_DELAY = 6000;

    /**
     * Holds "010" until the location cache, the IP lookup or CommonService supplies a value;
     * initAd overwrites it with whatever id it is given.
     */
    private String city_id = "010";
    /**
     * Stays empty until getAppConfig succeeds; getAppConfigString treats empty as "not loaded yet"
     * and falls back to the stored session value.
     */
    private String appConfig = "";
    private String navAd = "";

    /**
     * title, url and adDuration are filled in flatMap before the image download, then read by the
     * subscriber's onNext or onError.
     */
    private String title;
    private String url;

    /**
     * Ad duration in milliseconds, converted from the bean's seconds; 0 means the subscriber uses
     * DEFAULT_TIME_OUT_DELAY instead.
     */
    private int adDuration;
    /**
     * Set when the permission outcome is known, so elapsed splash time is counted from the first
     * showDefault call.
     */
    private long startTime = 0;

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base class has cleaned up.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * 初始化主页界面，做提前加载处理
     *
     * @param ctx
     */
    public void initMainView(final Context ctx) {
        // Emits at most one Result holding the main screen's view inflated in advance; a layout id
        // of 0 completes without emitting, so nothing is stored.
        Observable.create(new ObservableOnSubscribe<Result<View>>() {
            @Override
            public void subscribe(ObservableEmitter<Result<View>> emitter) {
                int layoutId = ARouter.getInstance().navigation(CommonService.class).getMainLayoutId();
                if (layoutId == 0) {
                    emitter.onComplete();
                } else {
                    // Inflates against a MutableContextWrapper around the application context, so
                    // the view does not hold the splash activity and its base context can be
                    // replaced later.
                    MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(ctx.getApplicationContext());
                    View view = new ViewInflater(mutableContextWrapper).inflate(layoutId, null);
                    Result<View> result = new Result<>();
                    result.setData(view);
                    emitter.onNext(result);
                    emitter.onComplete();
                }

            }
        })
                .compose(ResultTransformer.<View>forView(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<View>>() {
                    @Override
                    public void onNextResult(Result<View> view) {
                        if (view.getData() != null) {
                            // The view is left in the AppComponent extras under the main
                            // activity's class name, so any reader must use exactly the same key
                            // string.
                            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self);
                            appComponent.extras().put("com.fenmevan.main_lib.mvp.ui.activity.MainActivity", view.getData());
                        }
                    }
                });


    }

    private void getAppConfig() {

        UserSession userSession = UserSession.getInstance();
        // "0" is sent when no version has been stored yet.
        String appconfigs_version = userSession.getString("app_configs_version", "0");
        Map<String, Object> params = new RequestParams.Builder()
                .put("app_configs_version", appconfigs_version)
                .sign(true)
                .build();
        mModel.getAppConfig(params).compose(ResultTransformer.<String>forView(mRootView, false)).subscribe(new MyErrorHandleSubscriber<Result<String>>() {
            @Override
            public void onNextResult(Result<String> messageResult) throws JSONException {
                //如果有更新
                if (messageResult.isSuccess()) {
                    // Wraps the payload as {"error":0,"data":...}, with data stored as a string,
                    // and keeps it in memory for getAppConfigString.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", 0);
                    jsonObject.put("data", messageResult.getData());
                    appConfig = jsonObject.toString();
                    // The data must be a JSON object; if it is not, the JSONException leaves
                    // onNextResult and the stored version is not updated.
                    JSONObject data = new JSONObject(messageResult.getData());
                    String appconfigs_version = data.optString("app_configs_version");
                    userSession.putString("app_configs_version", appconfigs_version);

                } else if (messageResult.getCode() == 2000) {
                    userSession.putString("app_configs_version", "");
                    getAppConfig();//清空本地版本号后重新请求
                }
            }
        });
    }

    /**
     * 根据ip获取城市
     */
    public void getCityByIP() {
        // Config and city-list refreshes run on their own; requestPermission drives the ad flow,
        // and anything it throws is caught and printed.
        getAppConfig();
        getCityList();
        try {
            requestPermission();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    private void getCityList() {
        final UserSession userSession = UserSession.getInstance();
        final String city_list_version = userSession.getString("city_list_version", "0");
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_list_version", city_list_version)
                .sign(true)
                .build();
        // Unlike the other requests, this one runs on the io scheduler and is not passed through
        // ResultTransformer.
        mModel.getCityList(params).subscribeOn(Schedulers.io()).subscribe(new MyErrorHandleSubscriber<Result<String>>() {
            @Override
            public void onNextResult(Result<String> messageResult) throws JSONException {

                //如果有更新
                if (messageResult.isSuccess()) {
                    JSONObject data = new JSONObject(messageResult.getData());
                    String city_list_version = data.optString("city_list_version");
                    userSession.putString("city_list_version", city_list_version);

                } else if (messageResult.getCode() == 2000) {
                    userSession.putString("city_list_version", "");
                    getCityList();//清空本地版本号后重新请求
                }
            }
        });

    }

    /**
     * 权限
     */
    private void requestPermission() {
        // getActivity is called without a null check, so the view must still be attached when this
        // runs.
        FragmentActivity context = mRootView.getActivity();
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // Records the start of the splash timeout before the default screen is shown.
                startTime = System.currentTimeMillis();
                if (mRootView != null) {
                    mRootView.showDefault(DEFAULT_TIME_OUT_DELAY);
                }

                LocationManager.getInstance().init(MiuBaseApp.self, true);

                String oldCityId = LocationManager.getInstance().getCachedCityId();

                // A cached city id skips the IP lookup and goes straight to the ads.
                if (!TextUtils.isEmpty(oldCityId)) {
                    city_id = oldCityId;
                    initAd(city_id);
                } else {
                    getCityId();
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // A denial still continues the flow: toOpenPermission shows the default screen,
                // passes the denial on and looks up the city by IP.
                toOpenPermission(permissions, false);
                // If the only missing permission is background location, foreground location was
                // granted, so the location manager is still started.
                if (permissions.size() == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(permissions.get(0))) { // 允许当前定位，但是后台定位权限未开启
                    LocationManager.getInstance().init(MiuBaseApp.self, true);
                }
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                toOpenPermission(permissions, true);
            }
        }, new RxPermissions(context),
                mErrorHandler, DensityUtils.getPermissions());

    }

    /**
     * 获取导航页广告
     *
     * @param cityId
     */
    private void getNavAdForCity(String cityId) {
        // Same request shape as the splash ad in downloadAd, but with pos_type "1" and a fixed
        // cartype.
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", cityId)
                .put("pos_type", "1")
                .put("obj_type", "1")
                .put("cartype", "-")
                .sign(true)
                .build();

        mModel.getNavAdForCity(params).compose(ResultTransformer.<String>forView(mRootView, false)).subscribe(new MyErrorHandleSubscriber<Result<String>>() {
            @Override
            public void onNextResult(Result<String> messageResult) {
                // Keeps the raw data string without checking isSuccess; getNavAd returns it as it
                // stands.
                navAd = messageResult.getData();

            }
        });

    }

    /**
     * 权限处理
     *
     * @param permissions
     * @param isNeverAskAgain
     */
    private void toOpenPermission(List<String> permissions, boolean isNeverAskAgain) {
        // Restarts the timeout clock, as on the success path.
        startTime = System.currentTimeMillis();
        if (mRootView != null) {
            mRootView.showDefault(DEFAULT_TIME_OUT_DELAY);
            // Only the first denied permission is handed to PermissionDenyHandler, so the list
            // must not be empty. City lookup happens only while the view is attached.
            PermissionDenyHandler.handle(mRootView.getActivity(), permissions.get(0), isNeverAskAgain);
            getCityId();
        }
    }

    /**
     * 使用根据ip接口获取城市id
     */
    private void getCityId() {

        Map<String, Object> params = new RequestParams.Builder()
                .sign(true)
                .build();

        // Success takes the "id" field, which becomes "" if it is absent. Failure asks
        // CommonService and keeps the previous city_id if that service is missing. Either way
        // initAd runs with the result.
        mModel.getCityByIp(params).compose(ResultTransformer.<String>forView(mRootView, false)).subscribe(new MyErrorHandleSubscriber<Result<String>>() {
            @Override
            public void onNextResult(Result<String> stringResult) throws JSONException {
                if (stringResult.isSuccess()) {
                    JSONObject jsonObject = new JSONObject(stringResult.getData());
                    city_id = jsonObject.optString("id");

                } else {
                    CommonService service = ARouter.getInstance().navigation(CommonService.class);
                    if (service != null) {
                        city_id = service.getCityId();
                    }


                }
                initAd(city_id);
            }


        });
    }


    /**
     * 初始化 广告
     *
     * @param city_id 城市id
     */
    public void initAd(final String city_id) {

        try {
            // Updates the field so getCity_id matches, then starts the nav-ad and splash-ad
            // requests side by side; only exceptions thrown while setting them up are caught here.
            this.city_id = city_id;
            getNavAdForCity(city_id);
            downloadAd(city_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取广告图片并且下载图片保存在本地
     *
     * @param city_id
     */
    public void downloadAd(String city_id) {

        final FragmentActivity activity = mRootView.getActivity();
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", city_id)
                .put("pos_type", "0")
                .put("obj_type", AppConfig.AD_TYPE)
                .sign(true)
                .build();

        // Chain: pick the first ad or an empty bean, drop invalid ads after rescheduling the
        // default screen, reuse or download the image, then deliver it on the main thread.
        mModel.downloadAd(params, false).
                map(new Function<Result<List<ADBean>>, ADBean>() {
                    @Override
                    public ADBean apply(Result<List<ADBean>> adBeanResult) {
                        if (adBeanResult.isSuccess()) {
                            List<ADBean> list = adBeanResult.getData();
                            if (list != null && list.size() > 0) {
                                return list.get(0);
                            }
                        }
                        // A failed result or an empty list becomes an empty ADBean, so it reaches
                        // the validator instead of raising an error.
                        return new ADBean();

                    }
                })
                .filter(new Predicate<ADBean>() {
                    @Override
                    public boolean test(ADBean adBean) {

                        boolean isValid = AdValidator.isValid(adBean);
                        if (!isValid) {
                            // Remaining time out of 6000 ms, capped to 3000 with a floor of 1000.
                            // For example, 2000 ms elapsed gives 4000, capped to 3000; 6500 ms
                            // elapsed gives -500, raised to 1000.
                            int delay = (int) (DEFAULT_TIME_OUT_DELAY - (System.currentTimeMillis() - startTime));
                            //当超过三秒才跳过广告时候 ，强制重置跳过时间不超过三秒
                            if (delay > 3 * 1000) {
                                delay = 3 * 1000;
                            }

                            if (delay <= 0) {
                                delay = 1000;
                            }

                            if (mRootView != null) {

                                mRootView.showDefault(delay);
                            }
                        }

                        return isValid;
                    }
                })
                .flatMap(new Function<ADBean, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(ADBean bean) {

                        // Duration arrives in seconds; 5 becomes 5000 ms.
                        adDuration = bean.getDuration() * 1000;
                        url = bean.getUrl();
                        title = bean.getTitle();
                        // The cache name is the MD5 of picture URL plus version, so a new version
                        // of the same URL gets a new file, saved as <key>.png in the cache
                        // directory.
                        String key = Md5Util.md5(bean.getPic_url() + bean.getVersion());
                        File file = new File(DensityUtils.getCacheDir(activity), key + ".png");
                        // An image already on disk is emitted at once.
                        if (file.exists()) {
                            getFileObservable(bean.getPic_url(), file);
                            return Observable.just(file);
                        }

                        return getFileObservable(bean.getPic_url(), file);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<File>(mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // On any failure in the chain, the ad is still shown with its title and
                        // link but no image (null file), using the default duration when none was
                        // set.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.showAd(title, url, null, adDuration == 0 ? DEFAULT_TIME_OUT_DELAY : adDuration);
                        }
                    }

                    @Override
                    public void onNext(File bytes) {
                        Timber.tag(SplashPresenter.this.TAG).d("apply: 下载图片完成");
                        if (mRootView != null) {
                            // Passes the cached or downloaded file, with the same duration
                            // fallback as onError.
                            mRootView.showAd(title, url, bytes, adDuration == 0 ? DEFAULT_TIME_OUT_DELAY : adDuration);
                        }

                    }
                });

    }

    /**
     * 下载文件
     *
     * @param url  地址
     * @param file 文件
     */
    private ObservableSource<File> getFileObservable(String url, final File file) {

        // Copies the response body into the file in 10 KB chunks on the io scheduler. On any
        // exception it deletes the partial file and rethrows as a RuntimeException, which reaches
        // downloadAd's onError.
        return mModel.downloadAdFile(url).map(new Function<ResponseBody, File>() {

            @Override
            public File apply(ResponseBody responseBody) {
                InputStream is = null;
                FileOutputStream fileOutputStream = null;

                try {
                    Timber.tag(SplashPresenter.this.TAG).d("apply: 下载图片中");
                    // contentLength is -1 when the size is unknown; that case still goes through
                    // the copy loop.
                    long total = responseBody.contentLength();
                    // A length of zero writes nothing and returns the file as it stands, so onNext
                    // may receive a path with no image behind it.
                    if (total == 0) {
                        return file;
                    }
                    is = responseBody.byteStream();
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                    byte buf[] = new byte[1024 * 10];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    // The streams are closed here and again in finally; closeQuietly ignores any
                    // error from the second close.
                    fileOutputStream.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    throw new RuntimeException(e);
                } finally {
                    closeQuietly(fileOutputStream);
                    closeQuietly(is);
                }
                return file;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Skips null and swallows any exception from close, so cleanup in finally cannot hide the
     * exception being thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 获取本地Appconfigs 缓存
     *
     * @return
     */
    public String getAppConfigString() {
        // Falls back to the stored "appconfigs" value when nothing has been loaded yet; the result
        // stays "" if neither has a value.
        if (TextUtils.isEmpty(appConfig)) {
            UserSession userSession = UserSession.getInstance();
            appConfig = userSession.getString("appconfigs", "");
        }
        return appConfig;
    }

    public String getNavAd() {
        // Empty until the navigation-ad response arrives, then the raw data string.
        return navAd;
    }

    public String getCity_id() {
        // "010" until a city id has been resolved or passed to initAd.
        return city_id;
    }




}
