/*
 * Drives the trip screen and the cancel screen under Robolectric against the stub backend, and
 * checks results on the backend's order object. Each test sets up a car and an order and makes the
 * app load it with appOrder. It then opens each screen from the intent the previous screen
 * started, read through next. The first test cancels without changing the order's state and
 * expects no fee. The second sets the state to 4 first and expects a fee of 5 and a pay screen.
 */
package com.fenmevan.feidi.passenger;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fenmevan.orderlib.R;
import com.fenmevan.paylib.mvp.ui.activity.RentPayActivity;
import com.fenmevan.orderlib.mvp.ui.activity.BreakRuleActivity;
import com.fenmevan.orderlib.mvp.ui.activity.CancelOrderActivity;
import com.fenmevan.orderlib.mvp.ui.activity.DriverInfoActivity;
import com.fenmevan.orderlib.mvp.ui.activity.RentOrderDetailActivity;
import com.fenmevan.orderlib.mvp.ui.fragment.OrderCancelFragment;
import com.talrivan.stubs.feidi.FeidiBackend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServicePhoneUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling a trip, its rules and fee, and the driver's details, from the trip's bottom part. */
public class CancelTest extends OrderTests {

    /**
     * Calls appOrder first, then builds the screen that the detail route resolves to for this
     * order id.
     */
    private RentOrderDetailActivity openTrip(FeidiBackend.Order order) {
        appOrder(order.id);
        return open(RentOrderDetailActivity.class, navigate(caller(), "/order/RentOrderDetailActivity", order.id));
    }

    /**
     * Waits until the screen has started another activity, then takes that intent off
     * Robolectric's queue, so a later call sees only starts made after this one.
     */
    private static Intent next(android.app.Activity screen) throws InterruptedException {
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void beforeTheDriverArrivesTheTripIsCancelledFreeForAReason() throws Exception {
        car("51", "5", HOME_LAT + 0.02, HOME_LNG);
        FeidiBackend.Order order = sent(8, 5);
        RentOrderDetailActivity trip = openTrip(order);
        until(() -> shows(trip, "李师傅"));

        // the driver: called through the order's virtual number, and their details
        tap(trip.findViewById(R.id.ll_call_phone));
        // The dial intent carries a tel: URI, which differs from the masked mobile shown on the
        // driver screen below.
        assertEquals(Uri.parse("tel:17000000001"), next(trip).getData());
        settle();
        tap(trip.findViewById(R.id.iv_header));
        DriverInfoActivity driver = open(DriverInfoActivity.class, next(trip));
        // Each value must appear somewhere on the driver screen; the value is also the assertion
        // message, so a failure names the missing row.
        for (String row : new String[]{"李师傅", "139****1111", "川A12345", "大众", "朗逸"}) {
            assertTrue(row, shows(driver, row));
        }

        // cancel: confirmed, then a reason, with the rule that it is free for now
        settle();
        tap(trip.findViewById(R.id.ll_cancel_order));
        // Tapping cancel first shows a confirm dialog; only its OK button starts the cancel
        // screen, with the order id as order_id.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.ok_button));
        Intent cancelIntent = next(trip);
        assertEquals(order.id, cancelIntent.getStringExtra("order_id"));
        CancelOrderActivity cancel = open(CancelOrderActivity.class, cancelIntent);
        // The screen loads the rule text (no-fault cancelling within two minutes of the driver
        // taking the order), so the test waits for it.
        until(() -> shows(cancel, "司机接单后2分钟内无责取消"));
        tap(cancel.findViewById(R.id.tv_cancel_rule));
        BreakRuleActivity rules = open(BreakRuleActivity.class, next(cancel));
        // The rules screen lists six rows, and its service line is compared with
        // ServicePhoneUtil's number rather than a fixed one.
        assertEquals(6, ((ListView) rules.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(shows(rules, "客服电话：" + ServicePhoneUtil.getServicePhone(rules)));

        RadioGroup reasons = cancel.findViewById(R.id.rag_reason);
        // Picks the first reason by checking the id of the group's first child.
        reasons.check(reasons.getChildAt(0).getId());
        settle();
        tap(cancel.findViewById(R.id.ib_submit));
        // The screen finishing marks the cancel as done; by then the backend order is in state 99
        // with a cancel price of 0, and the toast says the cancel succeeded.
        until(cancel::isFinishing);
        assertEquals(99, order.state);
        assertEquals(0, order.cancelPrice, 0);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onceTheDriverWaitsCancellingCostsTheFeeToPay() throws Exception {
        car("52", "5", HOME_LAT, HOME_LNG);
        FeidiBackend.Order order = sent(8, 1);
        // appOrder runs once before and once after the state is set to 4, so the app's last load
        // sees the order in state 4; the cancel screen is then opened directly with order_id
        // rather than from the trip.
        appOrder(order.id);
        order.state = 4;
        appOrder(order.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("order_id", order.id);
        CancelOrderActivity cancel = open(CancelOrderActivity.class, intent);
        RadioGroup reasons = cancel.findViewById(R.id.rag_reason);
        // The second reason is chosen this time; the toast asks for the no-show fee, and the
        // backend order carries a cancel price of 5.
        reasons.check(reasons.getChildAt(1).getId());
        tap(cancel.findViewById(R.id.ib_submit));
        until(cancel::isFinishing);
        assertEquals("取消成功，请支付爽约金", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order.cancelPrice, 0);

        // the trip shows the cancelled order with its fee to pay
        RentOrderDetailActivity trip = openTrip(order);
        // Waits until the trip screen has attached an OrderCancelFragment and shows the
        // pay-the-fee text.
        until(() -> trip.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderCancelFragment)
                && shows(trip, "请支付爽约金"));
        tap(trip.findViewById(R.id.tv_to_pay));
        Intent pay = next(trip);
        assertEquals(RentPayActivity.class.getName(), pay.getComponent().getClassName());
        // The fee reaches the pay screen as a string, so a cancelPrice of 5 arrives as "5.0", with
        // isBreakRule set to true.
        assertEquals("5.0", pay.getStringExtra("money"));
        assertTrue(pay.getBooleanExtra("isBreakRule", false));
    }
}
