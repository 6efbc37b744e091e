package com.veltetra.h5.alipay;

import java.util.Map;

/**
 * Reads the map that PayTask.payV2 returns: "resultStatus" is the outcome code ("9000" paid,
 * "8000" pending, "6001" cancelled, anything else failed) and "result" the signed result text.
 */
public class PayResultParser {
    private String resultStatus;
    private String result;

    public PayResultParser(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
