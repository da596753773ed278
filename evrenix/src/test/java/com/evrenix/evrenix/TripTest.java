/*
 * Robolectric tests of a finished trip's detail screen, opened on a paid trip with an earlier
 * rated one beside it. The first test goes through the share prompt, the driver header built from
 * both orders, the payment detail, and a rating that is sent to the backend and shown once its
 * result is returned; the second checks that a complaint is refused until an option is chosen and
 * is then sent with every chosen option.
 */
package com.evrenix.evrenix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrenix.evrenix.ui.ComplaintActivity;
import com.evrenix.evrenix.ui.EvaluateRateActivity;
import com.evrenix.evrenix.ui.PayDetailActivity;
import com.evrenix.evrenix.ui.TripDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TripTest extends AppTest {

	/** A paid trip of the passenger, and an earlier one that was rated; the trip detail opened as the rating screen opens it. */
	private TripDetailActivity openPaidTrip() {
		logIn();
		EvrenixOrder earlier = order(EvrenixOrder.EVALUATED);
		// The earlier trip's score and note become the driver's 4-point rating and the one
		// evaluation row.
		earlier.tcer_score = 4;
		earlier.tcer_bz = "服务不错";
		earlier.tcer_bz_time = "2026-12-16 18:00:00";
		EvrenixOrder paid = order(EvrenixOrder.COMPLETE);
		paid.pay_mode = 1;
		paid.x_online_fee = 12.5f;
		// can_share together with the share_tip extra makes the screen open with the share prompt.
		paid.can_share = 1;
		readOrders();
		return start(TripDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TripDetailActivity.class)
				.putExtra("order_id", paid.id).putExtra("share_tip", true));
	}

	@Test
	public void aTripShowsItsDriverPaymentEvaluationsAndIsRatedAndShared() {
		TripDetailActivity trip = openPaidTrip();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The share is launched wrapped in a chooser, so the text is read from its EXTRA_INTENT.
		Intent share = started(trip).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我乘坐沪A12345从人民广场到上海火车站，邀请码P100001", share.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("张师傅 · 沪A12345", text(trip, R.id.order_title));
		assertEquals("4分", text(trip, R.id.rating_label));
		// Both orders count toward the driver's order total.
		assertEquals("2单", text(trip, R.id.order_count));
		ListView list = ((PullToRefreshListView) trip.findViewById(R.id.refresh_list)).getRefreshableView();
		assertEquals(Collections.singletonList("服务不错"), rows(list));

		// The pay and rating buttons are looked up through the list, where they sit among its
		// views.
		list.findViewById(R.id.pay).performClick();
		PayDetailActivity pay = follow(trip);
		assertEquals("12.5", text(pay, R.id.total));
		assertEquals("支付宝支付", ((TextView) ((android.view.ViewGroup) pay.findViewById(R.id.fee_container)).getChildAt(1).findViewById(R.id.title)).getText().toString());

		list.findViewById(R.id.rating).performClick();
		EvaluateRateActivity rate = follow(trip);
		((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(5);
		GridView tags = rate.findViewById(R.id.tag_menu_grid);
		assertEquals(3, tags.getAdapter().getCount());
		// The first tag and the comment are joined with a semicolon: 服务热情 plus 很准时 gives 服务热情;很准时.
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		((TextView) rate.findViewById(R.id.comment_input)).setText("很准时");
		click(rate, R.id.submit_btn);
		assertTrue(rate.isFinishing());
		// Index 1 is the paid trip, added after the earlier one.
		EvrenixOrder rated = backend.orders.get(1);
		assertEquals(EvrenixOrder.EVALUATED, rated.state);
		assertEquals("服务热情;很准时", rated.tcer_bz);

		// Once the rating result comes back, the new score shows and its note is listed above the
		// older one.
		returnResult(trip, rate);
		assertEquals(5f, ((RatingBar) list.findViewById(R.id.rating_bar)).getRating(), 0);
		assertEquals(Arrays.asList("服务热情;很准时", "服务不错"), rows(list));
	}

	@Test
	public void aComplaintNeedsAnOption() {
		TripDetailActivity trip = openPaidTrip();
		click(trip, R.id.title_action_text);
		ComplaintActivity complaint = follow(trip);
		click(complaint, R.id.submit_btn);
		assertEquals("请选择投诉内容", toast());
		assertFalse(complaint.isFinishing());

		android.view.ViewGroup options = complaint.findViewById(R.id.container);
		options.getChildAt(1).performClick();
		options.getChildAt(2).performClick();
		click(complaint, R.id.submit_btn);
		assertTrue(complaint.isFinishing());
		String sent = backend.complaints.get(backend.orders.get(1).id);
		// Each option is sent followed by a semicolon; their order is not fixed, so either order
		// passes.
		assertTrue(sent, sent.equals("态度不好;多收费;") || sent.equals("多收费;态度不好;"));
	}
}
