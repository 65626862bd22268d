/*
 * Entry point for the push feature: registerPush starts the Xiaomi client in the app's main
 * process and can route SDK logs to logcat, bindUser and unbindUser map a user id to a push alias,
 * and observePushMessage exposes clicked notifications as an RxJava stream. MiPushReceiver feeds
 * that stream through onGetPushMessage, the only code that emits into the shared static subject.
 */
package com.os.auction.push;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class Push {
    public static final String TAG = "MI_PUSH";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * A PublishSubject delivers only to current subscribers, so messages published before anyone
     * subscribes are not replayed.
     */
    private static PublishSubject<PushMessage> pushMessagePublishSubject = PublishSubject.create();

    static void onGetPushMessage(PushMessage message) {
        // A null message is dropped here rather than being emitted into the stream.
        if (message == null) return;

        pushMessagePublishSubject.onNext(message);
    }

    private Push() {
    }

    public static Observable<PushMessage> observePushMessage() {
        // Wrapping with asObservable keeps callers from emitting into the subject themselves.
        return pushMessagePublishSubject.asObservable();
    }

    public static void bindUser(Context context, String userId) {
        // The user id becomes the push alias; the application context is passed instead of the
        // caller's context.
        MiPushClient.setAlias(context.getApplicationContext(), userId, null);
    }

    public static void unbindUser(Context context, String userId) {
        MiPushClient.unsetAlias(context.getApplicationContext(), userId, null);
    }

    public static void registerPush(Context context, boolean log) {
        // Registration happens only in the main process; other processes of the app skip it.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }

        // The SDK logger is installed whenever log is true, even in processes where registration
        // was skipped.
        if (log) {
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            });
        }
    }

    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // The current process counts as the main one when its pid appears with a process name
        // equal to the package name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
