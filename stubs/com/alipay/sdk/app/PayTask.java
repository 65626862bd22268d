// Stand-in for com.alipay.sdk.app.PayTask (the Alipay SDK's pay call, which the served SDK no
// longer has in this form). Billing stand-in: no payment is ever made; pay() answers that the user
// cancelled, in the resultStatus={..};memo={..};result={..} form the app parses.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String TAG = "PayTask";

    public PayTask(Activity activity) {
    }

    /** Answers at once with status 6001 (cancelled by the user). */
    public String pay(String payInfo) {
        Log.d(TAG, "pay requested: " + payInfo);
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
