/*
 * Robolectric tests for the wallet screens, driven through ARouter routes and started intents
 * against the static stub backend.wallet. The static helpers seed coupons and packages on sale,
 * unwrap the pull-to-refresh lists, and count and tap rows net of header and footer views. Each
 * test seeds balances, coupons, packages, presets or recharge records, then polls with until() for
 * text, toasts and dialogs. After that it checks the backend's balances and lists, which show what
 * a purchase, redemption, top-up or delete actually changed.
 */
package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.mvp.ui.activity.CouponActivity;
import com.fenmevan.mywallet.mvp.ui.activity.CouponPackageActivity;
import com.fenmevan.mywallet.mvp.ui.activity.CouponPackageHistoryActivity;
import com.fenmevan.mywallet.mvp.ui.activity.CouponSerialActivity;
import com.fenmevan.mywallet.mvp.ui.activity.CouponWebActivity;
import com.fenmevan.mywallet.mvp.ui.activity.MyMvpWalletActivity;
import com.fenmevan.mywallet.mvp.ui.activity.RechargeHistoryActivity;
import com.fenmevan.mywallet.mvp.ui.activity.UserRechargeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiWalletRoutes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet from the drawer, and what it leads to: coupons and their uses, coupon packages, top-ups. */
public class WalletTest extends PayingTest {

    /**
     * value and leftValue start equal. A null owner makes a coupon that shows in no list until it
     * is redeemed by its code. The method returns what backend.wallet.add gives back.
     */
    private static FeidiWalletRoutes.Coupon coupon(String code, Long owner, double value) {
        FeidiWalletRoutes.Coupon coupon = new FeidiWalletRoutes.Coupon();
        coupon.code = code;
        coupon.owner = owner;
        coupon.name = "专车券";
        coupon.start = "2020-01-01 00:00:00";
        coupon.end = "2099-12-31 23:59:59";
        coupon.value = coupon.leftValue = value;
        return backend.wallet.add(coupon);
    }

    /**
     * Each package holds one coupon of couponValue, and money stays a string. It is added to
     * backend.wallet.packages directly, and the method returns the built object.
     */
    private static FeidiWalletRoutes.CouponPackage onSale(String id, String money, double couponValue) {
        FeidiWalletRoutes.CouponPackage pack = new FeidiWalletRoutes.CouponPackage();
        pack.id = id;
        pack.cityId = "028";
        pack.title = "通勤套餐";
        pack.money = money;
        FeidiWalletRoutes.Coupon inside = new FeidiWalletRoutes.Coupon();
        inside.name = "通勤券";
        inside.value = couponValue;
        inside.end = "2099-12-31 23:59:59";
        pack.coupons.add(inside);
        backend.wallet.packages.add(pack);
        return pack;
    }

    private static ListView rows(Activity screen, int id) {
        // The lists sit inside pull-to-refresh widgets, so the inner ListView is the one that
        // holds the adapter.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    private static int count(ListView list) {
        // Rows net of headers and footers. For example, an adapter count of 3 with one header and
        // one footer gives 1. With no adapter yet the result is 0, so polls do not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void tapRow(ListView list, int row) {
        // Shifts the row by the header count, so row 0 under one header clicks position 1. The
        // list itself is passed as the clicked view and 0 as the id.
        list.performItemClick(list, row + list.getHeaderViewsCount(), 0);
    }

    @Test
    public void theDrawersWalletShowsBalanceCouponsAndPackagesAndLeadsOn() throws Exception {
        // A balance of 66.5 must show as 66.50, with two decimals.
        backend.wallet.balances.put(PASSENGER, 66.5);
        coupon("", PASSENGER, 5);
        coupon("", PASSENGER, 8);
        onSale("P1", "9.90", 10);
        // the drawer (SlideLeftHolder) opens it by its route
        MyMvpWalletActivity wallet = open(ARouter.getInstance().build("/wallet/MyWalletActivity"));
        // The wait needs the two owned coupons counted and the red point shown, because a package
        // is on sale that has not been seen yet.
        until(() -> "66.50".equals(text(wallet, R.id.tv_balance)) && "2张".equals(text(wallet, R.id.tv_coupon_num))
                && wallet.findViewById(R.id.iv_point).isShown());

        click(wallet, R.id.rl_list_coupon);
        // Opening the packages hides the point at once, with no wait.
        assertFalse(wallet.findViewById(R.id.iv_point).isShown());
        assertEquals(CouponPackageActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet, R.id.rl_coupon);
        Intent coupons = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(CouponActivity.MODE_COUPON_LIST, coupons.getIntExtra("mode", 0));
        click(wallet, R.id.rl_recharge);
        assertEquals(UserRechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet, R.id.rl_get_invoice);
        // The invoice row is only checked to start some activity.
        assertTrue(shadowOf(wallet).getNextStartedActivity() != null);

        // the packages seen, the red point stays away on the next visit until new ones are on sale
        MyMvpWalletActivity again = open(ARouter.getInstance().build("/wallet/MyWalletActivity"));
        // The second visit sees the same single package, so the point must stay hidden.
        until(() -> "2张".equals(text(again, R.id.tv_coupon_num)));
        assertFalse(again.findViewById(R.id.iv_point).isShown());
    }

