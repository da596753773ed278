/*
 * Starts the app under Robolectric against a local backend and follows it from its first screen to
 * the last screen it opens inside its own package. startBackend seeds city 028 with its service
 * types and one car near the city centre, registers a place and a GPS position at the same point,
 * and passes the backend's host through system properties. start grants every permission the
 * manifest requests, launches the first intent, then keeps launching the next intent the app or
 * the current activity started until none is left or one targets another package. The screen
 * reached is reported by printing its class and visible texts and by writing a PNG of it.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's start command (see README): the host's part only. It starts the backend
 * stand-in with one city and a car, puts the device in that city, lets Robolectric create the Application and launch the launcher (or
 * -Dstart.activity=&lt;class&gt;), follows each screen the app opens, then prints the screen reached
 * and writes its screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFeidi {
    private static final FeidiBackend backend = new FeidiBackend();

    @BeforeClass
    public static void startBackend() throws Exception {
        // The one city offers taxi, rent, economy and comfortable, and becomes the default city
        // below.
        backend.cities.add(new FeidiBackend.City("028", "成都市", 30.6574, 104.0658, "taxi", "rent", "economy", "comfortable"));
        backend.defaultCityId = "028";
        FeidiBackend.Car car = new FeidiBackend.Car();
        car.id = "1";
        car.deviceType = "1";
        // The car sits 0.0016 degrees north and 0.0014 east of the device: 30.6590 - 30.6574 and
        // 104.0672 - 104.0658.
        car.lat = 30.6590;
        car.lng = 104.0672;
        backend.cars.add(car);
        // The city and car are in place before start is called.
        backend.start();
        // the device is in Chengdu, on a street the map's place list knows
        Places.add(new Places.Place("天府广场", "人民南路一段86号", "成都市", "028", "青羊区", "510105", new LatLonPoint(30.6574, 104.0658)));
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.6574);
        here.setLongitude(104.0658);
        AMapLocationClient.setLocation(here);
        // Both properties are set in @BeforeClass, ahead of the test that creates the app's
        // screens.
        System.setProperty("feidi.serverHost", backend.host());
        System.setProperty("feidi.timeServer", "localhost");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(declared);
        String start = System.getProperty("start.activity");
        // A -Dstart.activity value is used as a class name inside the app's package; without it
        // the package's launch intent is used.
        Intent first = start != null ? new Intent().setClassName(app, start)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(first);
        while (true) {
            // Both the application's and the current activity's shadows are asked, since a started
            // intent can be recorded on either.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            // The loop ends when nothing more was started or the next intent belongs to another
            // package, so the activity reported is the last one of the app.
            if (next == null || !app.getPackageName().equals(next.getComponent().getPackageName())) break;
            activity = launch(next);
        }
        System.out.println("Screen reached: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap rejects a zero width
        // or height, which an unlaid-out root would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name comes from the activity's simple class name, under target/ relative to the
        // working directory.
        File file = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class named in the intent must be an Activity; asSubclass throws otherwise.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the screen is drawn first, then the app's background calls to the backend and its timers come back
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Gathers the non-blank text of each shown TextView depth-first; a hidden view ends the walk
     * of its whole subtree.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
