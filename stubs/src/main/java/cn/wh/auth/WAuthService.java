// Stand-in for the CTID network-identity SDK's sign-in service (cn.wh.auth, not served): on a device it
// hands over to the national identity app; here it hands the caller the result a run or test set.
package cn.wh.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.wh.auth.bean.WParams;
import cn.wh.auth.bean.WResult;

public class WAuthService {
    /** What the identity app answers; no identity app is installed until a run or test sets one. */
    private static WResult result = new WResult(WResult.APP_NOT_INSTALLED, null);

    private final WParams params;

    public WAuthService(Context context, WParams params) {
        this.params = params;
    }

    public static void setResult(WResult result) {
        WAuthService.result = result;
    }

    public WParams getParams() {
        return params;
    }

    /** Answers on the main thread, as the identity app's reply comes back to the caller. */
    public void getAuthResult(WAuthCallback callback) {
        WResult answer = result;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }
}
