/*
 * Robolectric tests of the passenger's order lists: the active list reached from the main screen's
 * drawer, and the history list reached from its title action. They check which order states each
 * list shows, that a local order_change broadcast reloads the active list, that a row opens its
 * order by id, and that history pages in tens and keeps its rows when a reload fails.
 */
package com.evrenix.evrenix;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.evrenix.evrenix.ui.ActiveOrderActivity;
import com.evrenix.evrenix.ui.HistoryOrderActivity;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class OrdersTest extends AppTest {

	/** The drawer's orders entry on the main screen of a passenger who logged in. */
	private ActiveOrderActivity openMyOrders() {
		MainActivity main = start(MainActivity.class);
		// Takes the main screen's own first launch out of the way, so follow() then gets the
		// screen the drawer entry opens.
		started(main);
		click(main, R.id.nav_ic_order);
		return follow(main);
	}

	@Test
	public void myOrdersLoadWhenOpenedReloadOnAChangeAndOpenAnOrder() {
		logIn();
		EvrenixOrder going = order(EvrenixOrder.GOING);
		order(EvrenixOrder.EVALUATED);
		ActiveOrderActivity orders = openMyOrders();
		// Only the GOING order is listed; the EVALUATED one belongs to history. Rows read start →
		// end.
		assertEquals(Collections.singletonList("人民广场 → 上海火车站"), rows(orders));

		EvrenixOrder waiting = order(EvrenixOrder.UN_HANDLE);
		// Sent synchronously, so the receiver runs before settle() lets the reload finish.
		LocalBroadcastManager.getInstance(orders).sendBroadcastSync(new Intent("order_change").putExtra("order_id", waiting.id));
		settle();
		assertEquals(2, rows(orders).size());

		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.refresh_list)).getRefreshableView();
		// List positions count the pull-to-refresh headers, so headers + 1 is the second row,
		// which is expected to be the going order, behind the newly added waiting one.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent detail = started(orders);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(going.id, detail.getLongExtra("order_id", 0));
	}

	@Test
	public void pastOrdersComeTenAPageAndPullingUpLoadsOlderOnes() {
		logIn();
		for (int i = 0; i < 12; i++) {
			order(i % 2 == 0 ? EvrenixOrder.EVALUATED : EvrenixOrder.CANCEL_HANDLED).end_addr = "外滩" + i;
		}
		order(EvrenixOrder.GOING);
		ActiveOrderActivity active = openMyOrders();
		click(active, R.id.title_action_text);
		HistoryOrderActivity history = follow(active);
		// Newest first: the first page holds 外滩11 down to 外滩2, and the GOING order is not among
		// them.
		assertEquals(10, rows(history).size());
		assertEquals("人民广场 → 外滩11", rows(history).get(0));

		history.onPullUpToRefresh((PullToRefreshListView) history.findViewById(R.id.refresh_list));
		settle();
		// The next page is appended after the first, again newest first.
		assertEquals(Arrays.asList("人民广场 → 外滩1", "人民广场 → 外滩0"), rows(history).subList(10, 12));

		// With the server out of reach a reload fails: the screen stays with the orders it has.
		backend.stop();
		history.onPullDownToRefresh((PullToRefreshListView) history.findViewById(R.id.refresh_list));
		settle();
		assertEquals(12, rows(history).size());
	}
}
