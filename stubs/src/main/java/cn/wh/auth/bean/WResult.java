// Stand-in for the CTID network-identity SDK's sign-in result (cn.wh.auth, not served).
package cn.wh.auth.bean;

public class WResult {
    /** Success. */
    public static final String SUCCESS = "C0000000";
    /** The identity app is not installed. */
    public static final String APP_NOT_INSTALLED = "C0412002";

    private final String resultCode;
    private final WResultData resultData;

    public WResult(String resultCode, WResultData resultData) {
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public WResultData getResultData() {
        return resultData;
    }
}
