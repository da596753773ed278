package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmevan.splash.mvp.ui.activity.SplashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older app under test: one backend stand-in for the whole test JVM (the app's BuildConfig reads
 * its host once), serving Chengdu, and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static FeidiBackend backend;

    /** Runs before the Application is made, so the app reads this backend's host. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend != null) return;
        backend = new FeidiBackend();
        backend.cities.add(new FeidiBackend.City("028", "成都市", 30.6574, 104.0658, "taxi", "rent"));
        backend.defaultCityId = "028";
        backend.start();
        System.setProperty("feidi.serverHost", backend.host());
        System.setProperty("feidi.timeServer", "localhost");
    }

    /** Launches the launcher as the system does, with the permissions the app asks for granted. */
    protected static Activity launchSplash() {
        Application app = RuntimeEnvironment.getApplication();
        String[] declared;
        try {
            declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions(declared);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Lets the backend's replies come back and the screen's timers run until it opens another screen. */
    protected static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            settle();
        }
        return null;
    }

    /** Lets the backend's replies come back and the main looper run 100 ms. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the looper until the condition holds (the backend answers on another thread), at most 3 s. */
    protected static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The rows of the pull-to-refresh list, without its header and footer. */
    protected static int rows(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** A tap, and the frame after it (ButterKnife takes one tap a frame). */
    protected static void click(Activity activity, int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    protected static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Taps the view with the main looper run before and after (ButterKnife takes the next tap only after that). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
