/*
 * Runs an Alipay payment off the main thread and hands the result back on the UI thread. pay
 * starts a new thread that calls the blocking PayTask.pay with the order string. It then wraps the
 * raw result string in a PayResult and delivers it to the listener via runOnUiThread, skipping a
 * null listener.
 */
package com.os.auction.utils;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.os.auction.pojo.PayResult;

public class AlipayUtil {
    private static final String TAG = "AlipayUtil";

    public static void pay(final Activity activity, final String payInfo, final OnPayResultListener onPayLinstener){
		Log.d(TAG, "start pay info = " + payInfo);
		
		new Thread(){
			
			public void run() {
				PayTask alipay = new PayTask(activity);
				final String result = alipay.pay(payInfo);

				Log.d(TAG, "result = " + result);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (onPayLinstener != null) {
							onPayLinstener.onComplete(new PayResult(result));
						}
					}
				});
				
			};
		}.start();
		
	}

    
    public interface OnPayResultListener {
        void onComplete(PayResult result);
    }

}
