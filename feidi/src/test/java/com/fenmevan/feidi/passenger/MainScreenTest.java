/*
 * Robolectric tests that drive the main screen end to end against the stub backend, using the
 * helpers of MainScreenCase. Each test seeds the backend (pick-up points, cars, orders, ads, the
 * latest release), opens the screen with openMain, then acts through clicks, touches and key
 * events. It checks the intent each action started, the dialogs shown and what the backend
 * received. Because the backend is static and shared by every test in the class, each test that
 * adds data removes it in a finally block. The static helpers at the end build orders and ads,
 * drag the map, read map labels and find tabs.
 */
package com.fenmevan.feidi.passenger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.AirPortTripActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MsgActivity;
import com.fenmevan.main_lib.mvp.ui.activity.UserInfoActivity;
import com.fenmevan.main_lib.mvp.ui.fragment.MeetAirportFragment;
import com.fenmevan.main_lib.mvp.ui.fragment.RentFragment;
import com.fenmevan.main_lib.mvp.ui.fragment.TaxiFragment;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.serviceProvider.CheckUpdateService;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;

import unnamed.AppConfig;
import unnamed.LocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: the map and its pick-up pin, the cars, the tabs, the drawer and the checks it makes. */
public class MainScreenTest extends MainScreenCase {
    /**
     * The drag target, a little south-west of the seeded pick-up point (30.6578, 104.0806), so the
     * pin must snap to that point rather than stay here.
     */
    private static final LatLng CHUNXI = new LatLng(30.6570, 104.0800);

    @Test
    public void pinDraggedToAStreetTakesItsPickUpPointAndTheCarsThereMove() throws Exception {
        // A pick-up point the backend offers in city 028; it and the car below are removed in
        // finally so later tests do not see them.
        FeidiBackend.Point point = new FeidiBackend.Point();
        point.title = "春熙路北口";
        point.address = "锦江区春熙路";
        point.cityId = "028";
        point.lat = 30.6578;
        point.lng = 104.0806;
        backend.points.add(point);
        FeidiBackend.Car car = new FeidiBackend.Car();
        // The id "9" is the number the marker utility is later queried with, as
        // getDriverPosition(9).
        car.id = "9";
        car.deviceType = "5";
        car.carType = "4";
        car.lat = 30.6560;
        car.lng = 104.0790;
        backend.cars.add(car);
        try {
            MainActivity activity = openMain();
            drag(activity, CHUNXI);
            waitFor(() -> "春熙路北口".equals(startAddress().getText().toString()));
            // the point's mark is on the map, and the pin is where the passenger is picked up
            assertTrue(labelsOnMap(activity.getMap()).contains("春熙路北口"));
            // The pin's tag holds the point's latitude 30.6578, not the dragged 30.6570, which
            // proves it snapped to the point.
            assertEquals(30.6578, ((BaseGeoPointLable) startAddress().getTag()).getLat(), 1e-6);
            // the car nearby is shown, and moves where it drives
            waitFor(() -> near(activity.smoothMoveMarkerUtilsLazy.get().getDriverPosition(9), 30.6560, 104.0790));
            // Changing the car in the shared backend is enough: the screen's next fetch moves the
            // marker, and the 1e-5 tolerance of near tells 30.6560 from 30.6566 apart.
            car.lat = 30.6566;
            waitFor(() -> near(activity.smoothMoveMarkerUtilsLazy.get().getDriverPosition(9), 30.6566, 104.0790));
        } finally {
            backend.points.remove(point);
            backend.cars.remove(car);
        }
    }