    @Test
    public void couponsAreListedRedeemedOnceByAKnownCodeAndShowTheirUses() throws Exception {
        // This coupon is worth 20 and is later set to 8 left after one 12 use on order T700, since
        // 20 − 12 = 8.
        FeidiWalletRoutes.Coupon used = coupon("", PASSENGER, 20);
        // It has no owner, so the list first counts only the passenger's own coupon.
        coupon("FEIDI2021", null, 15);
        FeidiBackend.Order order = orderToPay("T700", 1, 12);
        order.state = 100;
        used.leftValue = 8;
        used.uses.add(Map.of("order_id", "T700", "money", 12.0, "create_time", "2021-12-01 08:00:00"));
        // as the wallet opens it
        CouponActivity screen = open(ARouter.getInstance().build("/wallet/CouponActivity").withInt("mode", CouponActivity.MODE_COUPON_LIST));
        ListView list = rows(screen, R.id.list);
        until(() -> count(list) == 1);

        // the usage rules
        screen.findViewById(R.id.right_text_btn).performClick();
        // question() is the shown dialog, and answer(true) confirms it.
        assertTrue(shadowOf(question()).getMessage().toString().contains("兑换码只能兑换一次"));
        answer(true);

        EditText code = screen.findViewById(R.id.et_exchange_code);
        // An unknown code, a first redemption and a repeat of the same code must give three
        // different toasts. Only the first valid redemption adds a row, bringing the list to 2.
        code.setText("NOSUCH1");
        click(screen, R.id.tv_exchange_code);
        until(() -> "兑换码不存在".equals(toast()));
        code.setText("FEIDI2021");
        click(screen, R.id.tv_exchange_code);
        until(() -> count(list) == 2 && "兑换成功".equals(toast()));
        code.setText("FEIDI2021");
        click(screen, R.id.tv_exchange_code);
        until(() -> "兑换码已被使用".equals(toast()));

        // a coupon's uses, and the order one paid for
        tapRow(list, 0);
        // The coupon screen starts the uses activity, and open() runs the intent it started.
        CouponSerialActivity uses = open(shadowOf(screen).getNextStartedActivity());
        ListView useRows = uses.findViewById(R.id.lv_coupon_serial);
        until(() -> useRows.getAdapter().getCount() == 2);
        // The remaining amount is the leftValue set above.
        assertEquals("8.0", text(uses, R.id.residual_amount));
        // Position 1 is clicked, and it must lead to the seeded order T700.
        useRows.performItemClick(useRows, 1, 0);
        until(() -> shadowOf(uses).peekNextStartedActivity() != null);
        assertEquals("T700", shadowOf(uses).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void aPackageIsBoughtByBalanceOnItsPageWhileAVendorsUnpaidAnswerBuysNothing() throws Exception {
        // A 20.0 balance and a 9.90 package, so a balance purchase leaves 20 − 9.90 = 10.1.
        backend.wallet.balances.put(PASSENGER, 20.0);
        onSale("P2", "9.90", 10);
        CouponPackageActivity packages = open(ARouter.getInstance().build("/wallet/CouponPackageActivity"));
        ListView list = rows(packages, R.id.lv_coupon);
        until(() -> count(list) == 1);
        tapRow(list, 0);
        Intent pageIntent = shadowOf(packages).getNextStartedActivityForResult().intent;
        // The package's page is opened for a result, and its url carries the package id.
        assertTrue(pageIntent.getStringExtra("url").contains("id=P2"));
        CouponWebActivity page = open(pageIntent);
        assertEquals("9.90元", text(page, R.id.tv_coupon_money));

        // Pay mode 1 ends in a cancel toast, and neither the balance nor the coupon list changes.
        buy(page, 1);
        until(() -> "支付已取消".equals(toast()));
        assertEquals(20.0, backend.wallet.balance(PASSENGER), 0.001);
        assertEquals(0, backend.wallet.coupons.size());

        // Pay mode 10 debits the balance and gives the package's coupon to the passenger.
        buy(page, 10);
        until(() -> question() != null && shadowOf(question()).getMessage().toString().startsWith("购买成功"));
        assertEquals(10.1, backend.wallet.balance(PASSENGER), 0.001);
        assertEquals(Long.valueOf(PASSENGER), backend.wallet.coupons.get(0).owner);
        assertTrue(played(R.raw.pay_suc));

        // the bought packages, from the list's header
        packages.findViewById(R.id.right_text_btn).performClick();
        // The header button also starts its screen for a result, and one bought package must be
        // listed.
        CouponPackageHistoryActivity history = open(shadowOf(packages).getNextStartedActivityForResult().intent);
        ListView bought = rows(history, R.id.lv_coupon);
        until(() -> count(bought) == 1);
    }

    /** Buys on the package's page with the pay mode. */
    private static void buy(CouponWebActivity page, int payMode) throws InterruptedException {
        // payMode is used as a view id inside the dialog, and the wait holds until that option
        // exists.
        click(page, R.id.tv_buy);
        until(() -> question() != null && question().findViewById(payMode) != null);
        question().findViewById(payMode).performClick();
        answer(true);
    }

    @Test
    public void aPresetTopUpIsPaidThroughItsVendorAndListedUntilDeleted() throws Exception {
        // Two presets plus the own-amount field give three children in the group. The field alone
        // is the single child when no preset exists.
        backend.wallet.rechargePresets.put(50.0, 5.0);
        backend.wallet.rechargePresets.put(100.0, 20.0);
        UserRechargeActivity screen = open(ARouter.getInstance().build("/wallet/UserRechargeActivity"));
        RadioGroup amounts = screen.findViewById(R.id.rg_content);
        until(() -> amounts.getChildCount() == 3);
        // Looks up the view with id 1, which shows the first preset.
        assertEquals("50.00元", text(screen, 1));
        assertEquals("充 50.00 返 5.00", text(screen, R.id.tv_money_describe));

        // WeChat, chosen first, is not installed
        click(screen, R.id.btn_submit);
        // The first submit is confirmed, fails with a toast and leaves the balance at 0.
        answer(true);
        until(() -> "支付失败".equals(toast()));
        assertEquals(0, backend.wallet.balance(PASSENGER), 0.001);

        click(screen, R.id.tv_recharge_hint3);
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").endsWith("/page/RechargeAgreement"));

        // only a test makes Alipay pay; its notice tops the balance up with the bonus
        alipayPays();
        click(screen, R.id.rb_aplipayrecharge);
        Thread.sleep(250);
        click(screen, R.id.btn_submit);
        answer(true);
        until(screen::isFinishing);
        // The 50 preset plus its 5 bonus gives 55.
        assertEquals(55.0, backend.wallet.balance(PASSENGER), 0.001);

        // the history: edit, choose, delete
        click(screen, R.id.ll_to_recharge_history);
        RechargeHistoryActivity history = open(shadowOf(screen).getNextStartedActivity());
        ListView list = rows(history, R.id.list);
        until(() -> count(list) == 1 && history.findViewById(R.id.right_text_btn).isShown());
        // The right button first switches to edit mode, relabelled for deleting. A row is then
        // chosen, deleted and confirmed.
        click(history, R.id.right_text_btn);
        assertEquals("删除", text(history, R.id.right_text_btn));
        tapRow(list, 0);
        click(history, R.id.right_text_btn);
        answer(true);
        until(() -> "删除成功".equals(toast()) && history.findViewById(R.id.empty).isShown());
        // The empty view and an empty backend list show the record is gone on both sides.
        assertTrue(backend.wallet.recharges.isEmpty());
    }

    @Test
    public void theTopUpHistoryPagesOnWhenPulledUpTwiceAtOnce() throws Exception {
        // Twelve records: the first load shows 10, and paging on must bring exactly 12.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", "r" + i);
            record.put("owner", PASSENGER);
            record.put("mobile", "13800000007");
            record.put("pay_mode", 1);
            record.put("update_time", "2026-12-17 09:30:00");
            record.put("x_total_fee", "10");
            backend.wallet.recharges.add(record);
        }
        RechargeHistoryActivity history = open(new Intent(RuntimeEnvironment.getApplication(), RechargeHistoryActivity.class));
        ListView list = rows(history, R.id.list);
        until(() -> count(list) == 10);
        // the second pull cancels the first, which asked for the same page
        history.getData(false);
        history.getData(false);
        // Exactly 12, not more, shows the overlapping pulls added no duplicate rows.
        until(() -> count(list) == 12);
        // backend is static, so the records are cleared here.
        backend.wallet.recharges.clear();
    }

    @Test
    public void anOwnAmountOutOfRangeIsRefused() throws Exception {
        UserRechargeActivity screen = open(ARouter.getInstance().build("/wallet/UserRechargeActivity"));
        RadioGroup amounts = screen.findViewById(R.id.rg_content);
        until(() -> amounts.getChildCount() == 1);
        EditText own = (EditText) amounts.getChildAt(0);
        // "." and "0" are refused with an immediate toast, so no wait is needed. 6000 is above the
        // 5000 bound, and its refusal comes later.
        own.setText(".");
        click(screen, R.id.btn_submit);
        assertEquals("请输入正确的充值金额", toast());
        own.setText("0");
        click(screen, R.id.btn_submit);
        assertEquals("请输入正确的充值金额", toast());
        own.setText("6000");
        Thread.sleep(250);
        click(screen, R.id.btn_submit);
        until(() -> "充值金额需在1.00-5000.00元之间".equals(toast()));
        // No pay order is created for any refused amount.
        assertTrue(backend.wallet.payOrders.isEmpty());
    }
}
