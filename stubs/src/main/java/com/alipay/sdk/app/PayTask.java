// Stand-in for the Alipay payment SDK (a billing service, not served): the Alipay app that would take
// the payment can't be had, so every payment comes back as not made. Only test code may put another
// answer in its place.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    /** Answers payV2 for the order string; unpaid unless a test replaces it. */
    public static Function<String, Map<String, String>> answer = PayTask::unpaid;

    public PayTask(Activity activity) {
    }

    /** The outcome of paying the order. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return answer.apply(orderInfo);
    }

    /** The same outcome as Alipay's result text: "resultStatus={…};memo={…};result={…}". */
    public String pay(String orderInfo, boolean showPayLoading) {
        Map<String, String> outcome = payV2(orderInfo, showPayLoading);
        return "resultStatus={" + outcome.get("resultStatus") + "};memo={" + outcome.get("memo") + "};result={"
                + outcome.get("result") + "}";
    }

    /** resultStatus "6001": the user did not pay. */
    public static Map<String, String> unpaid(String orderInfo) {
        Map<String, String> outcome = new HashMap<>();
        outcome.put("resultStatus", "6001");
        outcome.put("result", "");
        outcome.put("memo", "用户中途取消");
        return outcome;
    }
}
