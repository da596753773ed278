/*
 * Delivers network responses on a handler's thread: the executor posts each task to the handler,
 * and a DeliverRunnable passes a result or error to its request, then finishes it or marks it
 * intermediate.
 */
package com.megvii.lv5;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements ResultDelivery {

    public final Executor executor;

    public HandlerExecutor(final Handler handler) {
        executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }


    /**
     * Hands a response (or its error) to the request, then runs the optional follow-up task.
     */
    public class DeliverRunnable implements Runnable {
        public final NetRequest callback;
        public final NetResponse response;
        public final Runnable onDone;

        public DeliverRunnable(NetRequest callback, NetResponse response, Runnable onDone) {
            this.callback = callback;
            this.response = response;
            this.onDone = onDone;
        }

        @Override
        public void run() {
            // A null error means success; on failure the error goes only to a non-null error
            // listener.
            boolean isSuccess = response.error == null ? true: false;

            if (isSuccess)
                callback.deliverResult(response.result);
            else if(callback.errorListener!=null)
                callback.errorListener.onError(response.error);

            // Intermediate responses leave the request open with a marker; final ones finish it,
            // and onDone runs after either.
            if (response.intermediate) {
                callback.addMarker("intermediate-response");
            } else {
                callback.finish("done");
            }

            if (onDone != null) {
                onDone.run();
            }
        }
    }

}
