// Stand-in for Alibaba Cloud HTTPDNS: it has no resolver servers here, so it resolves nothing and
// callers fall back to the system resolver.
package com.alibaba.sdk.android.httpdns;

import java.util.List;

public class HttpDnsService {
    public void setHTTPSRequestEnabled(boolean enabled) {}

    public void setCachedIPEnabled(boolean enabled) {}

    public void setExpiredIPEnabled(boolean enabled) {}

    public void setPreResolveAfterNetworkChanged(boolean enabled) {}

    public void setPreResolveHosts(List<String> hosts) {}

    public String getIpByHostAsync(String host) {
        return null;
    }
}
