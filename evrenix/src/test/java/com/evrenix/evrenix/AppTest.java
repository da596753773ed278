package com.evrenix.evrenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.evrenix.evrenix.api.ApiClient;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.service.OrderManager;
import com.evrenix.evrenix.ui.LoginActivity;
import com.talrivan.stubs.evrenix.EvrenixBackend;
import com.talrivan.stubs.evrenix.EvrenixOrder;
import com.talrivan.stubs.evrenix.Places;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under test: the backend stand-in on localhost (the app pointed at it), a few places in
 * the city, the device at People's Square, and a free driver nearby.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final String PHONE = "13800000000";
	protected EvrenixBackend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new EvrenixBackend().start();
		// a new app: the screens of earlier tests hear none of its local broadcasts
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl());
		ApiClient.setAutoAuthorization(null);
		OrderManager.getInstance().setCurrentOrder(null);
		Places.ALL.clear();
		Places.ALL.add(new Places.Place("人民广场", "上海市", "人民大道", "200号", new LatLng(31.2304, 121.4737)));
		Places.ALL.add(new Places.Place("上海火车站", "上海市", "秣陵路", "303号", new LatLng(31.2496, 121.4554)));
		Places.ALL.add(new Places.Place("外滩", "上海市", "中山东一路", "1号", new LatLng(31.2400, 121.4900)));
		LocationClient.setLocation(new BDLocation(31.2304, 121.4737, 20, "上海市", "上海市人民大道200号"));
		backend.drivers.add(new EvrenixBackend.Driver(900, "张师傅", "13900000000", "沪A12345", 31.2350, 121.4800));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Logs the passenger in on the login screen with the code the backend texted; the screen it goes on to. */
	protected Intent logIn() {
		LoginActivity login = start(LoginActivity.class);
		((TextView) login.findViewById(R.id.phone_input)).setText(PHONE);
		click(login, R.id.send_code);
		((TextView) login.findViewById(R.id.code_input)).setText(backend.codeSentTo(PHONE));
		click(login, R.id.login_button);
		return started(login);
	}

	/** An order of the passenger from People's Square to the railway station in the given state, driven by the nearby driver. */
	protected EvrenixOrder order(int state) {
		EvrenixOrder order = new EvrenixOrder();
		order.id = 500 + backend.orders.size();
		order.state = state;
		order.order_type = 1;
		order.ycer_id = backend.passenger(PHONE).id;
		order.start_lat = 31230400;
		order.start_lng = 121473700;
		order.start_addr = "人民广场";
		order.end_lat = 31249600;
		order.end_lng = 121455400;
		order.end_addr = "上海火车站";
		order.use_time = order.create_time = "2026-12-17 09:30:00";
		EvrenixBackend.Driver driver = backend.drivers.get(0);
		order.tcer_id = driver.id;
		order.tcer_mobile = driver.mobile;
		order.name = driver.name;
		order.car_num = driver.car_num;
		order.x_total_fee = 12.5f;
		backend.orders.add(order);
		return order;
	}

	/** Opens the passenger's orders and past orders from the drawer, which reads each order as the app keeps it. */
	protected static void readOrders() {
		start(com.evrenix.evrenix.ui.ActiveOrderActivity.class);
		start(com.evrenix.evrenix.ui.HistoryOrderActivity.class);
	}

	/** Lets the app's background calls come back and the main thread run what they posted. */
	protected static void settle() {
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits (up to 5 s) until the condition holds, letting the main thread run meanwhile. */
	protected static void waitFor(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			settle();
		}
		org.junit.Assert.assertTrue("waited in vain", condition.getAsBoolean());
	}

	/** Moves the clock on, as time passes for the user. */
	protected static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		settle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity that the given one started last. */
	protected static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the screen that the given one started last, with the intent it was given. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from) {
		Intent intent = started(from);
		try {
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the result of a screen back to the screen that started it for one. */
	protected static void returnResult(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		settle();
	}

	/** The first lines of a list's rows, headers left out. */
	protected static java.util.List<String> rows(android.widget.ListView list) {
		java.util.List<String> rows = new java.util.ArrayList<>();
		android.widget.ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
		}
		return rows;
	}

	/** The rows of the screen's pull-to-refresh list. */
	protected static java.util.List<String> rows(Activity activity) {
		return rows(((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView());
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static UserSession session() {
		return new UserSession(RuntimeEnvironment.getApplication());
	}
}
