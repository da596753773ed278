/*
 * Runs the app's start under Robolectric: the splash opened from the launcher intent, the screen
 * it starts next, and the pieces it uses on the way. The splash tests read the next started
 * activity from the splash, hand permission results to the RxPermissions fragment directly, and
 * drive the main looper's clock for the ad. The other two tests call GlobalConfiguration and
 * MyErrorHandleSubscriber directly and check the static AppConfig and UserSession state they
 * change.
 */
package com.fenmevan.feidi.passenger;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.provider.netconfigProvider.GlobalConfiguration;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.fenmevan.splash.mvp.ui.activity.SplashActivity;
import com.jess.arms.di.module.GlobalConfigModule;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older app's start: from the launcher through the splash to the main screen, and the rules it rests on. */
public class FeidiStartTest extends AppTest {

    @Test
    public void launcherReachesTheMainRouteThroughTheSplash() throws Exception {
        Intent next = nextScreen(launchSplash());
        assertNotNull("the splash opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is started with city id "028" as sp_city_id.
        assertEquals("028", next.getStringExtra("sp_city_id"));
    }

    @Test
    public void refusedPermissionsAreToldThroughThePermissionServiceAndTheSplashGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // the passenger refuses what the splash asks for in the system's dialog
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        // Every requested permission is answered as denied.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The result goes straight to the fragment RxPermissions added, with the test acting as
        // the system dialog.
        splash.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, asked, refused);
        // Idling the main looper runs what the denial posted: the toast and the move to the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast asks for the location permission to be turned on in system settings, and the
        // splash still goes on to the main screen.
        assertEquals("请在系统设置中为本应用开启定位权限", ShadowToast.getTextOfLatestToast());
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cachedCityAdShowsWithItsSkipButton() throws Exception {
        FeidiBackend.Ad ad = new FeidiBackend.Ad();
        ad.cityId = "028";
        ad.posType = "0";
        ad.title = "开城特惠";
        ad.url = "http://" + backend.host() + "/files/offer.html";
        ad.picture = "ad.png";
        ad.duration = 30;
        // The backend serves the picture bytes under ad.png, the name the ad refers to.
        backend.files.put("ad.png", Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        backend.ads.add(ad);
        // The ad is removed in finally, so other splash tests start without it.
        try {
            Activity splash = launchSplash();
            View adLayout = splash.findViewById(com.fenmevan.splash.R.id.rl_ad_layout);
            // Polls up to 100 times, each time sleeping 20 ms of real time and moving the main
            // looper on by 10 ms, which gives about 2 s real time and 1 s of looper time before
            // the visibility assertion fails.
            for (int i = 0; i < 100 && adLayout.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertEquals(View.VISIBLE, adLayout.getVisibility());
            View skip = splash.findViewById(com.fenmevan.splash.R.id.btn_jump);
            assertTrue(skip.isShown());
            // the ad runs 30 s; skipping opens the main screen at once
            skip.performClick();
            // 100 ms of looper time is far short of the 30 s duration, so the started main screen
            // comes from the skip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.ads.remove(ad);
        }
    }

    @Test
    public void baseUrlComesFromBuildConfigAndAnEmptyOneIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Once configuration has run, the base URL is the stub backend's address.
        assertEquals("http://" + backend.host(), AppConfig.baseUrl);
        // a package without its BuildConfig leaves no base URL, and the start stops
        AppConfig.baseUrl = "";
        Context noBuildConfig = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.fenmevan.nothing";
            }
        };
        // With an empty URL and the package name from this wrapper, applyOptions throws a
        // RuntimeException whose message starts with the empty-base-URL text.
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> new GlobalConfiguration().applyOptions(noBuildConfig, GlobalConfigModule.builder()));
        assertTrue(refused.getMessage().startsWith("BASE URL 为空"));
        // Applying with the real application sets the static AppConfig.baseUrl again, as the final
        // assertion checks.
        new GlobalConfiguration().applyOptions(app, GlobalConfigModule.builder());
        assertEquals("http://" + backend.host(), AppConfig.baseUrl);
    }

    @Test
    public void code1001EndsTheSession() {
        // A user id is put in the session first, so there is a session for code 1001 to end.
        UserSession.getInstance().put("id", 7L);
        Result<String> expired = new Result<>();
        expired.setCode(1001);
        // The anonymous subclass ignores results, so only the base class's onNext acts on code
        // 1001, and the session is logged out afterwards.
        new MyErrorHandleSubscriber<Result<String>>() {
            @Override
            public void onNextResult(Result<String> result) {
            }
        }.onNext(expired);
        assertFalse(UserSession.getInstance().isLogin());
    }
}
