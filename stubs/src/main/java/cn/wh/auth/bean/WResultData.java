// Stand-in for the CTID network-identity SDK's result payload (cn.wh.auth, not served).
package cn.wh.auth.bean;

public class WResultData {
    private final String idCardAuthData;

    public WResultData(String idCardAuthData) {
        this.idCardAuthData = idCardAuthData;
    }

    /** The identity credential the app hands its backend. */
    public String getIdCardAuthData() {
        return idCardAuthData;
    }
}
