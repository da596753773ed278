/*
 * Exercises the passenger's cancel flow against the backend stub. open() starts a screen with the
 * order's id as its "order_id" extra. cancel() picks a reason row, types an optional extra reason,
 * sends it and confirms the warning dialog. The backend's recorded state and reason can then be
 * asserted. Other tests check the rules list, the detail screens of a cancelled trip and of a
 * reservation, and that an order already in transport is refused.
 */
package com.evrenix.evrenix;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.ui.BreakRuleActivity;
import com.evrenix.evrenix.ui.CancelDetailActivity;
import com.evrenix.evrenix.ui.CancelPreOrderActivity;
import com.evrenix.evrenix.ui.CancelReason;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CancelTest extends AppTest {

	private static <T extends android.app.Activity> T open(Class<T> screen, EvrenixOrder order) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", order.id));
	}

	/** Gives the reasons on the cancel screen and confirms the warning. */
	private CancelReason cancel(EvrenixOrder order, String otherReason) {
		// The default row is the passenger-side reason that begins the recorded text in the first
		// two tests; the three-argument form lets a test pick R.id.lv_reason instead.
		return cancel(order, otherReason, R.id.lv_client_reason);
	}

	private CancelReason cancel(EvrenixOrder order, String otherReason, int reasonRow) {
		CancelReason reason = open(CancelReason.class, order);
		click(reason, reasonRow);
		((TextView) reason.findViewById(R.id.et_order)).setText(otherReason);
		click(reason, R.id.btn_send);
		// Sending raises a confirmation dialog; its positive button is pressed here, and settle()
		// lets the resulting request and its toast finish before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		return reason;
	}

	@Test
	public void aTripIsCancelledWithItsReasonWhichItsDetailShows() {
		logIn();
		order(EvrenixOrder.EVALUATED).tcer_score = 5;
		EvrenixOrder going = order(EvrenixOrder.GOING);
		readOrders();
		CancelReason reason = open(CancelReason.class, going);
		click(reason, R.id.tv_rules);
		BreakRuleActivity rules = follow(reason);
		assertEquals(6, ((ListView) rules.findViewById(R.id.lv_rule)).getAdapter().getCount());

		// The recorded reason joins the chosen row's text and the typed text with a semicolon; the
		// detail screen shows the same joined string.
		reason = cancel(going, "路上堵车");
		assertEquals("订单已取消", toast());
		assertTrue(reason.isFinishing());
		assertEquals(EvrenixOrder.CANCEL_HANDLED, going.state);
		assertEquals("因为我的行程有变，不用车了;路上堵车", going.ycer_reason);

		CancelDetailActivity detail = open(CancelDetailActivity.class, going);
		assertEquals("张师傅 · 沪A12345", text(detail, R.id.tv_title));
		assertEquals("乘客取消原因", text(detail, R.id.tv_title_cancel));
		assertEquals("因为我的行程有变，不用车了;路上堵车", text(detail, R.id.tv_reason));
		assertEquals("即时订单", text(detail, R.id.tv_order_type));
		assertEquals("2026年12月17日 09:30", text(detail, R.id.tv_time));
		assertEquals("1单", text(detail, R.id.tv_business_count));
	}

	@Test
	public void aReservationNobodyTookShowsWhy() {
		logIn();
		// The no-taker screen's labels are checked for state 97 with order_type 2, which the
		// screen shows as a reservation.
		EvrenixOrder reservation = order(97);
		reservation.order_type = 2;
		readOrders();
		CancelPreOrderActivity detail = open(CancelPreOrderActivity.class, reservation);
		assertEquals("预约订单", text(detail, R.id.tv_order_type));
		assertEquals("无人接单", text(detail, R.id.tv_reason));
		assertEquals("2026年12月17日 09:30", text(detail, R.id.tv_time));
	}

	@Test
	public void onlyAnOrderNotYetUnderwayIsCancelled() {
		logIn();
		EvrenixOrder waiting = order(EvrenixOrder.UN_HANDLE);
		EvrenixOrder underway = order(EvrenixOrder.TRANSPORTING);
		EvrenixOrder driversFault = order(EvrenixOrder.UN_HANDLE);
		readOrders();
		cancel(waiting, "");
		assertEquals(EvrenixOrder.CANCEL_UNHANDLE, waiting.state);
		assertEquals("因为我的行程有变，不用车了", waiting.ycer_reason);
		// The lv_reason row records the driver-side reason instead; with empty typed text no
		// semicolon is appended, as with the waiting order above.
		cancel(driversFault, "", R.id.lv_reason);
		assertEquals("因为司机的原因，不用车了", driversFault.ycer_reason);

		// A TRANSPORTING order is refused: the toast reports the state, the screen stays open and
		// the backend state is untouched.
		CancelReason refused = cancel(underway, "");
		assertEquals("订单当前状态不能取消", toast());
		assertFalse(refused.isFinishing());
		assertEquals(EvrenixOrder.TRANSPORTING, underway.state);
	}
}
