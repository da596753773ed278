/*
 * Tests the main screen. The map should centre on the stubbed location and show the pick-up
 * address. Each drawer entry and button should open its screen. The badges, the notice and the
 * update notification are checked. CoreService raising the message badge is checked, and so is an
 * "order_id" extra that forwards to that order's detail screen.
 */
package com.evrenix.evrenix;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.ui.ActiveOrderActivity;
import com.evrenix.evrenix.ui.CouponActivity;
import com.evrenix.evrenix.ui.GeoPointLable;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.MoreActivity;
import com.evrenix.evrenix.ui.MsgActivity;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.evrenix.evrenix.ui.PublishNowOrderActivity;
import com.evrenix.evrenix.ui.PublishOrderActivity;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

	@Test
	public void theMapCentresOnTheLocatedPassengerAndShowsThePickUpAddress() {
		logIn();
		MainActivity main = start(MainActivity.class);
		BaiduMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
		assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(121.4737, map.getMapStatus().target.longitude, 1e-9);
		// The zoom is compared exactly, with a delta of 0.
		assertEquals(15f, map.getMapStatus().zoom, 0);
		assertEquals(31.2304, map.getLocationData().latitude, 1e-9);
		assertEquals("人民大道200号", text(main, R.id.address));
		GeoPointLable pickUp = (GeoPointLable) main.findViewById(R.id.address).getTag();
		// The pick-up label keeps latitude in millionths of a degree: 31.2304 is stored as
		// 31230400.
		assertEquals(31230400, pickUp.getLat(), 1e-3);
		assertEquals(31.2304, session().getDouble("lat", 0), 1e-9);
	}

	@Test
	public void theDrawerAndButtonsOpenTheirScreens() {
		logIn();
		MainActivity main = start(MainActivity.class);
		// Consumes the intent main started while opening, so each click below is matched with the
		// intent it starts.
		started(main);
		int[] ids = {R.id.nav_ic_order, R.id.nav_ic_order_msg, R.id.nav_ic_coupon, R.id.nav_ic_more, R.id.main_create_order};
		Class<?>[] screens = {ActiveOrderActivity.class, MsgActivity.class, CouponActivity.class, MoreActivity.class, PublishOrderActivity.class};
		// Each click is paired with the next started intent, so the screens must start in exactly
		// this order with nothing in between.
		for (int i = 0; i < ids.length; i++) {
			click(main, ids[i]);
			assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
		}
		click(main, R.id.main_create_instant_order);
		Intent now = started(main);
		assertEquals(PublishNowOrderActivity.class.getName(), now.getComponent().getClassName());
		// The instant-order intent carries the located pick-up label as its "start_geo" extra.
		assertEquals("人民大道200号", ((GeoPointLable) now.getSerializableExtra("start_geo")).getName());

		// sharing sends the passenger's promo code, and tapping the code copies it
		String code = backend.passenger(PHONE).pop_code;
		click(main, R.id.nav_ic_share);
		assertEquals("下载示例出行:http://app.example/d，安装后输入我的推广码：" + code,
				started(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		click(main, R.id.pop_code);
		assertEquals(code, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void badgesNoticeUpdateAndTheCoreService() {
		logIn();
		order(EvrenixOrder.COMPLETE);
		backend.notices.add("春节期间正常服务");
		backend.latestVersionCode = 2;
		backend.latestVersionName = "2.0";
		MainActivity main = start(MainActivity.class);
		assertEquals("1", text(main, R.id.nav_ic_msg_badge));
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_badge).getVisibility());
		assertEquals("春节期间正常服务", text(main, R.id.title_text));
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// latestVersionCode 2 is above the version code 1 that the About screen shows in MoreTest,
		// so a notification titled with the name "2.0" is posted.
		assertEquals("发现新版本 2.0", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
		long passenger = backend.passenger(PHONE).id;
		backend.sendMessage(passenger, "优惠", "新用户立减", null);
		backend.sendMessage(passenger, "通知", "系统维护", null);
		// The service is built from the very intent main asked to start; its start command fetches
		// the two queued messages, and the badge becomes 2.
		Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
		settle();
		assertEquals("2", text(main, R.id.nav_ic_msg_badge));
	}

	@Test
	public void anOrderIdOpensThatOrder() {
		logIn();
		EvrenixOrder going = order(EvrenixOrder.GOING);
		MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("order_id", going.id));
		settle();
		Intent detail = shadowOf(main).getNextStartedActivity();
		// Main may start other screens first, so intents are skipped until the detail screen's; if
		// none is found, detail ends null and the next line throws.
		while (detail != null && !detail.getComponent().getClassName().equals(OrderDetailActivity.class.getName())) {
			detail = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(going.id, detail.getLongExtra("order_id", 0));
	}
}
