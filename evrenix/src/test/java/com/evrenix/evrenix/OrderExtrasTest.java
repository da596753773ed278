/*
 * Robolectric tests, run on the AppTest base, for four smaller passenger flows: a preset note
 * chosen on a grid and handed back as the activity result, a price preview filled from a JSON
 * extra, CoreService watching an order and raising OrderTipActivity when the order's state
 * changes, and a three-page guide laid over the main screen's drawer. The service test changes the
 * state of an order the backend holds and moves the clock after each change, so each round of the
 * service meets one new state.
 */
package com.evrenix.evrenix;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evrenix.evrenix.fragment.TempFragment1;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.ui.AccessibleCommActivity;
import com.evrenix.evrenix.ui.FurturePriceDetail;
import com.evrenix.evrenix.ui.MainActivity;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.evrenix.evrenix.ui.OrderTipActivity;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderExtrasTest extends AppTest {

	@Test
	public void aPresetNoteIsPickedForTheDriver() {
		logIn();
		AccessibleCommActivity note = start(AccessibleCommActivity.class);
		GridView words = note.findViewById(R.id.grid_words);
		assertEquals(4, words.getAdapter().getCount());
		// Position 2 picks the third of the four preset phrases.
		words.performItemClick(null, 2, 0);
		assertEquals("15", text(note, R.id.tv_count));
		click(note, R.id.btn_send);
		// The phrase comes back only as the result extra passenger_words, and sending also
		// finishes the screen.
		assertEquals("我带了行李", shadowOf(note).getResultIntent().getStringExtra("passenger_words"));
		assertTrue(note.isFinishing());
	}

	@Test
	public void thePricePreviewShowsItsPartsAndHidesAnEmptyCoupon() {
		// Each JSON field feeds one view: result is shown with a prefix (23元 becomes 约23元), a
		// coupon of 0 hides the coupon row, and tip is shown as given.
		FurturePriceDetail preview = start(FurturePriceDetail.class, new Intent(RuntimeEnvironment.getApplication(), FurturePriceDetail.class)
				.putExtra("detail", "{\"result\":\"23元\",\"coupon\":\"0\",\"totle\":\"20\",\"tip\":\"3\"}"));
		assertEquals("约23元", text(preview, R.id.feeView));
		assertEquals(View.GONE, preview.findViewById(R.id.coupon).getVisibility());
		assertEquals("3", text(preview, R.id.tipCount));
	}

	@Test
	public void aTakenOrderIsToldAndOpenedAndADriversCancelIsTold() {
		logIn();
		EvrenixOrder order = order(EvrenixOrder.UN_HANDLE);
		CoreService core = Robolectric.buildService(CoreService.class).create().get();
		// The built service is only created, so its start command is called by hand, with no
		// intent and start id 1.
		core.onStartCommand(null, 0, 1);
		// The first round must see the order still unhandled, so that the change to GOING below is
		// what it then reports.
		settle();
		order.state = EvrenixOrder.GOING;
		pass(java.time.Duration.ofSeconds(5));
		// The tip is started from the application rather than from an activity, so it is read from
		// the application's shadow.
		Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderTipActivity.class.getName(), tip.getComponent().getClassName());
		OrderTipActivity shown = start(OrderTipActivity.class, tip);
		assertEquals("已有司机承接您的订单", toast());
		assertEquals(OrderDetailActivity.class.getName(), started(shown).getComponent().getClassName());
		// The driver cancels: the order leaves the active ones, and the passenger is still told.
		order.state = 96;
		pass(java.time.Duration.ofSeconds(5));
		tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderTipActivity.class.getName(), tip.getComponent().getClassName());
		start(OrderTipActivity.class, tip);
		assertEquals("司机已取消订单", toast());
		core.onDestroy();
	}

	@Test
	public void theGuideLeadsThroughTheDrawerInThreeTaps() {
		logIn();
		MainActivity main = start(MainActivity.class);
		android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		// Committed at once so the guide's first page is already in the content view for the
		// lookups below.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TempFragment1(drawer)).commitNow();
		android.view.ViewGroup content = main.findViewById(android.R.id.content);
		// Each guide page is the newest child of the content view, drawn over the rest.
		TextView page = (TextView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("点这里打开菜单", page.getText().toString());
		page.performClick();
		settle();
		page = (TextView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("菜单里有订单、消息和优惠券", page.getText().toString());
		page.performClick();
		settle();
		page = (TextView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("点击即时用车，马上出发", page.getText().toString());
		page.performClick();
		settle();
		// After the third tap the last child is the drawer again, so the guide has taken itself
		// away.
		assertEquals(drawer, content.getChildAt(content.getChildCount() - 1));
	}
}
