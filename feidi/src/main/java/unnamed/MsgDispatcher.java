/*
 * Routes one pushed message using the application context held in MiuBaseApp.self. A non-empty
 * order id starts an activity directly, and nothing is posted. Any other message ensures the
 * channel exists on API 26 and up, then posts a notification.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.model.entity.Msg;
import com.fenmevan.main_lib.mvp.ui.activity.MsgActivity;
import com.fenmevan.main_lib.mvp.ui.activity.OrderTipActivity;

/**
 * Tells the passenger of a pushed message: a message about an order opens the order's tip screen, which
 * shows the order's page; any other is one notification (tag "msg", id 0x0001, which the message list
 * clears) that opens the list.
 */
public class MsgDispatcher {
    private static final String CHANNEL = "msg";

    public static void dispatch(Msg msg) {
        Context context = MiuBaseApp.self;
        // TextUtils.isEmpty treats both a null id and an empty id as no order, so such messages go
        // down the notification path.
        if (!TextUtils.isEmpty(msg.getOrder_id())) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context is not an activity; starting an
            // activity from a non-activity context without it throws.
            context.startActivity(new Intent(context, OrderTipActivity.class).putExtra("order_id", msg.getOrder_id())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Re-creating the same channel id on each
        // message does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages.
        // FLAG_IMMUTABLE needs API 23 and is required when targeting API 31 and up.
        PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same tag and id each time mean a newer message replaces the shown one instead of
        // stacking, and auto-cancel removes it once it is tapped.
        manager.notify("msg", 0x0001, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