    @Test
    public void tabsSwitchTheTaxiRideHailingAndAirportForms() throws Exception {
        MainActivity activity = openMain();
        // No tab has been clicked yet, so this is the form the screen opens with.
        assertTrue(shownForm() instanceof RentFragment);
        tab(activity, "出租车").performClick();
        waitFor(() -> shownForm() instanceof TaxiFragment);
        tab(activity, "接送机").performClick();
        waitFor(() -> shownForm() instanceof MeetAirportFragment);
        // Besides showing its form, the airport tab starts AirPortTripActivity; started consumes
        // that intent so the next check starts clean.
        started(activity, AirPortTripActivity.class.getName());
        tab(activity, "网约车").performClick();
        waitFor(() -> shownForm() instanceof RentFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawerFirst() throws Exception {
        // a new device: the app has not located it yet when it starts
        ReflectionHelpers.setField(LocationManager.getInstance(), "last", null);
        logIn();
        MainActivity activity = openMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // With a passenger logged in, the menu button opens the drawer; contrast the new user
        // below, where it routes to login.
        click(activity, R.id.left_btn);
        // the host draws no frames: the drawer's slide is stepped as drawing would
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        assertEquals(passenger.name, ((TextView) activity.findViewById(R.id.tv_slide_menu_user_name)).getText().toString());
        // back closes the drawer, and the screen stays
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the down and the up event are sent, as a real key press would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
        // Still not finishing means back was consumed by closing the drawer, not by the activity.
        assertFalse(activity.isFinishing());

        click(activity, R.id.tv_slide_menu_order);
        // Each click is followed by nextScreen, which takes the intent it started, so the
        // following check sees only the next screen.
        OtherScreens.assertRoute("/order/MyOrdersActivity", nextScreen(activity));
        click(activity, R.id.tv_slide_menu_recharge);
        Intent wallet = nextScreen(activity);
        OtherScreens.assertRoute("/wallet/MyWalletActivity", wallet);
        // top-ups are open in the city the device is in
        assertTrue(LoginTest.open(wallet).findViewById(com.fenmevan.mywallet.R.id.rl_recharge).isShown());
        click(activity, R.id.tv_slide_menu_more);
        Intent more = nextScreen(activity);
        OtherScreens.assertRoute("/more/MoreActivity", more);
        // The "set" extra carries city ids; "028" is the city seeded for the device's location.
        assertTrue(((HashSet<?>) more.getSerializableExtra("set")).contains("028"));
        click(activity, R.id.tv_slide_menu_msg);
        started(activity, MsgActivity.class.getName());
        click(activity, R.id.tv_slide_menu_user_name);
        started(activity, UserInfoActivity.class.getName());
        click(activity, R.id.tv_slide_menu_friend);
        Intent friend = started(activity, WebActivity.class.getName());
        assertEquals(AppConfig.shareInvitationUrl, friend.getStringExtra("url"));
    }

    @Test
    public void menuOfANewUserOpensTheLoginInsteadOfTheDrawer() throws Exception {
        MainActivity activity = openMain();
        // No logIn here, so the session has no user.
        click(activity, R.id.left_btn);
        OtherScreens.assertRoute("/loginregist/InputMobileActivity", nextScreen(activity));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void unfinishedOrdersOpenTheirScreens() throws Exception {
        logIn();
        // State 0 with type 1 makes the screen jump straight to the dispatch screen for this
        // order.
        FeidiBackend.Order waiting = order("F100", 0, 1);
        backend.orders.put(waiting.id, waiting);
        MainActivity activity = openMain();
        Intent dispatch = nextScreen(activity);
        OtherScreens.assertRoute("/order/DispatchActivity", dispatch);
        assertEquals("F100", dispatch.getStringExtra("order_id"));
        // The first activity is torn down before openMain builds a fresh one, which replaces the
        // main field.
        main.pause().stop().destroy();

        // an order on its way is offered, and opens its trip
        waiting.state = 2;
        // Mutating the stored order changes what the backend returns; with state 2 and type 8 the
        // screen asks first, and button1 is the dialog's positive button.
        waiting.orderType = 8;
        activity = openMain();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent trip = nextScreen(activity);
        OtherScreens.assertRoute("/order/RentOrderDetailActivity", trip);
        assertEquals("F100", trip.getStringExtra("order_id"));
    }

    @Test
    public void newerReleaseIsOfferedAndAnEmulatorAndACloningAppsProcessAreReported() throws Exception {
        // a process whose command line names the cloning app's "lss" (a shell waiting for a line)
        Process cloner = new ProcessBuilder("sh", "-c", "read line", "lss").start();
        // once it has become the shell (the JDK's spawn helper comes first)
        java.nio.file.Path cmdline = java.nio.file.Paths.get("/proc/" + cloner.pid() + "/cmdline");
        // Polls up to 100 times at 20 ms, about 2 s, until /proc shows the shell's own command
        // line.
        for (int i = 0; i < 100 && !new String(java.nio.file.Files.readAllBytes(cmdline)).contains("lss"); i++) Thread.sleep(20);
        // Setting this is what makes the backend report a newer release.
        backend.latestVersionCode = 20211211;
        backend.latestVersionName = "3.0";
        backend.latestUrl = "http://" + backend.host() + "/files/app.apk";
        // The fingerprint starts with "generic", the case the test expects to be logged as
        // simulator_start "1".
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:15");
        try {
            logIn();
            MainActivity activity = openMain();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent download = nextScreen(activity);
            // The positive button starts an intent whose data is the download URL.
            assertEquals(backend.latestUrl, download.getDataString());
            // the update check service, asked for, says when nothing is newer
            backend.latestVersionCode = 0;
            ARouter.getInstance().navigation(CheckUpdateService.class).checkUpdate(activity);
            waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            // The detection report arrives asynchronously, so the test waits for it before reading
            // the first entry.
            waitFor(() -> !backend.main.detectionLogs.isEmpty());
            assertEquals("1", backend.main.detectionLogs.get(0).get("simulator_start"));
            assertEquals("1", backend.main.detectionLogs.get(0).get("more_start"));
            assertEquals("" + passenger.id, backend.main.detectionLogs.get(0).get("obj_id"));
        } finally {
            // Kills the shell and resets the shared release and log state even when an assertion
            // fails.
            cloner.destroy();
            backend.latestVersionCode = 0;
            backend.main.detectionLogs.clear();
        }
    }

    @Test
    public void cityAdsShowInTheTitleAndTheDrawerAndOpenTheirPages() throws Exception {
        // Position "1" is the title-bar list and "3" the drawer card, as the test's checks use
        // them.
        FeidiBackend.Ad title = ad("1", "周末特惠", "week.html");
        FeidiBackend.Ad card = ad("3", "会员卡", "card.html");
        try {
            logIn();
            MainActivity activity = openMain();
            // The title button is only shown once the city's ads have loaded.
            waitFor(() -> activity.findViewById(R.id.right_btn_2).isShown());
            click(activity, R.id.right_btn_2);
            AlertDialog ads = (AlertDialog) ShadowDialog.getLatestDialog();
            // Item 0 is the title ad, the only one at position "1".
            shadowOf(ads).clickOnItem(0);
            Intent page = nextScreen(activity);
            assertEquals(title.url, page.getStringExtra("url"));
            // the drawer's card
            waitFor(() -> activity.findViewById(R.id.ll_img).getVisibility() == View.VISIBLE);
            click(activity, R.id.img_card);
            assertEquals(card.url, nextScreen(activity).getStringExtra("url"));
        } finally {
            backend.ads.remove(title);
            backend.ads.remove(card);
        }
    }

    /**
     * Adds the ad to the shared backend at once; the caller removes it in finally.
     */
    private static FeidiBackend.Ad ad(String position, String title, String page) {
        FeidiBackend.Ad ad = new FeidiBackend.Ad();
        ad.cityId = "028";
        ad.posType = position;
        ad.title = title;
        ad.url = "http://" + backend.host() + "/files/" + page;
        ad.picture = "ad.png";
        backend.ads.add(ad);
        return ad;
    }

    /**
     * Reads passenger.id, so logIn must run before it.
     */
    static FeidiBackend.Order order(String id, int state, int type) {
        FeidiBackend.Order order = new FeidiBackend.Order();
        order.id = id;
        order.ycerId = passenger.id;
        order.state = state;
        order.orderType = type;
        order.startAddr = "天府广场";
        order.endAddr = "春熙路";
        return order;
    }

    /** A finger drag that brings the point under the pin. */
    static void drag(MainActivity activity, LatLng to) {
        View map = activity.findViewById(R.id.amapview);
        // The touch starts at the target's screen location and moves in ten steps of 20 ms to the
        // view's centre, where the pin sits. For example, with the target at (100, 500) and the
        // centre at (540, 960), step 5 is at (320, 730).
        Point from = activity.getMap().getProjection().toScreenLocation(to);
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int i = 1; i <= 10; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    from.x + (cx - from.x) * i / 10, from.y + (cy - from.y) * i / 10, 0));
        }
        // Lifting at the centre at t + 220 ends the drag so the map settles with the target under
        // the pin.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, cx, cy, 0));
    }

    static HashSet<String> labelsOnMap(AMap map) {
        HashSet<String> labels = new HashSet<>();
        for (Marker marker : map.getMarkers()) {
            // Only markers carrying a Bundle with a "data" label count; other markers, such as
            // cars, are skipped.
            if (marker.getObject() instanceof Bundle) {
                labels.add(((BaseGeoPointLable) ((Bundle) marker.getObject()).getSerializable("data")).getName());
            }
        }
        return labels;
    }

    static boolean near(LatLng at, double lat, double lng) {
        // Null means no marker yet; both coordinates must be within 1e-5 degrees.
        return at != null && Math.abs(at.latitude - lat) < 1e-5 && Math.abs(at.longitude - lng) < 1e-5;
    }

    static View tab(MainActivity activity, String title) {
        ViewGroup bar = activity.findViewById(R.id.nav_bar);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        bar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view on the bar may carry the title, so a missing or duplicated tab fails
        // here.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
