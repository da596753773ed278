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

    private static final Object[][] SCREENS = {
            {"/order/DispatchActivity", Dispatch.class},
            {"/order/RentOrderDetailActivity", RentOrderDetail.class},
            {"/order/TaxiOrderDetailActivity", TaxiOrderDetail.class},
            {"/order/MyOrdersActivity", MyOrders.class},
            {"/pay/RentPayActivity", RentPay.class},
            {"/wallet/MyWalletActivity", MyWallet.class},
            {"/more/MoreActivity", More.class},
            {"/more/SOSActivityActivity", Sos.class},
            {"/loginregist/InputMobileActivity", InputMobile.class}};

    @SuppressWarnings("unchecked")
    static void standIn() {
        for (Object[] screen : SCREENS) {
            String path = (String) screen[0];
            try {
                LogisticsCenter.completion(ARouter.getInstance().build(path));
            } catch (NoRouteFoundException missing) {
                String group = path.substring(1, path.indexOf('/', 1));
                ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                        RouteMeta.build(RouteType.ACTIVITY, (Class<? extends Activity>) screen[1], path, group, null, -1, Integer.MIN_VALUE)));
            }
        }
    }

    /** The path of the screen the intent opens, among these; else the screen's class. */
    static String pathOf(Intent intent) {
        for (Object[] screen : SCREENS) {
            Postcard postcard = ARouter.getInstance().build((String) screen[0]);
            LogisticsCenter.completion(postcard);
            if (postcard.getDestination().getName().equals(intent.getComponent().getClassName())) return postcard.getPath();
        }
        return intent.getComponent().getClassName();
    }

    static void assertRoute(String path, Intent intent) {
        assertNotNull("a screen opens", intent);
        assertEquals(path, pathOf(intent));
    }
}
