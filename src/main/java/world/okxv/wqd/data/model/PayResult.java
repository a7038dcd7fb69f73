/*
 * Copies three string values out of a map into fields at construction.
 */
package world.okxv.wqd.data.model;

import java.util.Map;

/**
 * The result map the Alipay SDK hands back from a payment: resultStatus, result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // A key absent from the map gives null for that field.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
