/*
 * Extracts the text between "resultStatus={" and the next "}" from a raw payment result, so {9000}
 * yields "9000".
 */
package com.zaltatro.fanxing.core.modul.recharge.helper;

/**
 * 解析支付宝的支付结果，形如 resultStatus={9000};memo={...};result={...}，取出结果码
 */
public final class AlipayResultParser {

    private String resultCode = "";

    public AlipayResultParser(String rawResult) {
        String key = "resultStatus={";
        int start = rawResult == null ? -1 : rawResult.indexOf(key);
        if (start >= 0) {
            int end = rawResult.indexOf('}', start);
            if (end > 0) {
                // The code stays empty when the input is null or either marker is missing.
                resultCode = rawResult.substring(start + key.length(), end);
            }
        }
    }

    public String getResultCode() {
        return resultCode;
    }
}
