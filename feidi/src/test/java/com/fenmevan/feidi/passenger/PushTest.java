/*
 * Checks what the main screen starts for a logged-in passenger: binding of the push client id,
 * handling of pushed messages and the network watch. The services the main screen queued are taken
 * from Robolectric's started-service queue and run by hand, because Robolectric only records a
 * start. Pushed payloads go straight to PushHandleService, which saves each one as a Msg row and
 * either notifies or opens the order tip screen. For the network part the test subscribes itself
 * on EventBus and collects every "doLocation" event in order.
 */
package com.fenmevan.feidi.passenger;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenmevan.main_lib.mvp.model.entity.Msg;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.OrderTipActivity;
import com.fenmevan.main_lib.service.CoreService;
import com.fenmevan.main_lib.service.PushHandleService;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.fenmevan.feidi.passenger.LoginTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push and the network watch, as the main screen starts them for a logged-in passenger. */
public class PushTest extends AppTest {
    /**
     * Holds the payload of each "doLocation" event in the order it arrived. The final check
     * expects exactly one event, carrying false.
     */
    private final List<Boolean> relocations = new ArrayList<>();

    /**
     * Events are received only while the test is registered, between the EventBus register and
     * unregister calls near the end of the test.
     */
    @Subscriber(tag = "doLocation")
    public void onDoLocation(Boolean offline) {
        relocations.add(offline);
    }

    /** The service started last with this class, popping the others. */
    private static Intent started(Application app, Class<?> service) {
        // Each call pops intents until the first one naming the class, and intents of other
        // services are dropped on the way. With a queue of [X, CoreService, PushHandleService],
        // asking for CoreService pops X and CoreService and leaves PushHandleService for the next
        // call. Asking in the opposite order would throw.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    private static void push(Application app, String payload) {
        // The intent that transmit returns carries the payload as UTF-8 bytes. setClass aims it at
        // PushHandleService, which is created and run once directly instead of through the queue.
        Intent message = PushManager.getInstance().transmit(app, "task", payload.getBytes(StandardCharsets.UTF_8));
        message.setClass(app, PushHandleService.class);
        Robolectric.buildService(PushHandleService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void theMainScreenStartsPushWhichBindsTheClientIdSavesAndDispatchesMessages() throws Exception {
        long me = loggedIn("13800000014", null).id;
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextScreen(launchSplash())).setup().get();
        Robolectric.buildService(CoreService.class, started(app, CoreService.class)).create().startCommand(0, 1);
        Robolectric.buildService(PushHandleService.class, started(app, PushHandleService.class)).create().startCommand(0, 1);
        // Binding the client id happens after replies come back, so the test settles until the
        // backend holds an id for this passenger.
        settleUntil(() -> backend.more.pushIds.containsKey(me));
        assertEquals("cid-" + app.getPackageName(), backend.more.pushIds.get(me));

        // The table may already hold rows from earlier tests, so the count is taken first and the
        // check below expects exactly three more, one for each push.
        long kept = Msg.getDaoConfig().getDao().countOf();
        push(app, "{\"msg_type\":3,\"title\":\"周末出行\",\"content\":\"快车八折\",\"url\":\"http://example.com/offer\"}");
        List<Msg> saved = Msg.getDaoConfig().getDao().queryForAll();
        assertEquals("周末出行", saved.get(saved.size() - 1).getTitle());
        // The notice message produces exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // an order message opens the order's tip screen, also when no screen of the app is open
        push(app, "{\"msg_type\":9,\"title\":\"司机已接单\",\"content\":\"川A12345\",\"order_id\":\"o13\"}");
        // With no running task set, an order message still starts an activity carrying the order
        // id.
        assertEquals("o13", shadowOf(app).getNextStartedActivity().getStringExtra("order_id"));
        // and while the main screen is in front
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, MainActivity.class);
        // Setting the running tasks puts the main screen at the top of the task, so the next push
        // sees the app in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(front));
        push(app, "{\"msg_type\":9,\"title\":\"司机已接单\",\"content\":\"川A12345\",\"order_id\":\"o14\"}");
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("o14", tip.getStringExtra("order_id"));
        assertEquals(kept + 3, Msg.getDaoConfig().getDao().countOf());

        // the network goes, then comes back
        EventBus.getDefault().register(this);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and the broadcast that follows lets the
        // watcher react.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("无网络，请检查网络", ShadowToast.getTextOfLatestToast());
        // A connected Wi-Fi network is set before the second broadcast, so the watch sees the
        // network come back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(false), relocations);
        home.finish();
    }
}
