package com.fenmevan.feidi.passenger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alipay.sdk.app.PayTask;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.User;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.talrivan.stubs.feidi.FeidiBackend;
import com.talrivan.stubs.feidi.FeidiWalletRoutes;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.DataCache;
import unnamed.LoadingDialog;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying and the wallet under test: passenger 7 logged in as login leaves the session, in a city whose
 * config opens top-ups, invoices and coupon packages (as the main screen keeps it); the backend's
 * orders, wallet and the vendors' answers are undone after each test.
 */
public abstract class PayingTest extends AppTest {
    static final long PASSENGER = 7;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        Gson gson = new Gson();
        UserSession session = UserSession.getInstance();
        session.saveUser(gson.fromJson("{\"id\":" + PASSENGER + ",\"mobile\":\"13800000007\"}", User.class));
        session.put("user_recharge", true);
        session.put("invoice_open", true);
        session.put("coupon_package_open", "028");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void undo() throws Exception {
        backend.orders.clear();
        new FeidiWalletRoutes(backend);
        PayTask.answer = PayTask::unpaid;
        UserSession.getInstance().clearUser();
    }

    /** Whether the sound was played. */
    protected boolean played(int rawRes) {
        return players.stream().anyMatch(p -> p.getSourceResId() == rawRes && p.getState() != ShadowMediaPlayer.State.PREPARED);
    }

    /** A taxi (type 1) or rent (type 8) order of the passenger in Chengdu waiting to be paid, as its trip screen keeps it. */
    protected static FeidiBackend.Order orderToPay(String id, int type, double pay) {
        FeidiBackend.Order order = new FeidiBackend.Order();
        order.id = id;
        order.cityId = "028";
        order.ycerId = PASSENGER;
        order.tcerId = 3;
        order.driverName = "王师傅";
        order.orderType = type;
        order.state = 3;
        order.pay = pay;
        backend.orders.put(id, order);
        Gson gson = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).gson();
        DataCache.getInstance().put("order", gson.fromJson(gson.toJson(backend.orderJson(order)), Order.class));
        return order;
    }

    /** Alipay pays (as only a test may make it) and tells the server, as Alipay's notice would. */
    protected static void alipayPays() {
        PayTask.answer = orderInfo -> {
            backend.wallet.paid(orderInfo.split("&")[0].substring("out_trade_no=".length()));
            Map<String, String> paid = PayTask.unpaid(orderInfo);
            paid.put("resultStatus", "9000");
            return paid;
        };
    }

    /** Follows the route as the app's caller does and opens the screen it reaches. */
    protected static <T extends Activity> T open(Postcard postcard) {
        Application app = RuntimeEnvironment.getApplication();
        postcard.navigation(app);
        return open(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets replies come back until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) settle();
        assertTrue("the screen did not get there; last toast " + toast(), condition.getAsBoolean());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the question on screen with its positive (or negative) button. */
    protected static void answer(boolean positive) throws InterruptedException {
        until(() -> question() != null);
        question().getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
    }

    /** The question (not a wait) on screen. */
    protected static AlertDialog question() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof LoadingDialog)) return (AlertDialog) dialog;
        }
        return null;
    }
}
