// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk), which no registry serves.
// A billing stand-in: every payment ends unpaid, as if the user had cancelled in the Alipay page.
// Only a test's own call to setNextResultForTest can make one payment answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The status Alipay answers when the user leaves the payment without paying. */
    public static final String STATUS_USER_CANCEL = "6001";

    private static String nextStatusForTest;

    public PayTask(Activity activity) {
    }

    /** Tests only: the next payV2 call answers this status once (e.g. "9000" for paid). */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextStatusForTest = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatusForTest == null ? STATUS_USER_CANCEL : nextStatusForTest;
        nextStatusForTest = null;
        return status;
    }

    /** Pays an order string; answers resultStatus, result and memo as Alipay's result map. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Nothing is shown and the call returns at once, where the SDK's payV2 blocks its thread
        // until the payment page closes.
        String status = takeStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_USER_CANCEL.equals(status) ? "用户取消" : "");
        return result;
    }
}
