/*
 * Tests the order detail screen through one prepared order. open() marks the first backend driver
 * busy and builds order 700 between two points for that driver. It adds the order to the backend
 * and opens main with its id. It waits for main to start the detail screen, then starts that
 * screen from the same intent. advance() sets the order's state and broadcasts "order_change"
 * locally. Tests follow the trip to the bill, check each state's buttons, cancel, and pay with and
 * without success.
 */
package com.evrenix.evrenix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Polyline;
import com.evrenix.evrenix.pay.PayMainActivity;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.talrivan.stubs.evrenix.EvrenixBackend;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends AppTest {

	/**
	 * The same object the backend holds, so changes made by the backend or by advance() are seen
	 * directly by the tests.
	 */
	private EvrenixOrder order;

	@After
	public void unpaid() {
		// PayTask.answer is static, so each test's payment answer is set back to unpaid after it
		// runs.
		PayTask.answer = PayTask::unpaid;
	}

	/** The passenger's order to the railway station, taken by the driver, opened as the main screen opens it. */
	private OrderDetailActivity open(int state) {
		logIn();
		EvrenixBackend.Driver driver = backend.drivers.get(0);
		// The driver is marked busy as the order is taken; the cancel test checks it is freed.
		driver.busy = true;
		order = new EvrenixOrder();
		order.id = 700;
		order.order_type = 1;
		order.state = EvrenixOrder.GOING;
		order.ycer_id = backend.passenger(PHONE).id;
		order.start_addr = "人民广场";
		// Coordinates are in millionths of a degree: 31230400 is 31.2304, the map centre asserted
		// later.
		order.start_lat = 31230400;
		order.start_lng = 121473700;
		order.end_addr = "上海火车站";
		order.end_lat = 31249600;
		order.end_lng = 121455400;
		order.tcer_id = driver.id;
		order.tcer_mobile = driver.mobile;
		order.name = driver.name;
		order.car_num = driver.car_num;
		order.driverLat = driver.lat;
		order.driverLng = driver.lng;
		order.x_total_fee = 13.5f;
		backend.orders.add(order);
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("order_id", order.id));
		// A one-element array lets the lambda below keep the intent it finds.
		Intent[] detail = new Intent[1];
		// the order is fetched in the background before its screen opens
		waitFor(() -> isDetail(detail[0]) || isDetail(detail[0] = started(main)));
		OrderDetailActivity screen = start(OrderDetailActivity.class, detail[0]);
		// Orders are built in GOING; any other state is broadcast only after the screen is open.
		if (state != order.state) advance(screen, state);
		return screen;
	}

	private static boolean isDetail(Intent intent) {
		return intent != null && intent.getComponent().getClassName().equals(OrderDetailActivity.class.getName());
	}

	/** The order's state changes on the server, and the app hears of it (as CoreService tells it). */
	private void advance(OrderDetailActivity screen, int state) {
		order.state = state;
		// The state is changed on the order first; the broadcast itself carries only the order id.
		LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("order_change").putExtra("order_id", order.id));
		settle();
	}

	private static BaiduMap map(OrderDetailActivity screen) {
		return ((MapView) screen.findViewById(R.id.map_view)).getMap();
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void theOrderShowsItsRouteDriverAndFollowsTheTripToTheBill() {
		OrderDetailActivity screen = open(EvrenixOrder.GOING);
		BaiduMap map = map(screen);
		// A two-point polyline is the straight route from start to end.
		assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof Polyline && ((Polyline) o).getPoints().size() == 2));
		assertEquals("张师傅  沪A12345", text(screen, R.id.info_driver));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.info_call).getVisibility());
		assertEquals(MyLocationConfiguration.LocationMode.FOLLOWING, map.getLocationConfigeration().locationMode);
		assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);

		// Waits for the backend to move the driver off latitude 31.2350, then for a marker at the
		// new position.
		waitFor(() -> order.driverLat != 31.2350);
		waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof Marker
				&& ((Marker) o).getPosition().latitude == order.driverLat && ((Marker) o).getPosition().longitude == order.driverLng));
		pass(Duration.ofSeconds(5));
		// After 5 more seconds, the backend is expected to move the trip on to TRANSPORTING.
		waitFor(() -> order.state == EvrenixOrder.TRANSPORTING);

		((CheckBox) screen.findViewById(R.id.btn_follow)).setChecked(false);
		// Unchecking follow switches the location mode from FOLLOWING to NORMAL.
		assertEquals(MyLocationConfiguration.LocationMode.NORMAL, map.getLocationConfigeration().locationMode);

		// picked up: the main screen's order channel hears the trip go on to the destination and its bill
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		// Steps at most 20 times 5 s (100 s) until the trip leaves TRANSPORTING. It should end in
		// WAIT_PAY with the driver at latitude 31.2496, the end point 31249600.
		for (int i = 0; i < 20 && order.state == EvrenixOrder.TRANSPORTING; i++) pass(Duration.ofSeconds(5));
		assertEquals(EvrenixOrder.WAIT_PAY, order.state);
		assertEquals(31.2496, order.driverLat, 1e-9);
		waitFor(() -> "支付".equals(text(screen, R.id.btn_primary)));
	}

	@Test
	public void eachStateOffersItsActions() {
		OrderDetailActivity screen = open(EvrenixOrder.UN_HANDLE);
		int[] states = {EvrenixOrder.UN_HANDLE, EvrenixOrder.GOING, EvrenixOrder.TRANSPORTING, EvrenixOrder.WAIT_PAY,
				EvrenixOrder.COMPLETE, EvrenixOrder.EVALUATED, EvrenixOrder.CANCEL_HANDLED};
		// Index-aligned tables, e.g. index 3, WAIT_PAY, shows the pay button and the secondary
		// button; a null primary means the action bar is hidden.
		String[] primary = {"取消订单", "取消订单", null, "支付", "评价", null, null};
		boolean[] secondary = {false, false, false, true, false, false, false};
		boolean[] hint = {false, true, false, false, false, false, false};
		for (int i = 0; i < states.length; i++) {
			advance(screen, states[i]);
			// A final copy of i for the lambda.
			final int s = i;
			waitFor(() -> shows(screen, primary[s], secondary[s], hint[s]));
		}
	}

	private static boolean shows(OrderDetailActivity screen, String primary, boolean secondary, boolean hint) {
		boolean actions = screen.findViewById(R.id.ll_ordre_action).getVisibility() == View.VISIBLE;
		// With a null primary, only the hidden action bar and the hint are checked; the button
		// checks are skipped.
		return actions == (primary != null)
				&& (primary == null || primary.equals(text(screen, R.id.btn_primary)))
				&& (primary == null || secondary == (screen.findViewById(R.id.btn_secondary).getVisibility() == View.VISIBLE))
				&& hint == (screen.findViewById(R.id.tv_cancel_hint).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aTakenOrderIsCancelledAndItsDriverFreed() {
		OrderDetailActivity screen = open(EvrenixOrder.GOING);
		click(screen, R.id.btn_primary);
		confirm();
		waitFor(screen::isFinishing);
		assertEquals(EvrenixOrder.CANCEL_HANDLED, order.state);
		// The freed driver shows the cancellation reached the backend.
		assertTrue(!backend.drivers.get(0).busy);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFareLeftUnpaidStaysDue() {
		OrderDetailActivity screen = open(EvrenixOrder.WAIT_PAY);
		waitFor(() -> "支付".equals(text(screen, R.id.btn_primary)));
		click(screen, R.id.btn_primary);
		Intent pay = started(screen);
		assertEquals(PayMainActivity.class.getName(), pay.getComponent().getClassName());
		PayMainActivity payScreen = start(PayMainActivity.class, pay);
		click(payScreen, R.id.pay_alipay);
		// The default answer is unpaid, so the state stays WAIT_PAY and the secondary button then
		// reports the order unpaid.
		waitFor(() -> "支付未完成".equals(toast()));
		assertEquals(EvrenixOrder.WAIT_PAY, order.state);
		click(screen, R.id.btn_secondary);
		waitFor(() -> "订单尚未支付".equals(toast()));
	}

	@Test
	public void aPaidTripIsRatedFromItsOrderScreen() {
		// This answer marks the order paid on the backend and returns resultStatus "9000".
		PayTask.answer = orderStr -> {
			backend.paid(orderStr);
			return Map.of("resultStatus", "9000");
		};
		OrderDetailActivity screen = open(EvrenixOrder.WAIT_PAY);
		waitFor(() -> "支付".equals(text(screen, R.id.btn_primary)));
		click(screen, R.id.btn_primary);
		PayMainActivity payScreen = start(PayMainActivity.class, started(screen));
		click(payScreen, R.id.pay_alipay);
		waitFor(payScreen::isFinishing);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(EvrenixOrder.COMPLETE, order.state);
		assertEquals("评价", text(screen, R.id.btn_primary));
		ViewGroup stars = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll);
		// Child index 3 is the fourth star, so the score becomes 4.
		stars.getChildAt(3).performClick();
		confirm();
		waitFor(() -> order.state == EvrenixOrder.EVALUATED);
		assertEquals(4, order.tcer_score);
		assertNotEquals(0, order.id);
	}
}
