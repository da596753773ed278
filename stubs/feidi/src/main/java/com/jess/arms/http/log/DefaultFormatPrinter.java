// Stand-in for MVPArms' DefaultFormatPrinter (me.jessyan:arms, not served).
package com.jess.arms.http.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import timber.log.Timber;

/** Logs each request and response through Timber, under the tag "HttpLog". */
public class DefaultFormatPrinter implements FormatPrinter {
    private static final String TAG = "HttpLog";

    @Override
    public void printJsonRequest(@NonNull Request request, @NonNull String bodyString) {
        Timber.tag(TAG).i("--> %s %s\n%s\n%s", request.method(), request.url(), request.headers(), bodyString);
    }

    @Override
    public void printFileRequest(@NonNull Request request) {
        Timber.tag(TAG).i("--> %s %s\n%s(binary body)", request.method(), request.url(), request.headers());
    }

    @Override
    public void printJsonResponse(long chainMs, boolean isSuccessful, int code, @NonNull String headers, @Nullable MediaType contentType,
                                  @Nullable String bodyString, @NonNull List<String> segments, @NonNull String message, @NonNull String responseUrl) {
        // One Timber call logs the body as received; MVPArms' printer pretty-prints JSON and XML
        // bodies and frames the whole entry in a drawn box.
        Timber.tag(TAG).i("<-- %d %s %s (%d ms)\n%s\n%s", code, message, responseUrl, chainMs, headers, bodyString);
    }

    @Override
    public void printFileResponse(long chainMs, boolean isSuccessful, int code, @NonNull String headers,
                                  @NonNull List<String> segments, @NonNull String message, @NonNull String responseUrl) {
        Timber.tag(TAG).i("<-- %d %s %s (%d ms)\n%s(binary body)", code, message, responseUrl, chainMs, headers);
    }
}
