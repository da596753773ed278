/*
 * Global OkHttp hook that passes every request and response through unchanged. onHttpRequestBefore
 * and onHttpResultResponse are where headers or response checks would go.
 */
package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalHttpHandlerImpl implements GlobalHttpHandler {

    private static final String TAG = "GlobalHttpHandlerImpl";
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // The returned request is the one sent, so returning this one unchanged leaves the call as
        // built.
        return request;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        return response;
    }
}
