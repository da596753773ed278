/*
 * Implements the CommonService and CheckUpdateService provider interfaces and hands calls on to
 * app-wide helpers and singletons: account logout, update checks, car icons, the current city id
 * and starting CoreService. The ad request is not handled here. It is posted as an EventBus event
 * for subscribers. The class has no fields, so its methods share no state and need no call order.
 */
package com.fenmevan.main_lib.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.service.CoreService;
import com.fenmevan.main_lib.upgrade.Updator;
import com.fenmevan.provider.entityProvider.CacheBean;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.serviceProvider.CheckUpdateService;
import com.fenmevan.provider.serviceProvider.CommonService;

import org.simple.eventbus.EventBus;

import unnamed.AccountManager;
import unnamed.CarIconManager;
import unnamed.LocationManager;
import unnamed.UserSession;

/**
 * Callers locate this implementation through ARouter by this path string, so renaming the path
 * breaks every lookup.
 */
@Route(path = "/common/commonservice")
public class CommonServiceImp implements CommonService, CheckUpdateService {
    /**
     * ARouter calls init when it creates the provider, and nothing is set up here because the
     * class holds no fields.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void exitAccount(int exitCode) {
        // The exit code is passed unchanged to AccountManager.logout, and this class gives it no
        // meaning.
        AccountManager.logout(exitCode);
    }

    @Override
    public void checkUpdate(Activity context) {
        Updator.with(context).check(true);
    }

    @Override
    public void showAd() {
        // Subscribers are matched by the tag "show_ad" and the String event type.
        EventBus.getDefault().post("", "show_ad");
    }

    @Override
    public Bitmap getCarIcon(CarType carType) {
        // getIcon must return a non-null holder for the given car type, because getBitmap is
        // called on it directly.
        return CarIconManager.getInstance().getIcon(carType).getBitmap();
    }

    @Override
    public String getCityId() {
        // The value is read from the shared LocationManager singleton. No phone number is
        // involved, unlike the overload further down.
        return LocationManager.getInstance().getCityId();
    }

    @Override
    public void startCoreService(Activity activity) {
        // The service is started only for a logged-in user. Any exception from startService is
        // printed and swallowed, so the caller gets no failure signal.
        if (UserSession.getInstance().isLoggedIn()) {
            try {
                // The explicit Intent names CoreService in this app and uses the calling activity
                // as its context.
                activity.startService(new Intent(activity, CoreService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getMainLayoutId() {
        // Callers get this module's main-screen layout resource id.
        return R.layout.activity_main;
    }

    @Override
    public String getCityId(String phoneNumber) {
        return null;
    }

    @Override
    public String getCarType(String phoneNumber) {
        return null;
    }

    @Override
    public String getDeviceType(String phoneNumber) {
        return null;
    }

    @Override
    public STATE getOrderState(String orderId) {
        return null;
    }

    @Override
    public double getPay(String orderId) {
        return 0;
    }

    @Override
    public CacheBean getOrder(String orderId) {
        return null;
    }

    @Override
    public float getTaxiPrice(String orderId) {
        return 0;
    }

    @Override
    public boolean checkOrderIsExists(String orderId) {
        return false;
    }

    @Override
    public boolean isTaxiOrder(String orderId) {
        return false;
    }

    @Override
    public CacheBean saveCacheOrder(String orderId, boolean isScanCode, String deviceType) {
        return null;
    }

    @Override
    public void saveCacheOrders(String orders) {

    }
}
