/*
 * Tests paying for an order, a penalty and a deposit, and the fare breakdown. Each pay screen is
 * opened through ARouter with the extras the app's own screens pass. Each test first sets the
 * wallet state on the backend (coupons, balances, deposits). It then opens the screen and waits
 * until the server's amounts and pay modes are shown. Finally it picks a mode, pays, and checks
 * the order, the wallet and the intents or results the screen leaves. Orders, the helpers click,
 * text, answer, toast and played, and the Alipay hook all come from PayingTest.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.fenmevan.mywallet.mvp.ui.activity.CouponActivity;
import com.fenmevan.mywallet.mvp.ui.activity.UserRechargeActivity;
import com.fenmevan.paylib.R;
import com.fenmevan.paylib.mvp.ui.activity.PayDetailActivity;
import com.fenmevan.paylib.mvp.ui.activity.RentPayActivity;
import com.fenmevan.paylib.mvp.ui.activity.TaxiPayActivity;
import com.fenmevan.provider.entityProvider.Coupon;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiWalletRoutes;

import org.junit.Test;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a trip, a penalty and a deposit, and the fare breakdown, from the screens the app opens them with. */
public class PayTest extends PayingTest {

    /** What the trip's screen (OrderInfoFragment) opens for an order waiting to be paid. */
    private static <T extends Activity> T payScreen(String path, FeidiBackend.Order order) throws InterruptedException {
        // The postcard carries the order id, driver name, taxi and passenger ids, and clear-top,
        // single-top flags.
        T screen = open(ARouter.getInstance().build(path)
                .withString("order_id", order.id)
                .withString("driver_name", order.driverName)
                .withLong("taxiId", order.tcerId)
                .withLong("passengerId", order.ycerId)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Both the real amount and the pay mode buttons come from the server. The test waits for
        // both before returning the screen.
        until(() -> !text(screen, R.id.tv_real).isEmpty() && ((ViewGroup) screen.findViewById(R.id.rag_pay_type_group)).getChildCount() > 0);
        return screen;
    }

    /** Pays with the mode, confirming the amount (the pay button takes one tap in 200 ms). */
    private static void payWith(Activity screen, int mode) throws InterruptedException {
        // Waits 250 ms after picking the mode, past the 200 ms window in which the pay button
        // takes only one tap. It then pays and confirms the amount dialog.
        click(screen, mode);
        Thread.sleep(250);
        click(screen, R.id.btn_dopay);
        answer(true);
    }

    /**
     * Gives the passenger an unused coupon (value equals leftValue) whose validity window covers
     * the test run. minFee is the lowest fare the coupon applies to.
     */
    private static FeidiWalletRoutes.Coupon coupon(double value, double minFee) {
        FeidiWalletRoutes.Coupon coupon = new FeidiWalletRoutes.Coupon();
        coupon.owner = PASSENGER;
        coupon.name = "打车券";
        coupon.start = "2020-01-01 00:00:00";
        coupon.end = "2099-12-31 23:59:59";
        coupon.value = coupon.leftValue = value;
        coupon.minFee = minFee;
        return backend.wallet.add(coupon);
    }

    @Test
    public void taxiFareLessTheBestCouponIsPaidByBalanceAndTheOrderScreenFollows() throws Exception {
        // The fare is 30 and the passenger has coupons of 5 and 3. The best one is applied on its
        // own, so the real amount is 30 − 5 = 25.
        FeidiBackend.Order order = orderToPay("T100", 1, 30);
        FeidiWalletRoutes.Coupon five = coupon(5, 0);
        coupon(3, 0);
        backend.wallet.balances.put(PASSENGER, 50.0);
        TaxiPayActivity screen = payScreen("/pay/TaxiPayActivity", order);
        assertEquals("30.00元", text(screen, R.id.tv_money));
        assertEquals("-5.00", text(screen, R.id.tv_coupon_money));
        assertEquals("25.00", text(screen, R.id.tv_real));
        // the server's pay modes, the balance first and checked, with what is left
        assertTrue(screen.findViewById(R.id.lib_pay_rad_left).isShown());
        assertEquals("余额支付（50.0元）", text(screen, R.id.lib_pay_rad_left));

        // No mode is clicked because the balance comes first and is already checked. No
        // confirmation is answered before waiting for the screen to finish.
        click(screen, R.id.btn_dopay);
        until(screen::isFinishing);
        assertEquals(100, order.state);
        // Pay mode 10 is the balance. The balance goes from 50 to 50 − 25 = 25, and the five
        // coupon is used up, with its use recorded against T100.
        assertEquals(10, order.payMode);
        assertEquals(25.0, backend.wallet.balance(PASSENGER), 0.001);
        assertEquals(0, five.leftValue, 0.001);
        assertEquals("T100", five.uses.get(0).get("order_id"));
        assertTrue(played(R.raw.pay_suc));
        // The screen hands over to the detail screen with the order id, pay_type 10 and
        // order_complete true.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("T100", detail.getStringExtra("order_id"));
        assertEquals(10, detail.getIntExtra("pay_type", 0));
        assertTrue(detail.getBooleanExtra("order_complete", false));
    }

    @Test
    public void eachVendorsUnpaidAnswerLeavesTheOrderUnpaidAndSaysSo() throws Exception {
        FeidiBackend.Order order = orderToPay("R200", 8, 40);
        RentPayActivity screen = payScreen("/pay/RentPayActivity", order);
        assertEquals("40.00元", text(screen, R.id.tv_money));

        // Alipay: confirm the amount, Alipay answers not paid
        payWith(screen, R.id.lib_pay_rad_ali);
        // Alipay answers not paid, so a "cancelled" toast shows.
        until(() -> "支付已取消".equals(toast()));
        // WeChat is not installed
        payWith(screen, R.id.lib_pay_rad_wx);
        until(() -> "支付失败".equals(toast()));
        // UnionPay's payment app can't be had
        payWith(screen, R.id.lib_pay_rad_union);
        until(() -> toast().contains("未安装银联支付控件"));
        // None of the three failed attempts pays the order: it stays in state 3 and the screen
        // stays open. Each attempt still created a pay order on the backend.
        assertEquals(3, order.state);
        assertFalse(screen.isFinishing());
        assertEquals(3, backend.wallet.payOrders.size());
        // Alipay fails outright: the screen says so too
        PayTask.answer = orderInfo -> {
            throw new IllegalStateException("Alipay failed");
        };
        payWith(screen, R.id.lib_pay_rad_ali);
        until(() -> "支付失败".equals(toast()));

        // only a test makes Alipay pay: its notice reaches the server and the order's screen follows
        alipayPays();
        payWith(screen, R.id.lib_pay_rad_ali);
        until(screen::isFinishing);
        assertEquals(100, order.state);
        assertEquals(1, order.payMode);
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("pay_type", 0));
    }

