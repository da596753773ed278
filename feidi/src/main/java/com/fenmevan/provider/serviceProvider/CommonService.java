/*
 * ARouter provider contract that gathers shared app operations. By string order id it covers
 * cached orders, order state, payment amounts and taxi prices. It also resolves city ids, car and
 * device types and car icons, and handles update checks, ads, account exit, the main layout id and
 * starting a core service. exitAccount is the only order method that takes an int id.
 */
package com.fenmevan.provider.serviceProvider;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenmevan.provider.entityProvider.CacheBean;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.STATE;

public interface CommonService extends IProvider {

    String getCarType(String num);

    String getDeviceType(String num);

    void checkUpdate(Activity act);

    void showAd();

    CacheBean getOrder(String orderId);

    Bitmap getCarIcon(CarType cartype);

    boolean checkOrderIsExists(String orderId);

    void exitAccount(int orderId);

    boolean isTaxiOrder(String orderId);

    double getPay(String orderId);

    STATE getOrderState(String orderId);

    CacheBean saveCacheOrder(String orderid, boolean willCheck, String msg);

    float getTaxiPrice(String orderid);

    String getCityId(String address);

    String getCityId();

    void startCoreService(Activity activity);

    int getMainLayoutId();

    void saveCacheOrders(String orderids);
}
