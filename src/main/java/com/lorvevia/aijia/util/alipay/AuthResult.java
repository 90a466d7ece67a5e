/*
 * Wraps the map returned by the Alipay authorization call. It keeps resultStatus and the raw
 * result string, and splits that string on '&' into key=value pairs to extract result_code and
 * auth_code.
 */
package com.lorvevia.aijia.util.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 和 result，result 里的 result_code、auth_code 单独取出
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult    AuthTask.authV2 返回的结果
     * @param removeQuotes 去掉 result 中各值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        // When there is no result string, resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped. Splitting at the first '=' keeps any later '=' as
            // part of the value.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeQuotes, auth_code="A1" yields A1. A lone " character is kept, because the
            // length check requires both an opening and a closing quote.
            if (removeQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // All other keys are ignored. If a key repeats, its last value wins.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
