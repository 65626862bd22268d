/*
 * Maps the pay_result extra of a returned Intent to a PayResult constant.
 */
package com.os.auction.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public class UnionPayUtils {
    private static final String mMode = "00";
    private static final String PARSE_KEY = "pay_result";

    /**
     * Returns null when the intent or its extras are null, when the key is absent, or when the
     * value matches no code.
     */
    public static PayResult parsePayResult(Intent data) {
        if (data == null || data.getExtras() == null)
            return null;

        if (!data.getExtras().containsKey(PARSE_KEY))
            return null;

        final String payResult = data.getExtras().getString(PARSE_KEY);
        return FluentIterable.from(PayResult.values())
                .firstMatch(new Predicate<PayResult>() {
                    @Override
                    public boolean apply(PayResult result) {
                        // Matching ignores case, e.g. "SUCCESS" and "success" both yield SUCCESS.
                        return payResult.equalsIgnoreCase(result.code);
                    }
                })
                .orNull();
    }

    public static void pay(Activity activity, String tn) {
    }

    /**
     * code is what the extra is matched against; description holds readable text for each outcome.
     */
    public enum PayResult {
        SUCCESS("success", "支付成功"),
        FAIL("fail", "支付失败"),
        USER_CANCEL("cancel", "你已取消了本次支付");

        final String code;
        public final String description;

        PayResult(String code, String description) {
            this.description = description;
            this.code = code;
        }
    }
}
