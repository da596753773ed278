// Stands in for Getui push's GTIntentService (a vendor push service that can't be had here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The base of the app's push receiver: the push service starts it with a pass-through message
 * ({@link PushManager#transmit}) and it hands the message to {@link #onReceiveMessageData}.
 */
public abstract class GTIntentService extends Service {

    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.message";
    static final String EXTRA_TASK_ID = "taskId";
    static final String EXTRA_MESSAGE_ID = "messageId";
    static final String EXTRA_PAYLOAD = "payload";
    static final String EXTRA_CLIENT_ID = "clientId";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            GTTransmitMessage message = new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), getPackageName(), intent.getByteArrayExtra(EXTRA_PAYLOAD));
            onReceiveMessageData(this, message);
        } else if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    /** A notification message arrived (receivers that show none leave this alone). */
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    /** The passenger tapped a notification message. */
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }
}
