/*
 * Checks what the app does once the device finishes booting. boot() broadcasts the boot-completed
 * intent, lets queued work run through settle(), and returns the next service the application
 * asked to start. Each test asserts on that one intent, or on null when nothing was started.
 */
package com.evrenix.evrenix;

import android.content.Intent;

import com.evrenix.evrenix.common.Session;
import com.evrenix.evrenix.service.CoreService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BootReceiverTest extends AppTest {

	private Intent boot() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		settle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void aLoggedInPassengersCoreServiceStartsAfterBoot() {
		logIn();
		Intent service = boot();
		assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
		assertEquals(backend.passenger(PHONE).id, Session.userId);
	}

	@Test
	public void withoutALoginNothingStarts() {
		assertNull(boot());
	}
}
