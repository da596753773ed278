/*
 * Follows one complaint through its screens against the stub backend. A finished order opens on
 * the trip screen, and its right title button leads to the complaint types. One type opens the
 * form, and the submit is checked in routes.complaints. The test makes the order finished by
 * setting tcerId, state 100 and endedAt before appOrder loads it. Tapping the same button again
 * leads to the repeat-complaint screen, and from there to the complaint's progress.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenmevan.map_lib.view.HostMapWidget;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintActivity;
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintCompleteActivity;
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintDetailActivity;
import com.fenmevan.orderlib.mvp.ui.activity.ComplaintDetailProgressActivity;
import com.fenmevan.orderlib.mvp.ui.activity.ComplanitAlreadyActivity;
import com.fenmevan.orderlib.mvp.ui.activity.RentOrderDetailActivity;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaining about a finished trip, from its screen: the types, the form, sent once, and followed. */
public class ComplaintTest extends OrderTests {

    /**
     * Waits for the screen's next started activity and takes it off the queue, so each call
     * returns a new start.
     */
    private static Intent next(Activity screen) throws InterruptedException {
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aComplaintIsSentOnceAndFollowed() throws Exception {
        FeidiBackend.Order order = sent(8, 1);
        // These fields are set before appOrder, so the app loads the order with them.
        order.tcerId = 61;
        order.state = 100;
        order.endedAt = System.currentTimeMillis();
        appOrder(order.id);
        RentOrderDetailActivity trip = open(RentOrderDetailActivity.class, navigate(caller(), "/order/RentOrderDetailActivity", order.id));
        View complain = trip.findViewById(R.id.right_text_btn);
        assertTrue(shows(trip, "投诉"));
        tap(complain);
        ComplaintActivity types = open(ComplaintActivity.class, next(trip));
        // The types list holds six complaint types.
        assertEquals(6, ((android.support.v7.widget.RecyclerView) types.findViewById(R.id.rvComplaint)).getAdapter().getItemCount());

        // "a detour": the form shows the trip's planned line, and the complaint is sent
        tap(((ViewGroup) types.findViewById(R.id.llComplaintType)).getChildAt(1));
        Intent formIntent = next(types);
        assertEquals("与费用相关", formIntent.getStringExtra("headTitle"));
        ComplaintDetailActivity form = open(ComplaintDetailActivity.class, formIntent);
        HostMapWidget map = form.findViewById(R.id.hostMap);
        // The map counts as ready once it is shown and holds at least one polyline.
        until(() -> map.isShown() && !map.getMap().getPolylines().isEmpty());
        ((EditText) form.findViewById(R.id.etComplaintContent)).setText("司机绕了很远的路");
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals(ComplaintCompleteActivity.class.getName(), next(form).getComponent().getClassName());
        // Exactly one complaint reached the backend, filed under the category for a detour with an
        // extra charge.
        assertEquals(1, routes.complaints.size());
        assertEquals("司机绕路多收费", routes.complaints.get(0).category);

        // a second complaint on the order is refused; its progress is shown
        settle();
        // Taps the same view on the trip screen again; this time it opens the screen that refuses
        // a repeat complaint.
        tap(complain);
        ComplanitAlreadyActivity already = open(ComplanitAlreadyActivity.class, next(trip));
        assertTrue(shows(already, "不可重复投诉"));
        tap(already.findViewById(R.id.llComplaintProgress));
        ComplaintDetailProgressActivity progress = open(ComplaintDetailProgressActivity.class, next(already));
        // The progress screen loads the category, so the test waits for it.
        until(() -> shows(progress, "司机绕路多收费"));
    }
}
