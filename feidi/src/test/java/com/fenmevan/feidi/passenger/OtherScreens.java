package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The screens other parts of the app build (orders, pay, wallet, more, login), opened by their
 * ARouter paths: where this build lacks one, a stand-in screen of its own takes the path, so a
 * test sees which screen the app opens and with what.
 */
final class OtherScreens {
    public static class Dispatch extends Activity {}
    public static class RentOrderDetail extends Activity {}
    public static class TaxiOrderDetail extends Activity {}
    public static class MyOrders extends Activity {}
    public static class RentPay extends Activity {}
    public static class MyWallet extends Activity {}
    public static class More extends Activity {}
    public static class Sos extends Activity {}
    public static class InputMobile extends Activity {}

    static void standIn() {
        standIn("/order/DispatchActivity", Dispatch.class);
        standIn("/order/RentOrderDetailActivity", RentOrderDetail.class);
        standIn("/order/TaxiOrderDetailActivity", TaxiOrderDetail.class);
        standIn("/order/MyOrdersActivity", MyOrders.class);
        standIn("/pay/RentPayActivity", RentPay.class);
        standIn("/wallet/MyWalletActivity", MyWallet.class);
        standIn("/more/MoreActivity", More.class);
        standIn("/more/SOSActivityActivity", Sos.class);
        standIn("/loginregist/InputMobileActivity", InputMobile.class);
    }

    private static void standIn(String path, Class<? extends Activity> screen) {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException missing) {
            String group = path.substring(1, path.indexOf('/', 1));
            ARouter.getInstance().addRouteGroup(atlas ->
                    atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, screen, path, group, null, -1, Integer.MIN_VALUE)));
        }
    }

    /** The intent opens the screen of that path. */
    static void assertRoute(String path, Intent intent) {
        assertNotNull("a screen opens", intent);
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        assertEquals(path, postcard.getDestination().getName(), intent.getComponent().getClassName());
    }
}
