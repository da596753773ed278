// Stand-in for MVPArms' FormatPrinter (me.jessyan:arms, not served).
package com.jess.arms.http.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Writes out what RequestInterceptor sees; "json" calls carry a text body, "file" calls one that is not
 * text.
 */
public interface FormatPrinter {
    void printJsonRequest(@NonNull Request request, @NonNull String bodyString);

    void printFileRequest(@NonNull Request request);

    void printJsonResponse(long chainMs, boolean isSuccessful, int code, @NonNull String headers, @Nullable MediaType contentType,
                           @Nullable String bodyString, @NonNull List<String> segments, @NonNull String message, @NonNull String responseUrl);

    void printFileResponse(long chainMs, boolean isSuccessful, int code, @NonNull String headers,
                           @NonNull List<String> segments, @NonNull String message, @NonNull String responseUrl);
}
