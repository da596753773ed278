// Stand-in for the CTID network-identity SDK's request parameters (cn.wh.auth, not served).
package cn.wh.auth.bean;

public class WParams {
    private final String appId;
    private final String apiVersion;
    private final String bizSeq;
    private final int type;

    public WParams(String appId, String apiVersion, String bizSeq, int type) {
        this.appId = appId;
        this.apiVersion = apiVersion;
        this.bizSeq = bizSeq;
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getBizSeq() {
        return bizSeq;
    }

    public int getType() {
        return type;
    }
}
