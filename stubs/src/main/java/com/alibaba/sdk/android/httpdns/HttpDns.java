// Stand-in for Alibaba Cloud HTTPDNS (needs an account and its servers): hands out the service.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    public static HttpDnsService getService(Context context, String accountId, String secretKey) {
        return new HttpDnsService();
    }
}
