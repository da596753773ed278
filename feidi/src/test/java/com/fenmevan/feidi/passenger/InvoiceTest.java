/*
 * Checks the invoice screens against the stub backend, which holds orders in backend.orders and
 * issued invoices in backend.more.invoices. Each test logs a passenger in with LoginTest.loggedIn,
 * seeds trips with trip, and builds each screen with Robolectric from the intent the previous one
 * started. The first test goes from the trip list through the form and success screen to the
 * history, the detail and the invoice's trips. The second checks the email rule, the header kept
 * from the last invoice, and that a trip is invoiced only once.
 */
package com.fenmevan.feidi.passenger;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmevan.invoice_lib.R;
import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceDetailActivity;
import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceHistoryActivity;
import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceJourneyOrderActivity;
import com.fenmevan.invoice_lib.mvp.ui.activity.InvoiceListActivity;
import com.fenmevan.invoice_lib.mvp.ui.activity.MakeInvoiceActivity;
import com.fenmevan.invoice_lib.mvp.ui.activity.MakeInvoiceSuccessActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiMoreRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fenmevan.feidi.passenger.LoginTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Electronic invoices, from the list My orders opens to the trips of an invoice issued. */
public class InvoiceTest extends AppTest {

    /**
     * Adds a backend order for the passenger with both fees set to fee and fixed addresses and
     * time; as the first test shows, its state decides whether the list offers it.
     */
    private static void trip(long passenger, String id, int state, float fee) {
        FeidiBackend.Order order = new FeidiBackend.Order();
        order.id = id;
        order.ycerId = passenger;
        order.state = state;
        order.xOnlineFee = order.xTotalFee = fee;
        order.startAddr = "天府广场";
        order.endAddr = "双流机场";
        order.createTime = "2021-12-10 08:30";
        backend.orders.put(id, order);
    }

    /** The form of the invoice for these trips, filled in for a company, and the submit button. */
    private static MakeInvoiceActivity form(Intent intent, String email) {
        // Builds the form with setup and fills in title, tax number and email; submitting is left
        // to the caller.
        MakeInvoiceActivity make = Robolectric.buildActivity(MakeInvoiceActivity.class, intent).setup().get();
        ((EditText) make.findViewById(R.id.etInvoiceTitle)).setText("成都飞的科技有限公司");
        ((EditText) make.findViewById(R.id.etInvoiceNum)).setText("91510100MA61234567");
        ((EditText) make.findViewById(R.id.etEmail)).setText(email);
        return make;
    }

