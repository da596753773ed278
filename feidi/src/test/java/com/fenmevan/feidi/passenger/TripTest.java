/*
 * Robolectric tests that drive the passenger trip screens against a stubbed backend. Each test
 * places a car with car(), makes an order with sent(), opens the detail activity from a route
 * intent, then polls with until() for shown text, map polylines and markers, the visible fragment
 * or the started intents. Fields on routes (driverStep, evaluateTags, destinationChanges) are set
 * before the screen opens and shape what the stubbed routes answer. The first test raises
 * driverStep and starts the order channel partway through, so the screen moves from pick-up to
 * trip to fare.
 */
package com.fenmevan.feidi.passenger;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.amap.api.maps.AMap;
import com.fenmevan.map_lib.view.HostMapWidget;
import com.fenmevan.morelib.mvp.ui.activity.SOSActivityActivity;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.ui.activity.RentOrderDetailActivity;
import com.fenmevan.orderlib.mvp.ui.activity.TaxiOrderDetailActivity;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderCancelFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderEvaluateFragment;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderInfoFragment;
import com.fenmevan.paylib.mvp.ui.activity.TaxiPayActivity;
import com.fenmevan.provider.viewProvider.FullyGridView;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiOrderRoutes;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip screen: the car coming and driving, the state followed, the bottom part chosen by state. */
public class TripTest extends OrderTests {

    /**
     * Registers the order id with appOrder before the taxi detail route intent is built and opened
     * with that id.
     */
    private TaxiOrderDetailActivity openTrip(FeidiBackend.Order order) {
        appOrder(order.id);
        return open(TaxiOrderDetailActivity.class, navigate(caller(), "/order/TaxiOrderDetailActivity", order.id));
    }