    @Test
    public void aBalanceShortOfTheFareOffersATopUp() throws Exception {
        // A balance of 10 is short of the fare of 30. Confirming opens the top-up screen with
        // needFinish true, and neither the order nor the balance changes.
        FeidiBackend.Order order = orderToPay("T300", 2, 30);
        backend.wallet.balances.put(PASSENGER, 10.0);
        TaxiPayActivity screen = payScreen("/pay/TaxiPayActivity", order);
        click(screen, R.id.btn_dopay);
        answer(true);
        Intent topUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserRechargeActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getBooleanExtra("needFinish", false));
        assertEquals(3, order.state);
        assertEquals(10.0, backend.wallet.balance(PASSENGER), 0.001);
    }

    @Test
    public void aCouponChosenOnTheCouponScreenIsDeductedAndOneThatDoesNotApplyIsRefused() throws Exception {
        // Order 30: the eight coupon needs a fare of 20 and applies. The ten coupon needs 50 and
        // does not. So the real amount is 30 − 8 = 22.
        FeidiBackend.Order order = orderToPay("T400", 1, 30);
        FeidiWalletRoutes.Coupon eight = coupon(8, 20);
        FeidiWalletRoutes.Coupon tooDear = coupon(10, 50);
        TaxiPayActivity screen = payScreen("/pay/TaxiPayActivity", order);
        assertEquals("22.00", text(screen, R.id.tv_real));
        // without the best coupon the count of those that apply shows, and a tap chooses among them
        click(screen, R.id.iv_delete_coupon);
        // After the coupon is removed, the count of coupons that apply shows with its spaces, and
        // the amount returns to 30.
        until(() -> " 1个优惠券 ".equals(text(screen, R.id.tv_coupon_size)));
        until(() -> "30.00".equals(text(screen, R.id.tv_real)));
        click(screen, R.id.tv_coupon_size);
        // The coupon screen is started for a result. Its intent carries the choose mode.
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CouponActivity.MODE_CHOOSE_COUPON, choose.getIntExtra("mode", 0));
        CouponActivity coupons = open(choose);
        ListView list = ((PullToRefreshListView) coupons.findViewById(com.fenmevan.mywallet.R.id.list)).getRefreshableView();
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Only the one coupon that applies is listed, once headers and footers are left out of the
        // count.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position header count is the first coupon row.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        Intent chosen = shadowOf(coupons).getResultIntent();
        assertEquals(eight.id, ((Coupon) chosen.getSerializableExtra("coupon")).getId());
        // Returning the chosen coupon brings the real amount back to 22.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, chosen);
        until(() -> "22.00".equals(text(screen, R.id.tv_real)));

        // A coupon holding only the id of the one needing 50 is returned. The screen must refuse
        // it with a toast and keep 22.
        Coupon notApplying = new Coupon();
        notApplying.setId(tooDear.id);
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("coupon", notApplying));
        until(() -> "该优惠券不可用于此订单".equals(toast()));
        assertEquals("22.00", text(screen, R.id.tv_real));
    }

    @Test
    public void aPenaltyAndADepositArePaidByBalanceAndHandedBackToTheirScreens() throws Exception {
        // A cancelled order (state 99) with a cancellation price of 10. The balance of 100 pays
        // both the penalty and the 50 deposit below.
        FeidiBackend.Order cancelled = orderToPay("R500", 8, 0);
        cancelled.state = 99;
        cancelled.cancelPrice = 10;
        backend.wallet.deposits.put("D1", 50.0);
        backend.wallet.balances.put(PASSENGER, 100.0);
        // as the cancelled trip's screen (OrderCancelFragment) opens it
        RentPayActivity penalty = open(ARouter.getInstance().build("/pay/RentPayActivity")
                .withString("order_id", "R500").withString("money", "10.0").withBoolean("isBreakRule", true)
                .withString("driver_name", "王师傅").withLong("taxiId", 3).withLong("passengerId", PASSENGER));
        // isBreakRule true makes the screen label the amount as a penalty.
        assertEquals("爽约金", text(penalty, R.id.tv_money_des));
        assertEquals("10.00", text(penalty, R.id.tv_real));
        payByBalance(penalty);
        assertTrue(cancelled.penaltyPaid);
        assertEquals(Activity.RESULT_OK, shadowOf(penalty).getResultCode());

        // as the rent tab (RentPresenter) opens it for a reservation's deposit
        RentPayActivity deposit = open(ARouter.getInstance().build("/pay/RentPayActivity")
                .withString("tip", "定金将在行程结束后退还").withString("id", "D1").withString("money", "50.00")
                .withBoolean("subscription", true));
        assertEquals("定金将在行程结束后退还", text(deposit, R.id.tv_subscription));
        payByBalance(deposit);
        // The deposit screen returns the deposit's id. The balance ends at 100 − 10 − 50 = 40.
        assertEquals("D1", shadowOf(deposit).getResultIntent().getStringExtra("deposit_id"));
        assertTrue(backend.wallet.paidDeposits.contains("D1"));
        assertEquals(40.0, backend.wallet.balance(PASSENGER), 0.001);
    }

    /**
     * Waits until the balance button shows an amount in yuan, so the server's modes are loaded. It
     * then picks the balance, waits past the 200 ms tap window, pays, and waits for the screen to
     * finish. No confirmation dialog is answered here.
     */
    private static void payByBalance(Activity screen) throws InterruptedException {
        until(() -> screen.findViewById(R.id.lib_pay_rad_left) != null && text(screen, R.id.lib_pay_rad_left).contains("元"));
        click(screen, R.id.lib_pay_rad_left);
        Thread.sleep(250);
        click(screen, R.id.btn_dopay);
        until(screen::isFinishing);
    }

    @Test
    public void theFareBreakdownListsTheFaresPartsAndTheCoupon() throws Exception {
        // The fare of 30.5 is split into 10 and 20.5. An empty best_id gives a coupon row of 0.00.
        FeidiBackend.Order order = orderToPay("R600", 8, 30.5);
        order.fare.put("起步价", 10.0);
        order.fare.put("里程费", 20.5);
        // as the trip's screen (OrderInfoFragment) opens it before paying
        PayDetailActivity detail = open(ARouter.getInstance().build("/pay/PayDetailActivity")
                .withString("order_id", "R600").withBoolean("fromPay", true).withString("best_id", "").withString("price", "30.5"));
        ViewGroup rows = detail.findViewById(R.id.lables_vals);
        // Three rows are expected: the two fare parts plus the coupon row.
        until(() -> rows.getChildCount() == 3);
        assertEquals("费用详情", text(detail, R.id.tv_des));
        assertEquals("30.50", text(detail, R.id.totle_fee));
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // Each row's label and amount text views are joined with a space, so the rows can be
            // compared in one array.
            shown[i] = ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
        }
        assertArrayEquals(new String[]{"起步价 10.00元", "里程费 20.50元", "优惠券抵用 0.00元"}, shown);
    }
}