    private static void submit(MakeInvoiceActivity make) {
        // The form's button opens a sheet, and a button with the same id on that sheet sends the
        // invoice.
        tap(make.findViewById(R.id.tvSubmitInvoice));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.tvSubmitInvoice));
    }

    @Test
    public void finishedTripsAreInvoicedAndTheInvoiceShowsItsTrips() throws Exception {
        long me = loggedIn("13800000012", null).id;
        // Of these three trips only the ones in states 100 and 101 are listed, so the test waits
        // for two rows.
        trip(me, "o12-1", 100, 12.5f);
        trip(me, "o12-2", 101, 30f);
        trip(me, "o12-3", 2, 20f);
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
        PullToRefreshListView trips = list.findViewById(R.id.invoiceList);
        settleUntil(() -> rows(trips) == 2);
        assertEquals(2, rows(trips));
        tap(list.findViewById(R.id.ctv_select_all));
        // Selecting all sums 12.5 + 30 = 42.5, shown with two decimals as 42.50.
        assertEquals("42.50", text(list, R.id.tv_total_fee));
        assertEquals("已选2个行程", text(list, R.id.tv_order_num));
        tap(list.findViewById(R.id.btn_next));
        Intent next = shadowOf(list).getNextStartedActivity();
        // The selected ids reach the form joined with a comma after each one, the last included.
        assertEquals("o12-1,o12-2,", next.getStringExtra("orderids"));

        MakeInvoiceActivity make = form(next, "finance@feidi.com");
        // The form shows the same total with the yuan unit.
        assertEquals("42.50元", text(make, R.id.tvMoney));
        submit(make);
        settleUntil(make::isFinishing);
        // The invoice just issued is the last in the backend's list; its money is compared as a
        // float within 0.001.
        FeidiMoreRoutes.Invoice invoice = backend.more.invoices.get(backend.more.invoices.size() - 1);
        assertEquals("91510100MA61234567", invoice.tax_number);
        assertEquals(42.5f, invoice.money, 0.001);
        // refresh_invoice: the list no longer offers the trips invoiced
        settleUntil(() -> rows(trips) == 0);
        // With both trips invoiced, the list is empty and shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());

        // The success screen is started by the form.
        Intent success = shadowOf(make).getNextStartedActivity();
        assertEquals(MakeInvoiceSuccessActivity.class.getName(), success.getComponent().getClassName());
        MakeInvoiceSuccessActivity done = Robolectric.buildActivity(MakeInvoiceSuccessActivity.class, success).setup().get();
        tap(done.findViewById(R.id.ibInvoiceHistory));
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        PullToRefreshListView invoices = history.findViewById(R.id.invoiceHistoryList);
        settleUntil(() -> rows(invoices) > 0);
        ListView invoiceRows = invoices.getRefreshableView();
        // performItemClick positions count the list's headers, so the last invoice sits at header
        // count plus rows minus one.
        invoiceRows.performItemClick(null, invoiceRows.getHeaderViewsCount() + rows(invoices) - 1, 0);

        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        settleUntil(() -> text(detail, R.id.tvInvoiceDes).contains("2个行程"));
        assertEquals("电子发票已开具，含2个行程", text(detail, R.id.tvInvoiceDes));
        // The 18-character tax number is shown in groups of four, with two characters in the last
        // group.
        assertEquals("9151 0100 MA61 2345 67", text(detail, R.id.tvInvoiceNum));
        tap(detail.findViewById(R.id.tvDownload));
        // Download opens the invoice's url as the intent's data.
        assertEquals(invoice.url, shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.ibInvoiceRestart));
        // Re-issuing passes the invoice id as a string extra.
        assertEquals("" + invoice.id, shadowOf(detail).getNextStartedActivity().getStringExtra("invoiceId"));
        tap(detail.findViewById(R.id.rlCheckOrder));
        Intent journey = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvoiceJourneyOrderActivity.class.getName(), journey.getComponent().getClassName());
        InvoiceJourneyOrderActivity tripsOfInvoice = Robolectric.buildActivity(InvoiceJourneyOrderActivity.class, journey).setup().get();
        ListView journeyRows = tripsOfInvoice.findViewById(R.id.lvContent);
        settleUntil(() -> journeyRows.getAdapter() != null);
        // The invoice's trip list holds both trips.
        assertEquals(2, journeyRows.getAdapter().getCount());
    }

    @Test
    public void aMalformedEmailCannotBeSubmittedAndATripIsInvoicedOnce() throws Exception {
        long me = loggedIn("13800000013", null).id;
        trip(me, "o13-1", 100, 18f);
        // The intent is built by hand the way the list sends it: the total as coast, and the one
        // id followed by a comma.
        Intent forTrip = new Intent().putExtra("coast", "18.00").putExtra("orderids", "o13-1,");
        forTrip.setClassName("com.fenmevan.feidi.passenger", MakeInvoiceActivity.class.getName());
        // An email with no dot after the @ shows the email hint and keeps submit disabled; a full
        // address enables it.
        MakeInvoiceActivity make = form(forTrip, "finance@feidi");
        assertEquals(View.VISIBLE, make.findViewById(R.id.tvEmailDes1).getVisibility());
        assertFalse(make.findViewById(R.id.tvSubmitInvoice).isEnabled());
        ((EditText) make.findViewById(R.id.etEmail)).setText("finance@feidi.com");
        assertTrue(make.findViewById(R.id.tvSubmitInvoice).isEnabled());
        // Counts the invoices before submitting, so the checks below see exactly one new invoice.
        int issued = backend.more.invoices.size();
        submit(make);
        settleUntil(make::isFinishing);
        assertEquals(issued + 1, backend.more.invoices.size());

        // the form starts from the last header
        MakeInvoiceActivity again = Robolectric.buildActivity(MakeInvoiceActivity.class, forTrip).setup().get();
        // The second form fills itself from the last header, so the test waits for the email to
        // appear; the tax number comes back grouped.
        settleUntil(() -> text(again, R.id.etEmail).length() > 0);
        assertEquals("成都飞的科技有限公司", text(again, R.id.etInvoiceTitle));
        assertEquals("9151 0100 MA61 2345 67", text(again, R.id.etInvoiceNum));
        submit(again);
        // Sending the same trip again is refused with a toast saying the trip is already invoiced;
        // no invoice is added and the form stays open.
        settleUntil(() -> "行程已开票".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("行程已开票", ShadowToast.getTextOfLatestToast());
        assertEquals(issued + 1, backend.more.invoices.size());
        assertFalse(again.isFinishing());
    }
}
