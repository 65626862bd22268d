// Stand-in for com.baidu.mobstat.StatService (the Baidu analytics SDK, not served by a registry):
// nothing is sent anywhere; each call is written to the Android log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {

    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void setDebugOn(boolean debugOn) {
        Log.d(TAG, "setDebugOn " + debugOn);
    }

    public static void setAppKey(String appKey) {
        Log.d(TAG, "setAppKey " + appKey);
    }

    public static void setStartType(boolean autoStart) {
        Log.d(TAG, "setStartType " + autoStart);
    }

    /**
     * The Baidu SDK's autoTrace turns on automatic page tracking; this stub only logs the context,
     * so no page events are recorded.
     */
    public static void autoTrace(Context context) {
        Log.d(TAG, "autoTrace " + context);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        Log.d(TAG, "setAppChannel " + channel + " save=" + saveChannel);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " label=" + label);
    }
}
