// Stand-in for the Alipay payment SDK's pay task (com.alipay.sdk.app.PayTask). Alipay is a billing
// service, so this stand-in answers UNPAID: every payment comes back as cancelled by the user
// (resultStatus 6001), never as paid (9000). Only a test may set the answer of the next payment:
// PayTask.setNextPayResultForTest("9000").
// payV2() is called off the main thread, as with the real SDK; it returns at once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus of a payment the user cancelled: nothing was paid. */
    private static final String STATUS_USER_CANCEL = "6001";

    private static String nextPayResult;

    /**
     * The activity is ignored here; Alipay's PayTask uses it to open its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus ("9000" paid, "8000" being processed, "4000" failed,
     * "6001" cancelled, ...) that the next payment answers with. Used once; later payments answer
     * unpaid again.
     */
    public static synchronized void setNextPayResultForTest(String resultStatus) {
        nextPayResult = resultStatus;
    }

    private static synchronized String takePayResult() {
        String status = nextPayResult != null ? nextPayResult : STATUS_USER_CANCEL;
        nextPayResult = null;
        return status;
    }

    /** Pays the order; returns the answer's fields "resultStatus", "memo" and "result". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takePayResult();
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("memo", STATUS_USER_CANCEL.equals(status) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
