/*
 * Parses an authorization result map. resultStatus is copied directly, and the result string is
 * split on & into key=value pairs, of which only result_code and auth_code are kept. A null map or
 * a missing result leaves the matching fields null.
 */
package com.zalronia.tanker.business.pay.bean;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus，以及 result 中的 result_code、auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splitting at the first '=' keeps any later '=' in the value, so "a=b=c" gives key a
            // and value b=c. Pairs with no '=' are skipped.
            int idx = pair.indexOf('=');
            if (idx < 0) continue;
            String key = pair.substring(0, idx);
            String value = pair.substring(idx + 1);
            // With removeBrackets set, a value wrapped in double quotes, such as "abc", becomes
            // abc. A lone quote character is kept, because the check needs at least two
            // characters.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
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
