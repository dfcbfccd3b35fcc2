/*
 * Turns the raw map from an Alipay payment into two fields. A null map, or a map without those
 * keys, leaves both fields null.
 */
package com.zentenia.ist.model;

import java.util.Map;

/**
 * The map PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class AliPayResultModel {
    private String resultStatus;
    private String result;

    public AliPayResultModel(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
