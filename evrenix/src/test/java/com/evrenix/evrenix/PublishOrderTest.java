/*
 * Robolectric tests of booking a car for later: the form's start and end are picked on
 * AddressInputActivity, whose result the test hands back by hand, the use time is set on a
 * TimePickerDialog, and a tip is chosen before submitting. A booking an hour ahead reaches the
 * backend unhandled and opens its order screen; one ten minutes ahead is refused with a toast and
 * nothing is sent.
 */
package com.evrenix.evrenix;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.ui.AddressInputActivity;
import com.evrenix.evrenix.ui.OrderDetailActivity;
import com.evrenix.evrenix.ui.PublishOrderActivity;
import com.talrivan.stubs.evrenix.EvrenixOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishOrderTest extends AppTest {

	/** Taps the field, picks the first place the address screen finds for the keyword, and brings it back. */
	private void pick(PublishOrderActivity form, int field, String keyword) {
		click(form, field);
		// The same request intent is handed back below, so its request code matches what the form
		// asked for.
		Intent request = started(form);
		AddressInputActivity picker = start(AddressInputActivity.class, request);
		((TextView) picker.findViewById(R.id.search_input_content)).setText(keyword);
		settle();
		shadowOf((ListView) picker.findViewById(R.id.poi_list)).performItemClick(0);
		assertTrue(picker.isFinishing());
		// Robolectric does not route one activity's result to another started on its own, so the
		// picker's code and data are delivered here.
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Picks the use time the given minutes from now. */
	private void pickTime(PublishOrderActivity form, int minutesAhead) {
		click(form, R.id.publish_usetime_value);
		Calendar at = Calendar.getInstance();
		// Only the hour and minute of this time reach the dialog.
		at.add(Calendar.MINUTE, minutesAhead);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private PublishOrderActivity fill(int minutesAhead) {
		logIn();
		PublishOrderActivity form = start(PublishOrderActivity.class);
		pick(form, R.id.publish_start_input, "人民");
		pick(form, R.id.publish_end_input, "火车站");
		assertEquals("上海火车站", text(form, R.id.publish_end_input));
		pickTime(form, minutesAhead);
		// The choice made here is what the submitted order later carries as money 30.
		click(form, R.id.take_30p);
		return form;
	}

	@Test
	public void aReservationAnHourAheadIsSubmitted() {
		PublishOrderActivity form = fill(60);
		click(form, R.id.publish_order_btn);
		EvrenixOrder order = backend.orders.get(0);
		assertEquals(2, order.order_type);
		assertEquals(EvrenixOrder.UN_HANDLE, order.state);
		assertEquals("人民广场", order.start_addr);
		assertEquals(31249600, order.end_lat);
		assertEquals(30, order.money);
		// The use time is sent as the exact text the form shows.
		assertEquals(text(form, R.id.publish_usetime_value), order.use_time);
		Intent detail = started(form);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(order.id, detail.getLongExtra("order_id", 0));
		assertEquals("取消订单", text(start(OrderDetailActivity.class, detail), R.id.btn_primary));
	}

	@Test
	public void aReservationLessThanHalfAnHourAheadIsRefused() {
		// Ten minutes is under the half-hour minimum, so submitting shows a toast, sends nothing
		// and keeps the form open.
		PublishOrderActivity form = fill(10);
		click(form, R.id.publish_order_btn);
		assertEquals("用车时间需要是30分钟以后 ", toast());
		assertTrue(backend.orders.isEmpty());
		assertTrue(!form.isFinishing());
	}
}
