/*
 * Replaces the framework's multi-line HTTP log boxes with single LogUtils.info entries. Each
 * request or response is logged as one string: the URL, the elapsed time for responses, then the
 * body, method or status code, closed by an end marker. Parameters such as headers, segments,
 * message, isSuccessful and contentType are accepted but not printed.
 */
package com.fenmevan.provider.netconfigProvider;

import com.jess.arms.http.log.DefaultFormatPrinter;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

import unnamed.LogUtils;

public class MyDefaultFormatPrinter extends DefaultFormatPrinter {
    private static final String TAG = "MyDefaultFormatPrinter";

    @Override
    public void printJsonResponse(long chainMs, boolean isSuccessful, int code, String headers
            , MediaType contentType, String bodyString, List<String> segments, String message, String responseUrl) {
        // Only the URL, chain time and raw body are kept; chainMs 120 gives the line "总共耗时:120
        // =====>" just before the body.
        String responseBody = "\n" + responseUrl +
                "\n总共耗时:" + chainMs + "    =====>\n" +
                bodyString +
                "\n<-----------------------end----------------------->";
        LogUtils.info("返回url与原始数据为", responseBody);
    }

    @Override
    public void printFileResponse(long chainMs, boolean isSuccessful, int code, String headers, List<String> segments, String message, String responseUrl) {
        // File responses log the status code where JSON responses log the body, for example
        // "code==200".
        String codeString = "code==" + code;
        String bodyString = "\n" + responseUrl +
                "\n总共耗时:" + chainMs + "    =====>\n" +
                codeString +
                "\n<-----------------------end----------------------->\n";
        LogUtils.info("返回url与原始数据为", bodyString);
    }

    @Override
    public void printFileRequest(Request request) {
        // For requests with a file body, only the URL and HTTP method are logged, never the body
        // content.
        String bodyString = "\n" + request.url() +
                "\n    =====>\n" +
                request.method() +
                "\n<-----------------------end----------------------->\n";
        LogUtils.info("请求的url与原始数据为", bodyString);
    }

    @Override
    public void printJsonRequest(Request request,String bodyString) {
        // JSON requests log the body string exactly as the framework passes it in.
        String msg = "\n" + request.url() +
                "\n    =====>\n" +
                bodyString +
                "\n<-----------------------end----------------------->\n";
        LogUtils.info("请求的url与原始数据为", msg);
    }
}
