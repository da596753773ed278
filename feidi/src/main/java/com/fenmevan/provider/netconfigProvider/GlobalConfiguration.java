/*
 * Configures the app-wide network stack for the arms framework. applyOptions first fills AppConfig
 * from the app's generated BuildConfig by reflection. It then derives the base URL, web page URLs
 * and named Retrofit domains from those values. Finally it hands the base URL, HTTP log level, log
 * printer, error listener, global HTTP handler and the Gson, Retrofit, OkHttp, RxCache and
 * image-loader settings to the GlobalConfigModule builder. The inject methods register
 * AppLifecyclesImpl, an activity callback and a fragment callback that retains every created
 * fragment.
 */
package com.fenmevan.provider.netconfigProvider;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import unnamed.ErrorCodeUtils;
import unnamed.ActivityLifecycleCallbacksImpl;
import unnamed.AppConfig;
import unnamed.LogUtils;

public final class GlobalConfiguration implements ConfigModule {
    private static final String TAG = "GlobalConfiguration";
    @Override

    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // initConfig must run first, because the log level and baseurl below read AppConfig values
        // it sets.
        initConfig(context);
        if (AppConfig.isDebug)
            builder.printHttpLogLevel(RequestInterceptor.Level.ALL);
        else
            builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
       // Throws and stops startup when no base URL is available, rather than letting Retrofit be
       // built without one.
       if (TextUtils.isEmpty(AppConfig.baseUrl))throw  new RuntimeException("BASE URL 为空 未配置  请检查！！！！！！！！！！！！");
        builder.baseurl(AppConfig.baseUrl);
        // The builder's setters return the builder, so every global component is registered in one
        // chain.
        builder.formatPrinter(new MyDefaultFormatPrinter())
                .responseErrorListener(new ErrorCodeUtils())
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .gsonConfiguration(new GlobalGsonConfiguration())
                .retrofitConfiguration(new GlobalRetrofitConfiguration())
                .okhttpConfiguration(new GlobalOkhttpConfiguration())
                .rxCacheConfiguration(new GlobalRxCacheConfiguration())
                .imageLoaderStrategy(new GlideImageLoaderStrategy())
        ;
    }

    /**
     * 配置BuildConfig  和URL
     * @param context
     */
    private void initConfig(Context context) {
        // The order is required: initIp needs http and serverHost from getBuildConfig, initUrl
        // needs the baseUrl from initIp, and initDomain needs values from both.
        try {
            getBuildConfig(context);
            initIp();
            initUrl();
            initDomain();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void getBuildConfig(Context context) throws ClassNotFoundException {
        LogUtils.debug(TAG, "反射开始");
        long startTime = System.currentTimeMillis();
        // BuildConfig is generated in the application's own package, so its class name is built
        // from the runtime package name rather than hard-coded.
        Class clazz = Class.forName(context.getPackageName() + ".BuildConfig");
        AppConfig.appSource = (String) AppConfig.getBuildConfigValue(clazz, "APP_SOURCE");
        AppConfig.updateDeviceType = (String) AppConfig.getBuildConfigValue(clazz, "UPDATE_DEVICE_TYPE");
        //微信
        AppConfig.wxAppId = (String) AppConfig.getBuildConfigValue(clazz, "WX_APP_ID");
        AppConfig.wxAppSecret = (String) AppConfig.getBuildConfigValue(clazz, "WX_APP_SECRET");
        AppConfig.mchId = (String) AppConfig.getBuildConfigValue(clazz, "MCH_ID");
        AppConfig.apiKey = (String) AppConfig.getBuildConfigValue(clazz, "API_KEY");
        AppConfig.key = (String) AppConfig.getBuildConfigValue(clazz, "key");
        // LOG_DEBUG is the only field here whose null result is given a default; it becomes false,
        // so a build without the field runs with debug tools off.
        Boolean isDebug = (Boolean) AppConfig.getBuildConfigValue(clazz, "LOG_DEBUG");
        AppConfig.isDebug = isDebug == null ? false : isDebug;
        // FLAG and DEBUG are set to the same value as isDebug, so all three debug switches agree.
        AppConfig.FLAG = AppConfig.DEBUG = AppConfig.isDebug;
        AppConfig.serverHost = (String) AppConfig.getBuildConfigValue(clazz, "SERVER_HOST");
        AppConfig.updateServer = (String) AppConfig.getBuildConfigValue(clazz, "UPDATESERVER");
        AppConfig.msgServerIp = (String) AppConfig.getBuildConfigValue(clazz, "MSG_SERVER_IP");
        AppConfig.http = (String) AppConfig.getBuildConfigValue(clazz, "HTTP");
        AppConfig.port = (String) AppConfig.getBuildConfigValue(clazz, "PORT");
        AppConfig.udpPort = (Integer) AppConfig.getBuildConfigValue(clazz, "UDP_PORT");
        AppConfig.htmlPort = (String) AppConfig.getBuildConfigValue(clazz, "HTML_PORT");
        AppConfig.uploadPort = (String) AppConfig.getBuildConfigValue(clazz, "UPLOAD_PORT");
        AppConfig.locationIp = (String) AppConfig.getBuildConfigValue(clazz, "LOCATION_IP");
        AppConfig.locationPort = (String) AppConfig.getBuildConfigValue(clazz, "LOCATION_PORT");
        LogUtils.debug(TAG, "反射结束" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 初始化 多域名url
     */
    private void initDomain() {
        //BASE
        RetrofitUrlManager.getInstance().putDomain("base", AppConfig.baseUrl);
        //locationUrl
        String location = AppConfig.http + AppConfig.msgServerIp + AppConfig.port;
        // Domains are plain concatenations, so http must carry the scheme including "://" and each
        // port value must carry its leading colon.
        RetrofitUrlManager.getInstance().putDomain("location", location);
        //recommendData
        String recommendData = AppConfig.http + AppConfig.locationIp + AppConfig.locationPort;
        RetrofitUrlManager.getInstance().putDomain("recommendData", recommendData);
        //图片上传
        String uploadFile = AppConfig.http.replace("s", "") + AppConfig.serverHost + AppConfig.uploadPort;
        RetrofitUrlManager.getInstance().putDomain("upload_file", uploadFile);
        // This domain is fixed and does not depend on BuildConfig.
        String wx_login_access_login = "https" + "://api.weixin.qq.com/";
        RetrofitUrlManager.getInstance().putDomain("wx_login_access_login", wx_login_access_login);
    }

    /**
     * 初始化Ip地址
     */
    private void initIp() {
        AppConfig.baseUrl = AppConfig.http + AppConfig.serverHost;
    }

    /**
     * 修改配置 初始化 接口地址
     */
    private void initUrl() {
        AppConfig.taxiAdminUrl = AppConfig.baseUrl + "/taxi_admin/";
        AppConfig.taxiAdminApiUrl = AppConfig.baseUrl + "/taxi_admin/";
        AppConfig.taxiUrl = AppConfig.baseUrl + "/taxi/";
        AppConfig.rentUrl = AppConfig.baseUrl + "/rent/";
        AppConfig.apiUrl = AppConfig.baseUrl + AppConfig.htmlPort + "/index.php/api/";
        AppConfig.passengerHelpUrl = AppConfig.apiUrl + "/page/PassengerHelp";
        AppConfig.passengerAgreementUrl = AppConfig.apiUrl + "/page/PassengerAgreement";
        AppConfig.normalRoleUrl = AppConfig.apiUrl + "/page/NormalRole";
        AppConfig.rentRoleUrl = AppConfig.apiUrl + "/page/RentRole";
        AppConfig.planeRoleUrl = AppConfig.apiUrl + "/page/PlaneRole";
        AppConfig.shareInvitationUrl = AppConfig.apiUrl + "/page/shareInvitation";
        AppConfig.showInfoUrl = AppConfig.apiUrl + "/page/showInfo";
        AppConfig.cancelRuleUrl = AppConfig.apiUrl + "/page/cancelRule";
        AppConfig.complaintInfoUrl = AppConfig.apiUrl + "/page/getComplaintInfo";
        // WEB_URL is an alias of showInfoUrl and must be reassigned whenever showInfoUrl changes.
        AppConfig.WEB_URL = AppConfig.showInfoUrl;
        AppConfig.RECHARGE_AGREEMENT_URL = AppConfig.apiUrl + "/page/RechargeAgreement";
    }


    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // AppLifecycles 的所有方法都会在baseapplication的对应的生命周期中被调用,所以在对应方法中可以添加你想要的逻辑
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

        // ActivityLifecycleCallbacks 的所有方法都会在activity的对应的生命周期中被调用,所以在对应方法中可以添加你想要的逻辑
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

        //fragmnet不被销毁
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Every fragment created in a tracked activity is kept as the same instance across
                // configuration changes, such as rotation, instead of being recreated.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {

            }
        });
    }

}
