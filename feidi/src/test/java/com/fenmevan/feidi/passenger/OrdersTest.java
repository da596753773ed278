/*
 * Tests the passenger's order list, opened through its ARouter path from an empty caller screen.
 * Orders are placed on the backend with sent(). The list then loads them in pages of ten, and
 * until waits for the adapter counts. The cases cover ongoing orders coming first, opening an
 * order, the invoices entry, deleting a finished order, and refusing to delete an unfinished one.
 */
package com.fenmevan.feidi.passenger;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceListActivity;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.mvp.ui.activity.MyOrdersActivity;
import com.fenmevan.orderlib.mvp.ui.activity.TaxiOrderDetailActivity;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.viewProvider.MySlidePullToRefreshListView;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's orders, opened from the drawer. */
public class OrdersTest extends OrderTests {

    /**
     * navigate runs the route from a bare activity and returns the intent ARouter started. open
     * builds the list screen with that intent and records it so teardown can close it.
     */
    private MyOrdersActivity openOrders() {
        Intent intent = navigate(caller(), "/order/MyOrdersActivity", null);
        return open(MyOrdersActivity.class, intent);
    }

    /**
     * Presses the positive button of the latest alert dialog, confirming a delete.
     */
    private static void answerYes() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void ordersComeOngoingFirstByPagesAndAreDeletedOpenedAndInvoiced() throws Exception {
        UserSession.getInstance().putBoolean("invoice_open", true);
        FeidiBackend.Order ongoing = sent(1, 0);
        ongoing.state = 1;
        ongoing.tcerId = 41;
        List<FeidiBackend.Order> done = new ArrayList<>();
        // One ongoing order plus 11 finished ones makes 12 orders. The first page shows 10 of
        // them.
        for (int i = 0; i < 11; i++) {
            FeidiBackend.Order o = sent(1, 0);
            o.state = 100;
            o.pay = 20 + i;
            done.add(o);
        }
        MyOrdersActivity orders = openOrders();
        until(() -> orders.adapter.getCount() == 10);
        // the next page brings the oldest: the ongoing order goes first
        MySlidePullToRefreshListView list = orders.findViewById(R.id.ptrlv_list);
        // Pulling up loads the next page, giving 12 rows. The ongoing order was sent first, so it
        // is the oldest, yet it is expected at index 0.
        orders.onPullUpToRefresh(list);
        until(() -> orders.adapter.getCount() == 12);
        assertEquals(ongoing.id, orders.adapter.getOrder(0).getId());
        assertTrue(shows(orders, "行程中") && shows(orders, "已完成订单"));

        // an order opened on its screen
        ListView rows = list.getRefreshableView();
        // List position 1 opens the ongoing order, which is adapter index 0. The list's positions
        // therefore start one row before the adapter's items.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        // Opening goes through the server. peekNextStartedActivity waits without removing the
        // intent that is read next.
        until(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent trip = shadowOf(orders).getNextStartedActivity();
        assertEquals(TaxiOrderDetailActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals(ongoing.id, trip.getStringExtra("order_id"));

        // the invoices
        tap(orders.findViewById(R.id.right_text_btn));
        assertEquals(InvoiceListActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // a finished order deleted from its row
        Order first = orders.adapter.getOrder(1);
        tap(first.getSlideView().findViewById(R.id.ll_delete));
        answerYes();
        // The count returns to 10, not 11, which shows the list reloads from its first page after
        // a delete.
        until(() -> orders.adapter.getCount() == 10 && orders.adapter.getOrder(0) != first);
        assertTrue(backend.orders.get(first.getId()).deleted);

    }

    @Test
    public void anUnfinishedOrderIsNotDeleted() throws Exception {
        FeidiBackend.Order ongoing = sent(1, 0);
        // State 4 is unfinished. The delete is called directly on the screen, and the server must
        // refuse it with a toast while the order stays undeleted.
        ongoing.state = 4;
        MyOrdersActivity orders = openOrders();
        until(() -> orders.adapter.getCount() == 1);
        orders.onOderDeleteClick(orders.adapter.getOrder(0));
        answerYes();
        until(() -> "订单未完成，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ongoing.deleted);
    }
}
