/*
 * Robolectric tests of ordering a car now: a destination found by search is confirmed, the app
 * starts NowOrderService and the order screen, and the test runs the service from the intent the
 * app sent so the order screen shows the outcome. With drivers the order ends up going on the
 * backend and the destination joins the screen's history; with none the order screen closes. The
 * voice cases drive the press area with touch events while the Microphone shadow writes bytes into
 * the recorder's file, then check whether the note is uploaded and put on the order.
 */
package com.evrenix.evrenix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.common.AppConfig;
import com.evrenix.evrenix.service.NowOrderService;
import com.evrenix.evrenix.ui.GeoPointLable;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.evrenix.evrenix.ui.PublishNowOrderActivity;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every MediaRecorder in these tests runs with the Microphone shadow below.
 */
@Config(shadows = PublishNowOrderTest.Microphone.class)
public class PublishNowOrderTest extends AppTest {

	private PublishNowOrderActivity open() {
		logIn();
		return start(PublishNowOrderActivity.class, PublishNowOrderActivity.newIntent(RuntimeEnvironment.getApplication(),
				new GeoPointLable(31230400, 121473700, "人民大道200号")));
	}

	/** Searches the destination, picks the first place found and confirms the order. */
	private void order(PublishNowOrderActivity screen, String keyword) {
		((TextView) screen.findViewById(R.id.et_address)).setText(keyword);
		// Lets the search results arrive before the first one is picked.
		settle();
		ListView results = screen.findViewById(R.id.search_results);
		shadowOf(results).performItemClick(0);
		// Picking a place raises a confirm dialog, whose positive button places the order.
		confirm();
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Opens the order screen the app opened, then runs the dispatch service it started. */
	private OrderDetailActivity dispatch(PublishNowOrderActivity screen) {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other services the app started before it are skipped until the dispatch service comes
		// up.
		while (!service.getComponent().getClassName().equals(NowOrderService.class.getName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Intent detail = started(screen);
		assertEquals("to_detail_from_publish", detail.getAction());
		OrderDetailActivity orderScreen = start(OrderDetailActivity.class, detail);
		// Built from the very intent the app sent, so the service gets its extras; the order
		// screen already exists when it runs.
		Robolectric.buildService(NowOrderService.class, service).create().startCommand(0, 1);
		return orderScreen;
	}

	@Test
	public void aSearchedDestinationIsOrderedDispatchedAndRemembered() {
		PublishNowOrderActivity screen = open();
		order(screen, "火车站");
		assertTrue(screen.isFinishing());
		OrderDetailActivity detail = dispatch(screen);
		// Dispatch answers in the background, so the test polls until the driver shows.
		waitFor(() -> text(detail, R.id.info_driver).contains("张师傅"));
		EvrenixOrder published = backend.orders.get(0);
		assertEquals("上海火车站", published.end_addr);
		assertEquals(31249600, published.end_lat);
		assertEquals(EvrenixOrder.GOING, published.state);
		assertEquals("取消订单", text(detail, R.id.btn_primary));

		// A fresh publish screen lists the destination just ordered at the top of its history.
		PublishNowOrderActivity again = start(PublishNowOrderActivity.class, PublishNowOrderActivity.newIntent(
				RuntimeEnvironment.getApplication(), new GeoPointLable(31230400, 121473700, "人民大道200号")));
		ListView history = again.findViewById(R.id.history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("上海火车站", ((GeoPointLable) history.getItemAtPosition(0)).getName());
	}

	@Test
	public void withNoFreeCarTheOrderScreenSaysSoAndCloses() {
		// With no drivers on the backend, dispatch finds no free car.
		backend.drivers.clear();
		PublishNowOrderActivity screen = open();
		order(screen, "外滩");
		OrderDetailActivity detail = dispatch(screen);
		waitFor(detail::isFinishing);
		assertTrue(ShadowToast.showedToast("附近暂无空闲车辆"));
		// The refused order is not kept on the backend.
		assertTrue(backend.orders.isEmpty());
	}

	/** The device's microphone: what it records goes into the recorder's file. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		protected void start() {
			// The base start keeps the shadow's own state; the bytes written next give the file a
			// body to upload.
			super.start();
			try {
				Files.write(new File(getOutputPath()).toPath(), new byte[]{1, 2, 3, 4});
			} catch (java.io.IOException e) {
				// start() cannot declare IOException, so the failure is rethrown unchecked and
				// fails the test.
				throw new IllegalStateException(e);
			}
		}
	}

	/** Holds the press area for the given time (in the wall clock's milliseconds) and lets go. */
	private void record(PublishNowOrderActivity screen, long holdMillis) throws Exception {
		// Makes sure the external storage folder exists before recording starts.
		Environment.getExternalStorageDirectory().mkdirs();
		int[] at = new int[2];
		screen.findViewById(R.id.press_area).getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		// Touches 10 px inside the press area's top-left corner, in window coordinates, handed
		// straight to the activity.
		screen.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		// Real time passes here; the looper's clock is not advanced by this wait.
		Thread.sleep(holdMillis);
		screen.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
	}

	@Test
	public void aVoiceNoteIsUploadedAndOrdered() throws Exception {
		PublishNowOrderActivity screen = open();
		record(screen, 2500);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.playback).getVisibility());
		// One second of looper time lets the upload start; the wait then runs until the backend
		// holds one sound.
		pass(Duration.ofSeconds(1));
		waitFor(() -> backend.sounds.size() == 1);
		confirm();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!service.getComponent().getClassName().equals(NowOrderService.class.getName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// The confirmed order reaches the service as a serialized Order extra.
		Order order = (Order) service.getSerializableExtra("order");
		assertEquals(Order.SOUND_TYPE_SOUND, order.getSound_type());
		// The order's sound URL is the key the backend stored the upload under.
		assertEquals(backend.sounds.keySet().iterator().next(), order.getSound_url());
	}

	@Test
	public void aVoiceNoteShorterThanThreeSecondsIsDropped() throws Exception {
		PublishNowOrderActivity screen = open();
		record(screen, 0);
		assertEquals("时间太短", text(screen, R.id.duration_hint_text));
		// Two seconds on, nothing was uploaded, no confirm dialog came up and the record folder is
		// left empty.
		pass(Duration.ofSeconds(2));
		assertTrue(backend.sounds.isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(new File(AppConfig.recordDir).list().length > 0);
	}
}