    /**
     * Picks the first fragment in the manager's list that is not hidden. It is null when none is
     * added or all are hidden, which makes the instanceof checks in the tests false.
     */
    private static Fragment shown(FragmentActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> !f.isHidden()).findFirst().orElse(null);
    }

    @Test
    public void theCarComesAndTheTripIsFollowedToItsFare() throws Exception {
        car("31", "1", HOME_LAT + 0.003, HOME_LNG);
        // The car starts 0.003 north of home. The pick-up wait below accepts a marker only
        // strictly between 0.0005 and 0.0025 north, so the car must have moved but not yet reached
        // the pick-up.
        routes.driverStep = 200;
        TaxiOrderDetailActivity trip = openTrip(sent(1, 0));
        // The map is fetched once, and every later poll reads its polylines and markers.
        AMap map = ((HostMapWidget) trip.findViewById(R.id.mapview)).getMap();
        // the driver's card, the route to the pick-up, the car on its way and the time it takes
        until(() -> shows(trip, "等待接驾") && shows(trip, "李师傅") && shows(trip, "川 A12345") && !map.getPolylines().isEmpty()
                && map.getMarkers().stream().anyMatch(m -> m.getPosition().latitude > HOME_LAT + 0.0005 && m.getPosition().latitude < HOME_LAT + 0.0025));
        until(() -> shows(trip, "距上车地点") && shows(trip, "分钟"));
        // the driver arrives, the passenger boards, the trip ends and is billed
        routes.driverStep = 3000;
        // The channel starts only after driverStep is raised, so the state messages it brings
        // carry the trip through to its end.
        startOrderChannel();
        until(() -> shows(trip, "行程中"));
        // while travelling: the alarm and sharing the trip
        tap(trip.findViewById(R.id.ll_sos_trans));
        // getNextStartedActivity consumes the intent, so the share check below sees only starts
        // made after it.
        Intent sos = shadowOf(trip).getNextStartedActivity();
        assertEquals(SOSActivityActivity.class.getName(), sos.getComponent().getClassName());
        assertEquals("李师傅", sos.getStringExtra("driverName"));
        settle();
        tap(trip.findViewById(R.id.ll_share_order_trans));
        until(() -> shadowOf(trip).peekNextStartedActivity() != null);
        // The share is started as a chooser, and the intent carrying the text is nested under
        // EXTRA_INTENT. peek above waits without consuming it.
        Intent share = shadowOf(trip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/share?order_id="));
        until(() -> shows(trip, "订单完成") && shows(trip, "去支付"));
        tap(trip.findViewById(R.id.tv_do_next));
        Intent pay = shadowOf(trip).getNextStartedActivity();
        assertEquals(TaxiPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen must get the same order_id the detail screen was opened with.
        assertEquals(trip.getIntent().getStringExtra("order_id"), pay.getStringExtra("order_id"));
    }

    @Test
    public void theStateChoosesTheBottomPartAndARatingIsKept() throws Exception {
        car("32", "1", HOME_LAT, HOME_LNG);
        // The two comma-separated tags are the ones the grid must show once four stars are set
        // below.
        routes.evaluateTags[3] = "准时,礼貌";
        FeidiBackend.Order cancelled = sent(1, 0);
        cancelled.tcerId = 32;
        cancelled.state = 99;
        assertTrue(shown(openTrip(cancelled)) instanceof OrderCancelFragment);

        FeidiBackend.Order done = sent(1, 0);
        done.tcerId = 32;
        done.state = 100;
        done.pay = 23.5;
        done.payMode = 1;
        TaxiOrderDetailActivity trip = openTrip(done);
        until(() -> shown(trip) instanceof OrderInfoFragment && shows(trip, "去评价") && shows(trip, "23.5"));
        // Calls made while opening are counted first, so the wait after the tap needs a fresh
        // /getEvaluate call.
        long asked = calls("/getEvaluate");
        tap(trip.findViewById(R.id.tv_do_next));
        // the tags of each number of stars come from the server
        until(() -> shown(trip) instanceof OrderEvaluateFragment && calls("/getEvaluate") > asked);
        settle();
        // four stars, one of their tags, a word, sent
        RatingBar stars = trip.findViewById(R.id.rb_evaluate_star);
        stars.setRating(4);
        // setRating alone reports fromUser as false, so the listener is called directly with true,
        // as a touch would.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        FullyGridView tags = trip.findViewById(R.id.grid);
        until(() -> tags.getCount() == 2);
        // The first tag is clicked, which is why tcerBz must equal the first seeded tag.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        ((EditText) trip.findViewById(R.id.et_content)).setText("车很干净");
        tap(trip.findViewById(R.id.btn_submit));
        // The wait reads the backend order's score, so it passes only after the submission has
        // reached the stub.
        until(() -> done.tcerScore == 4 && shown(trip) instanceof OrderInfoFragment && shows(trip, "查看评价"));
        assertEquals("准时", done.tcerBz);
        assertEquals("车很干净", done.customBz);
    }

    @Test
    public void theRentTripTakesTheNewDestinationThePassengerAgreesTo() throws Exception {
        car("33", "5", HOME_LAT, HOME_LNG);
        FeidiBackend.Order order = sent(8, 1);
        appOrder(order.id);
        FeidiOrderRoutes.DestinationChange change = new FeidiOrderRoutes.DestinationChange();
        change.addr = "太古里";
        change.lat = 30.6550;
        change.lng = 104.0830;
        // The change is keyed by this order's id and seeded before the rent screen opens.
        routes.destinationChanges.put(order.id, change);
        RentOrderDetailActivity rent = open(RentOrderDetailActivity.class, navigate(caller(), "/order/RentOrderDetailActivity", order.id));
        // the loading dialog comes first; then the driver's new destination, to agree to
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "太古里".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AMap map = ((HostMapWidget) rent.findViewById(R.id.mapview)).getMap();
        // Passes only once the backend order holds the new address and a marker sits within 1e-6
        // degrees of the new coordinates.
        until(() -> "太古里".equals(order.endAddr) && map.getMarkers().stream()
                .anyMatch(m -> Math.abs(m.getPosition().latitude - 30.6550) < 1e-6 && Math.abs(m.getPosition().longitude - 104.0830) < 1e-6));
    }
}
