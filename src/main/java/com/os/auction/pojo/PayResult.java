/*
 * Parses a payment result string made of semicolon-separated key={value} segments into a result
 * code, a memo and result text. The constructor splits the string and pulls each recognized key's
 * value out with gatValue. It then maps the status value to a PayResultCode, falling back to
 * FAILURE for empty input or an unrecognized code.
 */
package com.os.auction.pojo;

import android.text.TextUtils;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public class PayResult {

    public static final String RESULT_STATUS = "resultStatus";
    public static final String RESULT = "result";
    public static final String MEMO = "memo";

    public static final String SPLIT_CHARACTER = ";";

    /**
     * Starts as FAILURE so that empty input, which returns before any parsing, reports failure;
     * memo and result then stay null.
     */
    private PayResultCode resultCode = PayResultCode.FAILURE;
    private String memo;
    private String result;

    public enum PayResultCode {
        SUCCESS("9000", "支付成功"),
        PROCESSING("8000", "支付结果确认中"),
        FAILURE("4000", "支付失败"),
        CANCEL("6001", "取消支付"),
        NETWORK_WRONG("6002", "网络不畅，请重试");

        final String code;
        final String description;

        private PayResultCode(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public CharSequence getDescription() {
            return description;
        }

        /**
         * Returns the first constant whose code equals the given string, or FAILURE when none
         * matches; for example "6001" gives CANCEL and "1234" gives FAILURE.
         */
        public static PayResultCode parseResultCode(final String code) {
            return FluentIterable.from(values()).firstMatch(new Predicate<PayResultCode>() {
                @Override
                public boolean apply(PayResultCode input) {
                    return input.code.equals(code);
                }
            }).or(FAILURE);
        }
    }

    public PayResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        String resultStatus = "";
        String[] results = result.split(SPLIT_CHARACTER);
        for (String res : results) {
            if (res.startsWith(RESULT_STATUS)) {
                resultStatus = gatValue(res, RESULT_STATUS);
            }
            // The result segment must have "={" directly after the key, unlike the status and memo
            // checks, which only test the key prefix.
            if (res.startsWith(RESULT + "={")) {
                this.result = gatValue(res, RESULT);
            }
            if (res.startsWith(MEMO)) {
                this.memo = gatValue(res, MEMO);
            }
        }
        this.resultCode = PayResultCode.parseResultCode(resultStatus);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("resultCode={").append(resultCode).append("};");
        sb.append("memo={").append(memo).append("};");
        sb.append("result={").append(result).append("}");
        return sb.toString();
    }

    /**
     * Returns the text between the first "key={" and the last closing brace in the segment: for
     * content "resultStatus={9000}" and key "resultStatus", the prefix length is 14 and the last
     * brace is at 18, so substring(14, 18) gives "9000".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public PayResultCode getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
