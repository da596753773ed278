package com.fenmevan.feidi.passenger;

import android.content.Intent;

import com.fenmevan.main_lib.mvp.ui.activity.OrderTipActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's notification: the order, as the app keeps it, opens the screen its state and kind call for. */
public class OrderTipTest extends MainScreenCase {

    @Test
    public void orderOpensDispatchOrItsTripByStateAndKind() throws Exception {
        logIn();
        assertEquals("/order/DispatchActivity", tip("T1", 0, 1, 0));
        assertEquals("/order/RentOrderDetailActivity", tip("R1", 1, 8, 0));
        assertEquals("/order/TaxiOrderDetailActivity", tip("T2", 100, 2, 0));
        // a rated trip, a cancelled one and an order the app does not hold open nothing
        assertNull(tip("T3", 100, 2, 5));
        assertNull(tip("R2", 99, 8, 0));
        ActivityController<OrderTipActivity> unknown = Robolectric.buildActivity(OrderTipActivity.class,
                new Intent().putExtra("order_id", "nothing")).setup();
        assertTrue(unknown.get().isFinishing());
        assertNull(shadowOf(unknown.get()).getNextStartedActivity());
    }

    /** The path of the screen the tip opens for such an order, or null. */
    private static String tip(String id, int state, int type, int rated) throws InterruptedException {
        FeidiBackend.Order order = MainScreenTest.order(id, state, type);
        order.tcerScore = rated;
        Gson gson = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).gson();
        DataCache.getInstance().put("order", gson.fromJson(new Gson().toJson(backend.orderJson(order)), Order.class));
        ActivityController<OrderTipActivity> tip = Robolectric.buildActivity(OrderTipActivity.class,
                new Intent().putExtra("order_id", id)).setup();
        assertTrue(tip.get().isFinishing());
        Intent next = shadowOf(tip.get()).getNextStartedActivity();
        tip.pause().stop().destroy();
        if (next == null) return null;
        assertEquals(id, next.getStringExtra("order_id"));
        return OtherScreens.pathOf(next);
    }
}
