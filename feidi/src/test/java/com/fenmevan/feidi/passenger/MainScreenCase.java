package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiLoginRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import java.util.function.BooleanSupplier;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a new user reaches it: the device in Chengdu, on 天府广场, where every order
 * service is open; a passenger the tests log in as the app's login leaves the session.
 */
public abstract class MainScreenCase extends AppTest {
    protected static final LatLonPoint SQUARE = new LatLonPoint(30.6574, 104.0658);
    protected static FeidiLoginRoutes.Passenger passenger;
    protected ActivityController<MainActivity> main;

    @BeforeClass
    public static void placesAndDevice() {
        if (backend.carInfos.size() > 0) return;
        backend.city("028").services.addAll(java.util.List.of("transfer", "economy", "comfortable", "access", "recharge"));
        Places.add(new Places.Place("天府广场", "人民南路一段86号", "成都市", "028", "青羊区", "510105", SQUARE));
        Places.add(new Places.Place("春熙路", "锦江区春熙路", "成都市", "028", "锦江区", "510104", new LatLonPoint(30.6570, 104.0800)));
        Places.add(new Places.Place("成都东站", "成华区邛崃山路333号", "成都市", "028", "成华区", "510108", new LatLonPoint(30.6290, 104.1420)));
        Places.add(new Places.Place("宽窄巷子", "青羊区长顺街附近", "成都市", "028", "青羊区", "510105", new LatLonPoint(30.6637, 104.0555)));
        // the config's car types, by position: taxi, accessible, economy, comfortable, business, luxurious
        String[][] cars = {{"1", "出租车"}, {"0", "无障碍车"}, {"4", "大众朗逸"}, {"1", "丰田凯美瑞"}, {"2", "别克GL8"}, {"3", "奔驰E级"}};
        backend.files.put("car.png", android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        for (int i = 0; i < cars.length; i++) {
            FeidiBackend.CarInfo info = new FeidiBackend.CarInfo();
            info.id = "" + i;
            info.type = cars[i][0];
            info.carModels = cars[i][1];
            info.icon = "car.png";
            backend.carInfos.add(info);
        }
    }

    /** A passenger logged in, as the app's login leaves the session. */
    protected static void logIn() {
        passenger = LoginTest.loggedIn("13800138000", null);
        passenger.name = "李雷";
    }

    @Before
    public void newDevice() {
        OtherScreens.standIn();
        // the session's preferences are this test's application's, as on a newly installed app
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        backend.orders.clear();
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(SQUARE.getLatitude());
        here.setLongitude(SQUARE.getLongitude());
        AMapLocationClient.setLocation(here);
    }

    @After
    public void closeAndLogOut() {
        if (main != null) main.pause().stop().destroy();
        UserSession.getInstance().clearUser();
    }

    /** From the launcher through the splash to the main screen, until its pick-up address is found. */
    protected MainActivity openMain() throws Exception {
        Intent next = nextScreen(launchSplash());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> startAddress() != null && startAddress().getTag() != null);
        return main.get();
    }

    protected android.widget.TextView startAddress() {
        return main.get().findViewById(R.id.tv_start_addr);
    }

    /** The tab's form shown in the main screen. */
    protected Fragment form() {
        return ((FragmentActivity) main.get()).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) settle();
        assertTrue("the screen got there", done.getAsBoolean());
    }

    /** The activity the screen started next, which must be of the class named. */
    protected static Intent started(Activity from, String className) throws InterruptedException {
        Intent next = nextScreen(from);
        assertEquals(className, next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The form of the tab with that title, once shown. */
    protected Fragment openTab(String title) throws InterruptedException {
        MainScreenTest.tab(main.get(), title).performClick();
        waitFor(() -> shownForm() != null && shownForm().getView() != null && title.equals(tabTitle(shownForm())));
        return shownForm();
    }

    private static String tabTitle(Fragment form) {
        String name = form.getClass().getSimpleName();
        return name.startsWith("Taxi") ? "出租车" : name.startsWith("Rent") ? "网约车" : "接送机";
    }

    protected Fragment shownForm() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** Runs the address picker the screen opened: the place's name typed, the first place found taken and handed back. */
    protected static void pickPlace(Activity from, String name) throws InterruptedException {
        Intent open = started(from, SelectAddressActivity.class.getName());
        pickPlace(from, open, Robolectric.buildActivity(SelectAddressActivity.class, open).setup(), name);
    }

    protected static void pickPlace(Activity from, Intent open, ActivityController<SelectAddressActivity> picker, String name)
            throws InterruptedException {
        Thread.sleep(300); // the passenger looks at the screen before typing
        ((EditText) picker.get().findViewById(R.id.et_search)).setText(name);
        ListView found = picker.get().findViewById(R.id.lv_address);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        found.performItemClick(null, 0, 0);
        returnResult(from, open, picker);
    }

    /** Hands the result the screen finished with back to the screen that opened it. */
    protected static void returnResult(Activity from, Intent open, ActivityController<?> screen) throws InterruptedException {
        assertTrue(screen.get().isFinishing());
        ShadowActivity shadow = shadowOf(screen.get());
        screen.pause().stop().destroy();
        // by the request code the screen was opened with (the host's own lookup takes the last
        // screen of the same class, and a picker opens another picker)
        ShadowActivity.IntentForResult opened;
        do {
            opened = shadowOf(from).getNextStartedActivityForResult();
        } while (opened != null && opened.intent != open);
        ReflectionHelpers.callInstanceMethod(Activity.class, from, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, opened.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, shadow.getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadow.getResultIntent()));
        settle();
    }

    /** Answers the date picker, and the time picker that follows it if one does, with that moment. */
    protected static void pickTime(long at) throws InterruptedException {
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(at);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        if (!(ShadowDialog.getLatestDialog() instanceof TimePickerDialog)) return;
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The order just sent, which the screen opened the dispatch screen for. */
    protected static FeidiBackend.Order sentToDispatch(Activity from) throws InterruptedException {
        Intent dispatch = nextScreen(from);
        OtherScreens.assertRoute("/order/DispatchActivity", dispatch);
        FeidiBackend.Order sent = newestOrder();
        assertEquals(sent.id, dispatch.getStringExtra("order_id"));
        return sent;
    }

    protected static FeidiBackend.Order newestOrder() {
        FeidiBackend.Order newest = null;
        for (FeidiBackend.Order order : backend.orders.values()) newest = order;
        return newest;
    }
}
