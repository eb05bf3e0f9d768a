// Stand-in for the Alipay SDK's PayTask (billing): always answers "not paid" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment. No payment service is reached: every order comes back cancelled (6001), unless
 * a test has set {@link #testPaid}.
 */
public class PayTask {

    /** Tests only: when true, payV2 reports success (9000). Main code never sets it. */
    public static boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    /** Pays {@code orderInfo}; the result has the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", testPaid ? "" : "用户中途取消");
        return result;
    }
}
