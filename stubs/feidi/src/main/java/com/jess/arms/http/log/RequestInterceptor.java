// Stand-in for MVPArms' RequestInterceptor (me.jessyan:arms, not served).
package com.jess.arms.http.log;

import android.support.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Every call passes the app's GlobalHttpHandler on its way out and back, and at Level.ALL the
 * FormatPrinter writes out the request and the response.
 */
@Singleton
public class RequestInterceptor implements Interceptor {
    /**
     * Peeked response text stops at this many bytes (1 MiB); MVPArms reads the whole body and
     * unzips gzip or zlib bodies, which this stub leaves as they are.
     */
    private static final long MAX_PEEK = 1024 * 1024;
    @Nullable
    private final GlobalHttpHandler mHandler;
    private final FormatPrinter mPrinter;
    private final Level mPrintLevel;

    /**
     * MVPArms also has REQUEST and RESPONSE, which print one side only.
     */
    public enum Level {
        NONE,
        ALL
    }

    @Inject
    public RequestInterceptor(@Nullable GlobalHttpHandler handler, FormatPrinter printer, Level printLevel) {
        this.mHandler = handler;
        this.mPrinter = printer;
        this.mPrintLevel = printLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        boolean print = mPrintLevel == Level.ALL;
        if (print) {
            if (request.body() != null && isText(request.body().contentType())) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                mPrinter.printJsonRequest(request, buffer.readUtf8());
            } else {
                mPrinter.printFileRequest(request);
            }
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long chainMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        ResponseBody body = response.body();
        MediaType contentType = body == null ? null : body.contentType();
        String bodyString = isText(contentType) ? response.peekBody(MAX_PEEK).string() : null;
        if (print) {
            String url = response.request().url().toString();
            if (bodyString != null) {
                mPrinter.printJsonResponse(chainMs, response.isSuccessful(), response.code(), response.headers().toString(),
                        contentType, bodyString, response.request().url().encodedPathSegments(), response.message(), url);
            } else {
                mPrinter.printFileResponse(chainMs, response.isSuccessful(), response.code(), response.headers().toString(),
                        response.request().url().encodedPathSegments(), response.message(), url);
            }
        }
        return mHandler == null ? response : mHandler.onHttpResultResponse(bodyString, chain, response);
    }

    private static boolean isText(@Nullable MediaType type) {
        if (type == null) return false;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
