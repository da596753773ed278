// Stands in for Getui push's PushManager (a vendor push service that can't be had here).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's side of the push service. {@link #transmit} is how a run or test delivers a
 * pass-through message: like the push service it starts the app's push intent service (the one
 * its manifest declares for {@link GTIntentService#ACTION_MESSAGE}) with the message. The
 * feedback the app sends back is kept in {@link #feedback}. Once started ({@link #initialize}) the
 * service gives the app's registered intent service the client id it is known by.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /** Feedback sent back: "taskId/messageId/actionId". */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    private int nextMessageId = 1;
    private boolean running;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service (pushService: the app's declared service class). */
    public synchronized void initialize(Context context, Class<?> pushService) {
        running = true;
    }

    /** Names the app's receiver, which is handed this device's client id while the service runs. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (running) {
            context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-" + context.getPackageName()));
        }
    }

    public synchronized void stopService(Context context) {
        running = false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) return false;
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    /** Delivers a pass-through message with this payload to the app; returns the intent it started the service with. */
    public synchronized Intent transmit(Context context, String taskId, byte[] payload) {
        Intent intent = new Intent(GTIntentService.ACTION_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "m" + nextMessageId++)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        context.startService(intent);
        return intent;
    }
}
