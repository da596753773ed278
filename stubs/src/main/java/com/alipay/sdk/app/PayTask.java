// Stand-in for the Alipay payment SDK (a billing service, not served): no payment can be made, so
// every payment comes back as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The outcome of paying the order: resultStatus "6001", the user did not pay. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> outcome = new HashMap<>();
        outcome.put("resultStatus", "6001");
        outcome.put("result", "");
        outcome.put("memo", "用户中途取消");
        return outcome;
    }
}
