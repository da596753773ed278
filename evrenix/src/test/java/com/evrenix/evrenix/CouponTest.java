/*
 * Tests the coupon screens against three backend maps. coupons is keyed by passenger id, cards by
 * card number, and couponUses by coupon id. coupon() builds a stub coupon. redeem() opens the
 * exchange screen from the coupon list's title action, types a card number and submits it. Tests
 * cover listing, redeeming a card into the list, refusing a card already redeemed, and a coupon's
 * use history leading to its order.
 */
package com.evrenix.evrenix;

import android.content.Intent;
import android.widget.TextView;

import com.evrenix.evrenix.bean.Coupon;
import com.evrenix.evrenix.ui.CouponActivity;
import com.evrenix.evrenix.ui.CouponSerialActivity;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrenix.evrenix.ui.CouponGetActivity;
import com.evrenix.evrenix.ui.MainActivity;
import com.talrivan.stubs.evrenix.EvrenixBackend;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CouponTest extends AppTest {

	private EvrenixBackend.Coupon coupon(String name, float value) {
		EvrenixBackend.Coupon coupon = new EvrenixBackend.Coupon();
		// The id is 40 plus the number of cards stored so far, e.g. 40 before any card is put and
		// 41 after one.
		coupon.id = 40 + backend.cards.size();
		coupon.name = name;
		coupon.leftValue = value;
		coupon.expire = "2027-06-30";
		coupon.bg_color = "#FF8A00";
		return coupon;
	}

	private CouponGetActivity redeem(CouponActivity coupons, String card) {
		click(coupons, R.id.title_action_text);
		CouponGetActivity exchange = follow(coupons);
		((TextView) exchange.findViewById(R.id.card_edittext)).setText(card);
		click(exchange, R.id.submit_button);
		return exchange;
	}

	@Test
	public void aRedeemedCardJoinsTheCouponList() {
		logIn();
		backend.coupons.put(backend.passenger(PHONE).id, new java.util.ArrayList<>(Collections.singletonList(coupon("新用户券", 10))));
		backend.cards.put("C-2026-0001", coupon("打车券", 5));
		MainActivity main = start(MainActivity.class);
		// Consumes the intent main started while opening, so the following follow() reads the
		// screen the drawer click starts.
		started(main);
		click(main, R.id.nav_ic_coupon);
		CouponActivity coupons = follow(main);
		// A row reads the name, two spaces, then the value with one decimal and the yuan sign,
		// e.g. 10 becomes "10.0元".
		assertEquals(Collections.singletonList("新用户券  10.0元"), rows(coupons));

		CouponGetActivity exchange = redeem(coupons, "C-2026-0001");
		assertEquals("兑换成功", toast());
		assertTrue(exchange.isFinishing());
		// Hands the finished exchange screen's result back to the list, which then shows the
		// redeemed card as its second row.
		returnResult(coupons, exchange);
		assertEquals("打车券  5.0元", rows(coupons).get(1));
	}

	@Test
	public void aUsedCardIsRefused() {
		logIn();
		backend.cards.put("C-2026-0002", coupon("打车券", 5));
		CouponActivity coupons = start(CouponActivity.class);
		redeem(coupons, "C-2026-0002");
		CouponGetActivity again = redeem(coupons, "C-2026-0002");
		assertEquals("卡号无效或已兑换", toast());
		// The repeated card keeps its screen open, and the passenger still holds exactly the one
		// coupon the first redeem added.
		assertFalse(again.isFinishing());
		assertEquals(1, backend.coupons.get(backend.passenger(PHONE).id).size());
	}

	@Test
	public void aCouponsUsesShowItsLeftValueAndOpenTheirOrder() {
		logIn();
		EvrenixOrder paid = order(EvrenixOrder.EVALUATED);
		EvrenixBackend.Coupon coupon = coupon("打车券", 15);
		backend.coupons.put(backend.passenger(PHONE).id, new java.util.ArrayList<>(Collections.singletonList(coupon)));
		EvrenixBackend.CouponUse use = new EvrenixBackend.CouponUse();
		use.order_id = paid.id;
		use.value = 5;
		use.time = "2026-12-16 18:00";
		backend.couponUses.put(coupon.id, Collections.singletonList(use));
		CouponActivity coupons = start(CouponActivity.class);
		// Takes the Coupon object at position 1 of the pull-to-refresh's inner list and passes it
		// on as the "key_coupon" extra.
		Coupon shown = (Coupon) ((android.widget.ListView) ((PullToRefreshListView) coupons.findViewById(R.id.refresh_list))
				.getRefreshableView()).getItemAtPosition(1);
		CouponSerialActivity serial = start(CouponSerialActivity.class,
				new Intent(coupons, CouponSerialActivity.class).putExtra("key_coupon", shown));
		assertEquals("15.0", text(serial, R.id.left_value_text));
		android.widget.ListView list = serial.findViewById(R.id.coupon_serial_list);
		assertEquals(Collections.singletonList("抵扣 5.0元"), rows(list));
		// Clicking position 1 of the use list starts the detail screen with that use's order_id,
		// here the paid order's id.
		list.performItemClick(null, 1, 0);
		settle();
		Intent detail = started(serial);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(paid.id, detail.getLongExtra("order_id", 0));
	}
}
