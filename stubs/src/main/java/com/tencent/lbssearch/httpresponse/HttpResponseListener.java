// Stand-in for the Tencent location-search SDK's answer callback (the SDK is not served and needs
// its servers).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    /** status 0 means the search succeeded. */
    void onSuccess(int status, T result);

    void onFailure(int status, String message, Throwable throwable);
}
