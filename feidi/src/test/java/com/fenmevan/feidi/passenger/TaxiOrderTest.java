/*
 * Drives the taxi tab of the main screen against the backend's order tables. Each screen the form
 * opens, such as the rider details or the driver note, is fetched with started, built under
 * Robolectric and its result handed back with returnResult, after which the form's labels are
 * checked. A sent order is read back through sentToDispatch and its fields compared. The second
 * test logs in from the drawer, runs the order service the app starts, and follows an order from
 * dispatch to the bill with changed dispatch and driver timings. The third checks that the form
 * refuses an order without a destination or booked too soon, and that its SOS button opens the SOS
 * route.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.AccessibleCommActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.OrderTipActivity;
import com.fenmevan.main_lib.service.CoreService;
import com.fenmevan.orderlib.mvp.ui.activity.TaxiOrderDetailActivity;
import com.fenmevan.main_lib.mvp.ui.activity.TransferPassengerActivity;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiLoginRoutes;
import com.talrivan.stubs.feidi.FeidiOrderRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The taxi form: a booked taxi for another passenger with a note, sent; and the rules it keeps. */
public class TaxiOrderTest extends MainScreenCase {

    @Test
    public void bookedTaxiForAnotherPassengerWithANoteIsSentAndOpensTheDispatch() throws Exception {
        // This is the only phrase, so the note screen's grid is expected to hold exactly one item,
        // the one picked below.
        backend.main.phrases.add("有行李");
        logIn();
        MainActivity activity = openMain();
        View form = openTab("出租车").getView();
        click(form.findViewById(R.id.tv_end_addr));
        pickPlace(activity, "春熙路");
        waitFor(() -> "春熙路".equals(text(form, R.id.tv_end_addr)));

        click(form.findViewById(R.id.rb_future));
        click(form.findViewById(R.id.ll_choose_time_layout));
        // Two hours ahead is now + 7,200,000 ms, well past the half-hour minimum checked in the
        // last test.
        long at = System.currentTimeMillis() + 2 * 3600 * 1000;
        pickTime(at);

        // someone else rides: their name and number come back to the form
        click(form.findViewById(R.id.tv_other_customer));
        Intent open = started(activity, TransferPassengerActivity.class.getName());
        ActivityController<TransferPassengerActivity> riders = Robolectric.buildActivity(TransferPassengerActivity.class, open).setup();
        ((EditText) riders.get().findViewById(R.id.et_name)).setText("韩梅梅");
        ((EditText) riders.get().findViewById(R.id.et_phonenum)).setText("13900139000");
        // right_text_btn confirms the rider screen.
        click(riders.get(), R.id.right_text_btn);
        returnResult(activity, open, riders);
        assertEquals("韩梅梅", text(form, R.id.tv_other_customer));

        // a note for the driver from the preset phrases
        click(form.findViewById(R.id.tv_communication));
        open = started(activity, AccessibleCommActivity.class.getName());
        ActivityController<AccessibleCommActivity> note = Robolectric.buildActivity(AccessibleCommActivity.class, open).setup();
        GridView phrases = note.get().findViewById(R.id.gridView);
        waitFor(() -> phrases.getAdapter() != null && phrases.getAdapter().getCount() == 1);
        phrases.performItemClick(null, 0, 0);
        click(note.get(), R.id.tv_submit);
        returnResult(activity, open, note);
        assertEquals("有行李", text(form, R.id.tv_communication));

        // for someone else, the order is confirmed first
        click(form.findViewById(R.id.btn_sendorder));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the other rider as name, a space, then number.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("韩梅梅 13900139000"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FeidiBackend.Order sent = sentToDispatch(activity);
        assertEquals(2, sent.orderType);
        assertEquals("13900139000", sent.ycerMobile);
        assertEquals("有行李", sent.passengerWords);
        assertEquals("春熙路", sent.endAddr);
        // Only the first 16 characters of useTime are compared, the length of yyyy-MM-dd HH:mm, so
        // any seconds it carries are ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(at)),
                sent.useTime.substring(0, 16));
        backend.main.phrases.clear();
    }

