package com.evrenix.evrenix;

import android.widget.TextView;

import com.evrenix.evrenix.ui.CouponActivity;
import com.evrenix.evrenix.ui.CouponGetActivity;
import com.evrenix.evrenix.ui.MainActivity;
import com.talrivan.stubs.evrenix.EvrenixBackend;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CouponTest extends AppTest {

	private EvrenixBackend.Coupon coupon(String name, float value) {
		EvrenixBackend.Coupon coupon = new EvrenixBackend.Coupon();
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
		started(main);
		click(main, R.id.nav_ic_coupon);
		CouponActivity coupons = follow(main);
		assertEquals(Collections.singletonList("新用户券  10.0元"), rows(coupons));

		CouponGetActivity exchange = redeem(coupons, "C-2026-0001");
		assertEquals("兑换成功", toast());
		assertTrue(exchange.isFinishing());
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
		assertFalse(again.isFinishing());
		assertEquals(1, backend.coupons.get(backend.passenger(PHONE).id).size());
	}
}
