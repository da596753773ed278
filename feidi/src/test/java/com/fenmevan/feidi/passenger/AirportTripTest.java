/*
 * Drives the airport screen against the stub backend. Each test seeds a flight or a station, opens
 * the screen from the main screen's tab, and fills it by clicks, dialog picks and picker screens.
 * It then checks what is shown, what the price detail receives and what reaches dispatch. The
 * seeded entries are cleared in finally, so a failed assertion does not leave them behind for
 * other tests.
 */
package com.fenmevan.feidi.passenger;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.AirPortTripActivity;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiMainRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The airport tab's trips: a pick-up found by its flight, priced by car class and sent; a drop-off at a station. */
public class AirportTripTest extends MainScreenCase {

    @Test
    public void pickUpByFlightNumberIsPricedByCarClassAndSent() throws Exception {
        // Tomorrow at 10:00, with seconds and milliseconds kept from now; the flight's date and
        // arrival strings are formatted from this value.
        Calendar landing = Calendar.getInstance();
        landing.add(Calendar.DAY_OF_MONTH, 1);
        landing.set(Calendar.HOUR_OF_DAY, 10);
        landing.set(Calendar.MINUTE, 0);
        FeidiMainRoutes.Flight flight = new FeidiMainRoutes.Flight();
        flight.number = "3U8888";
        flight.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(landing.getTime());
        flight.arrival = flight.date + " 10:00";
        flight.airport = "双流国际机场T2";
        flight.cityId = "028";
        flight.from = "北京";
        flight.to = "成都";
        flight.lat = 30.5785;
        flight.lng = 103.9471;
        backend.main.flights.add(flight);
        try {
            logIn();
            MainActivity activity = openMain();
            openTab("接送机");
            // started returns the intent the main screen fired, and building the activity from it
            // gives the trip screen the same extras.
            Intent open = started(activity, AirPortTripActivity.class.getName());
            ActivityController<AirPortTripActivity> trip = Robolectric.buildActivity(AirPortTripActivity.class, open).setup();
            AirPortTripActivity screen = trip.get();
            View root = screen.getWindow().getDecorView();
            click(screen, R.id.rad_meetap);
            ((EditText) screen.findViewById(R.id.et_planenum)).setText("3u8888");
            click(screen, R.id.rl_planedate);
            pickTime(landing.getTimeInMillis());
            // The number is typed in lower case against the stored 3U8888, so the start address
            // fills only if the lookup ignores case and the backend's reply has arrived.
            waitFor(() -> "双流国际机场T2".equals(text(root, R.id.txt_start_addr)));

            // the car comes 30 minutes after landing
            click(screen, R.id.rl_usecar);
            // Item index 2 of the latest dialog; the assertion below ties it to the 30-minute
            // choice.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
            settle();
            assertEquals("航班落地后30分钟用车", text(root, R.id.txt_usecartime));

            click(screen, R.id.rl_input_endaddr);
            pickPlace(screen, "春熙路");
            waitFor(() -> text(root, R.id.try_price).length() > 0 && screen.findViewById(R.id.send_order).isEnabled());
            // The economy price is read first, so the wait after switching class can compare
            // against this number.
            double economy = Double.parseDouble(text(root, R.id.try_price));
            click(screen, R.id.rad_comfort);
            waitFor(() -> Double.parseDouble(text(root, R.id.try_price)) > economy);
            // the price's detail is for the route from the flight's airport
            click(screen, R.id.try_price_bottom);
            Intent detail = started(screen, GalleryPriceActivity.class.getName());
            // The latitude is compared with a 1e-6 tolerance; 30.5785 is the seeded flight's, so
            // the detail must start at the airport.
            assertEquals(flight.lat, detail.getDoubleExtra("start_lat", 0), 1e-6);
            assertEquals("028", detail.getStringExtra("citycode"));

            click(screen, R.id.send_order);
            FeidiBackend.Order sent = sentToDispatch(screen);
            assertEquals(6, sent.orderType);
            assertEquals("双流国际机场T2", sent.startAddr);
            assertEquals(1, sent.carType);
            // Landing at 10:00 plus the chosen 30 minutes gives 10:30; substring(0, 16) keeps
            // yyyy-MM-dd HH:mm and drops any seconds.
            assertEquals(flight.date + " 10:30", sent.useTime.substring(0, 16));
            // Takes the activity through teardown, so it does not outlive the test.
            trip.pause().stop().destroy();
        } finally {
            backend.main.flights.clear();
        }
    }

    @Test
    public void dropOffIsAtOneOfTheCitysAirportStations() throws Exception {
        FeidiMainRoutes.Place station = new FeidiMainRoutes.Place("双流国际机场T1", "", "028", 30.5803, 103.9550);
        station.type = "1";
        backend.main.stations.add(station);
        try {
            MainActivity activity = openMain();
            openTab("接送机");
            Intent open = started(activity, AirPortTripActivity.class.getName());
            ActivityController<AirPortTripActivity> trip = Robolectric.buildActivity(AirPortTripActivity.class, open).setup();
            AirPortTripActivity screen = trip.get();
            click(screen, R.id.rad_toap);
            // from where the passenger is
            assertTrue(text(screen.getWindow().getDecorView(), R.id.txt_start_addr).contains("人民南路一段86号"));
            click(screen, R.id.rl_input_endaddr);
            Intent stations = started(screen, SelectAddressActivity.class.getName());
            ActivityController<SelectAddressActivity> picker = Robolectric.buildActivity(SelectAddressActivity.class, stations).setup();
            android.widget.ListView list = picker.get().findViewById(R.id.lv_address_history);
            // Waits for exactly one row, the seeded station, which is then clicked at position 0.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            list.performItemClick(null, 0, 0);
            // Hands the picker's result back to the trip screen, which should then show the chosen
            // station as its end address.
            returnResult(screen, stations, picker);
            assertEquals("双流国际机场T1", text(screen.getWindow().getDecorView(), R.id.txt_end_addr));
            trip.pause().stop().destroy();
        } finally {
            backend.main.stations.clear();
        }
    }
}