    @Test
    public void aPassengerWhoLogsInFromTheDrawerSeesTheirTaxiComeTheTripAndTheBill() throws Exception {
        FeidiOrderRoutes routes = backend.orderRoutes;
        // The routes' own timings are kept here and put back in finally.
        long delay = routes.dispatchDelay;
        double step = routes.driverStep;
        // a car takes the order after the app's order channel has seen it wait
        routes.dispatchDelay = 4000;
        routes.driverStep = 3000;
        FeidiBackend.Car car = new FeidiBackend.Car();
        car.id = "41";
        car.deviceType = "1";
        // The car is placed 0.003 degrees of latitude north of SQUARE, roughly 330 m.
        car.lat = SQUARE.getLatitude() + 0.003;
        car.lng = SQUARE.getLongitude();
        backend.cars.add(car);
        FeidiOrderRoutes.Driver driver = new FeidiOrderRoutes.Driver();
        driver.name = "王师傅";
        driver.carNum = "川A54321";
        // The driver is keyed by the car's id, so the trip screen can show this name once the car
        // takes the order.
        routes.drivers.put(car.id, driver);
        // The account is created beforehand; the test then logs in with an SMS code.
        FeidiLoginRoutes.Passenger rider = LoginTest.registered("13800004444", "abc12345");
        ServiceController<CoreService> channel = null;
        try {
            MainActivity activity = openMain();
            tap(activity.findViewById(R.id.left_btn));
            // The chain opens the login screen started from the drawer, asks for a code for this
            // number, then opens the code screen.
            Activity sms = LoginTest.open(LoginTest.askCode(LoginTest.open(LoginTest.started(activity)), "13800004444", true));
            LoginTest.typeCode(sms, backend.login.codeSentTo("13800004444"));
            // The code screen finishing marks the end of the login.
            LoginTest.until(sms::isFinishing);
            // the session begins: the app starts its order channel, which the host runs
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
            // Robolectric only records a started service, so the test builds and starts
            // CoreService itself, with flags 0 and start id 1.
            channel = Robolectric.buildService(CoreService.class, started).create().startCommand(0, 1);

            View form = openTab("出租车").getView();
            click(form.findViewById(R.id.tv_end_addr));
            pickPlace(activity, "春熙路");
            waitFor(() -> "春熙路".equals(text(form, R.id.tv_end_addr)));
            click(form.findViewById(R.id.btn_sendorder));
            FeidiBackend.Order sent = sentToDispatch(activity);
            assertEquals(rider.id, sent.ycerId);
            // the car takes it: the app opens its trip by itself, which follows the driver to the bill
            Intent[] tip = new Intent[1];
            OrderTests.until(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Started intents for other screens are taken off the queue and dropped while
                // looking for OrderTipActivity.
                if (next != null && OrderTipActivity.class.getName().equals(next.getComponent().getClassName())) tip[0] = next;
                return tip[0] != null;
            });
            // OrderTipActivity is built only to read the next intent it starts, which must open
            // the trip screen.
            Intent trip = shadowOf(Robolectric.buildActivity(OrderTipActivity.class, tip[0]).setup().get()).getNextStartedActivity();
            assertEquals(TaxiOrderDetailActivity.class.getName(), trip.getComponent().getClassName());
            TaxiOrderDetailActivity screen = Robolectric.buildActivity(TaxiOrderDetailActivity.class, trip).setup().get();
            waitFor(() -> OrderTests.shows(screen, "王师傅"));
            OrderTests.until(() -> OrderTests.shows(screen, "订单完成") && OrderTests.shows(screen, "去支付"));
            screen.finish();
        } finally {
            // The service is destroyed only if it was built; the timings, car and driver are then
            // restored whether the test passed or not.
            if (channel != null) channel.destroy();
            routes.dispatchDelay = delay;
            routes.driverStep = step;
            backend.cars.remove(car);
            routes.drivers.remove(car.id);
        }
    }

    @Test
    public void anOrderNeedsADestinationAndABookingHalfAnHourAhead() throws Exception {
        logIn();
        MainActivity activity = openMain();
        View form = openTab("出租车").getView();
        click(form.findViewById(R.id.btn_sendorder));
        assertTrue("no destination, no order", backend.orders.isEmpty());
        // Neither an order in the backend nor a started screen: the tap without a destination does
        // nothing visible here.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(form.findViewById(R.id.tv_end_addr));
        pickPlace(activity, "春熙路");
        click(form.findViewById(R.id.rb_future));
        click(form.findViewById(R.id.ll_choose_time_layout));
        // Ten minutes ahead is under the half-hour minimum, so the send must be refused with the
        // main_half_an_hour toast.
        pickTime(System.currentTimeMillis() + 10 * 60 * 1000);
        Thread.sleep(2100); // the send button takes one tap in two seconds
        click(form.findViewById(R.id.btn_sendorder));
        // settle lets the toast be posted before it is read.
        settle();
        assertEquals(activity.getString(R.string.main_half_an_hour), ShadowToast.getTextOfLatestToast());
        assertTrue("too soon, no order", backend.orders.isEmpty());

        // SOS is at hand on the form
        click(form.findViewById(R.id.ib_sos));
        // The SOS screen is checked by its route path rather than by a class.
        OtherScreens.assertRoute("/more/SOSActivityActivity", nextScreen(activity));
    }
}
