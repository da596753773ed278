/*
 * Follows messages from the backend to the phone. CoreService is started by hand after each
 * sendMessage so it fetches the new ones. The main drawer badge counts the unread messages. The
 * message screen lists them newest first and marks them read. A row opens its link in WebActivity.
 * Once the list screen is destroyed, new messages count again.
 */
package com.evrenix.evrenix;

import android.view.View;
import android.widget.ListView;

import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.MsgActivity;
import com.evrenix.evrenix.ui.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MsgTest extends AppTest {

	@Test
	public void messagesKeptOnThePhoneAreListedReloadedAndOpenTheirLink() {
		logIn();
		long passenger = backend.passenger(PHONE).id;
		backend.sendMessage(passenger, "优惠", "新用户立减", backend.baseUrl() + "promo.html");
		MainActivity main = start(MainActivity.class);
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		settle();
		started(main);
		assertEquals("1", text(main, R.id.nav_ic_msg_badge));
		click(main, R.id.nav_ic_order_msg);
		// Built through a controller so the screen's lifecycle can be driven to destroy later.
		ActivityController<MsgActivity> screen = Robolectric.buildActivity(MsgActivity.class, started(main)).setup();
		settle();
		MsgActivity messages = screen.get();
		assertEquals(Collections.singletonList("优惠"), rows(messages));
		// shown, the message is read: the drawer counts it no more
		assertEquals(View.GONE, main.findViewById(R.id.nav_ic_msg_badge).getVisibility());

		backend.sendMessage(passenger, "通知", "系统维护", null);
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		settle();
		// The newer message is listed first.
		assertEquals(Arrays.asList("通知", "优惠"), rows(messages));

		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.refresh_list)).getRefreshableView();
		// Skips the header rows; +1 is the second data row, the older message that carries the
		// link.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		WebActivity page = follow(messages);
		assertEquals("消息中心", text(page, R.id.title_text));
		assertEquals(backend.baseUrl() + "promo.html", page.getIntent().getStringExtra("url"));

		// the list closed, a new message counts again
		screen.pause().stop().destroy();
		backend.sendMessage(passenger, "活动", "周末八折", null);
		Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
		settle();
		assertEquals("1", text(main, R.id.nav_ic_msg_badge));
	}
}
