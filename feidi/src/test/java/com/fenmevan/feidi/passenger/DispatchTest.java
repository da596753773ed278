/*
 * Checks the dispatch screen against the stub routes, whose dispatchDelay and dispatchTimeout
 * fields decide when a sent order is taken or times out. Each test sends an order, loads it with
 * appOrder and opens the screen the dispatch route resolves to. It then changes those fields to
 * move the order along: a delay of 0 lets the order be taken, and a timeout of 0 ends the call.
 * Map state is read from the AMap behind the screen's HostMapWidget, and markers are matched by
 * position through near.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenmevan.main_lib.mvp.ui.activity.OrderTipActivity;
import com.fenmevan.map_lib.view.HostMapWidget;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.model.entity.Garage;
import com.fenmevan.orderlib.mvp.ui.activity.DispatchActivity;
import com.fenmevan.orderlib.mvp.ui.activity.RentOrderDetailActivity;
import com.fenmevan.provider.entityProvider.STATE;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiOrderRoutes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling a car: the dispatch screen the order tabs open, until a driver takes the order or the passenger cancels. */
public class DispatchTest extends OrderTests {

    /**
     * Asserts that the route resolves to DispatchActivity before building it, so a changed route
     * fails here rather than later.
     */
    private DispatchActivity openDispatch(FeidiBackend.Order order) {
        appOrder(order.id);
        Intent intent = navigate(caller(), "/order/DispatchActivity", order.id);
        assertEquals(DispatchActivity.class.getName(), intent.getComponent().getClassName());
        return open(DispatchActivity.class, intent);
    }

    private static AMap map(Activity screen) {
        return ((HostMapWidget) screen.findViewById(R.id.mapview)).getMap();
    }

    @Test
    public void dispatchShowsTheCallAndATakenOrderOpensItsTrip() throws Exception {
        // A 60 s dispatch delay keeps the order untaken while the screen is inspected.
        routes.dispatchDelay = 60_000;
        car("21", "5", HOME_LAT + 0.004, HOME_LNG);
        FeidiOrderRoutes.Garage garage = new FeidiOrderRoutes.Garage();
        garage.cityId = "028";
        garage.name = "天府车站";
        garage.lat = HOME_LAT + 0.01;
        garage.lng = HOME_LNG + 0.01;
        // The garage goes into the shared routes list and is removed in finally, so later tests
        // don't see it.
        routes.garages.add(garage);
        FeidiBackend.Order order = sent(8, 1);
        try {
            DispatchActivity dispatch = openDispatch(order);
            AMap map = map(dispatch);
            // the radar, the time since the order was sent, the car nearby, the garage
            until(() -> !map.getCircles().isEmpty() && shows(dispatch, "正在调度网约车")
                    && map.getMarkers().stream().anyMatch(m -> near(m, HOME_LAT + 0.004, HOME_LNG)));
            // The garage marker is told apart from the car marker by its object being a Garage
            // entity, not only by its position.
            assertTrue(map.getMarkers().stream().anyMatch(m -> m.getObject() instanceof Garage && near(m, garage.lat, garage.lng)));

            // the driver takes the order: the order channel tells the app, the call closes and its trip opens
            startOrderChannel();
            routes.dispatchDelay = 0;
            until(dispatch::isFinishing);
            // The tip screen is started from the application rather than the dispatch screen, so
            // it is read from the application's shadow.
            Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OrderTipActivity.class.getName(), tip.getComponent().getClassName());
            // Once opened, the tip screen starts the trip detail screen for the same order id.
            Intent trip = shadowOf(open(OrderTipActivity.class, tip)).getNextStartedActivity();
            assertEquals(RentOrderDetailActivity.class.getName(), trip.getComponent().getClassName());
            assertEquals(order.id, trip.getStringExtra("order_id"));
        } finally {
            routes.garages.clear();
        }
    }

    @Test
    public void cancellingAsksFirstThenCancelsTheCall() throws Exception {
        routes.dispatchDelay = 60_000;
        FeidiBackend.Order order = sent(1, 0);
        DispatchActivity dispatch = openDispatch(order);
        tap(dispatch.findViewById(R.id.btn_cancel_order));
        // Tapping cancel only shows a confirm: the order stays in state 0 until the positive
        // button is tapped, and is in state 98 after that.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals(0, order.state);
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        until(dispatch::isFinishing);
        assertEquals(98, order.state);
    }

    @Test
    public void aCallThatTimesOutIsSentAgainWhenThePassengerSaysSo() throws Exception {
        routes.dispatchDelay = 60_000;
        FeidiBackend.Order order = sent(8, 1);
        DispatchActivity dispatch = openDispatch(order);
        // Counts the sync calls made so far, so the wait below can tell when the order channel has
        // synced again.
        long synced = calls("/getCurrentOrderByYcer");
        startOrderChannel();
        // the call times out once the order channel knows it
        until(() -> calls("/getCurrentOrderByYcer") > synced);
        // A timeout of 0 ends the call, and the test waits for state 97 and the ask dialog. The
        // timeout then goes back to 600 s, so the order sent again doesn't time out at once.
        routes.dispatchTimeout = 0;
        until(() -> order.state == 97 && ShadowDialog.getShownDialogs().stream().anyMatch(d -> ask(d) != null));
        routes.dispatchTimeout = 600_000;
        // Picks the first shown dialog that ask accepts.
        AlertDialog ask = ShadowDialog.getShownDialogs().stream().map(DispatchTest::ask).filter(d -> d != null).findFirst().get();
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Agreeing gives the screen a new order with a new id and the UN_HANDLE state, which the
        // backend holds in state 0.
        until(() -> !order.id.equals(dispatch.getOrder().getId()) && dispatch.getOrder().getState() == STATE.UN_HANDLE);
        assertEquals(0, backend.orders.get(dispatch.getOrder().getId()).state);
    }

    /** The question whether to call again, if the dialog is it. */
    private static AlertDialog ask(android.app.Dialog dialog) {
        // Returns the dialog only when it is a showing AlertDialog whose message asks whether to
        // order again because no nearby car answered; String.valueOf turns a null message into
        // "null", which never matches.
        return dialog instanceof AlertDialog && dialog.isShowing()
                && "附近暂时无车应答，是否再次下单?".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())) ? (AlertDialog) dialog : null;
    }

    private static boolean near(Marker marker, double lat, double lng) {
        LatLng p = marker.getPosition();
        // Positions match within 1e-5 degrees on each axis, so a marker at HOME_LAT + 0.004
        // matches the car but not the garage at HOME_LAT + 0.01.
        return Math.abs(p.latitude - lat) < 1e-5 && Math.abs(p.longitude - lng) < 1e-5;
    }
}
