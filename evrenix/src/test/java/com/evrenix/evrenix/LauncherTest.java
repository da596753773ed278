/*
 * Launches the app through the package's launch intent, checks that it resolves to SplashActivity,
 * then advances the clock to see where the splash leads. The 2900 ms and 200 ms steps bracket the
 * three-second delay: nothing has started at 2.9 s, and the login screen has started at 3.1 s. A
 * logged-in passenger reaches the main screen after 3 s instead.
 */
package com.evrenix.evrenix;

import android.content.Intent;

import com.evrenix.evrenix.ui.LoginActivity;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTest {

	private SplashActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		return start(SplashActivity.class, launcher);
	}

	@Test
	public void aNewUserReachesLoginAfterThreeSeconds() {
		SplashActivity splash = launch();
		pass(Duration.ofMillis(2900));
		assertNull(started(splash));
		pass(Duration.ofMillis(200));
		assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aLoggedInPassengerReachesMain() {
		logIn();
		SplashActivity splash = launch();
		pass(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
	}
}
