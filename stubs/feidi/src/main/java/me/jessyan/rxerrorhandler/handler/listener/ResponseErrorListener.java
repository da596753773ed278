// Stand-in for RxErrorHandler's ResponseErrorListener (me.jessyan:rxerrorhandler, not served).
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;
import android.support.annotation.NonNull;

/** The app's handling of a stream's error; EMPTY ignores it. */
public interface ResponseErrorListener {
    ResponseErrorListener EMPTY = new ResponseErrorListener() {
        @Override
        public void handleResponseError(@NonNull Context context, @NonNull Throwable t) {
        }
    };

    void handleResponseError(@NonNull Context context, @NonNull Throwable t);
}
