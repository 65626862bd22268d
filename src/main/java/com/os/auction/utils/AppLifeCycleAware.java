/*
 * Starts and stops the app's background services around the application lifecycle through the
 * shared Instance. onStart registers push and observes push messages on the main thread with a
 * PushObserver. It also loads notification settings, restores the remind balance, initializes
 * scaling and fonts, starts the socket, applies debug-only StrictMode, and starts analytics and
 * leak detection. onStop stops the socket and saves the remind balance, pairing with the restore
 * in onStart.
 */
package com.os.auction.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.os.auction.bo.NotifyBo;
import com.os.auction.bo.RemindBo;
import com.os.auction.push.Push;
import com.os.auction.socket.SocketManager;
import com.os.auction.widget.CustomLoadingLayout;
import com.squareup.leakcanary.LeakCanary;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 用于启动和停止app一些后台操作
 */
public class AppLifeCycleAware {

    public static AppLifeCycleAware Instance = new AppLifeCycleAware();

    public final void onStart(Application application) {
        //推送注册
        Push.registerPush(application, false);
        //推送消息订阅者注册
        Push.observePushMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushObserver());

        NotifyBo.loadNotifyConfig();
        RemindBo.restoreRemindBalance();

        SmartScale.initialize(application);
        FontManager.initialize(application);

        SocketManager.Instance.start();

        //启用严格模式
        strictMode(application);

        PullToRefreshBase.setCustomLoadingLayoutFactory(CustomLoadingLayout::new);
        RemindBo.requestMyRemindList(null);
        StatService.setDebugOn(false);
        // The stats channel is set on a new thread, so Channels.getChannel and
        // StatService.setAppChannel do not run on the caller's thread.
        new Thread(() ->setStatChannel(application)).start();
        LeakCanary.install(application);
    }

    private void setStatChannel(Application application) {
        StatService.setAppChannel(application, Channels.getChannel(application), true);
    }

    private static void strictMode(Context context) {
        // FLAG_DEBUGGABLE is set only in debuggable builds, so other builds skip both policies and
        // keep StrictMode's defaults.
        boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebug) {
            // detectAll already covers the individual detect calls before it. penaltyLog is the
            // only penalty, so violations are written to the log and never crash the app.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork() // or .detectAll() for all detectable problems
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedClosableObjects()
                    .detectLeakedSqlLiteObjects()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }

    }

    public final void onStop() {

        SocketManager.Instance.stop();
        RemindBo.saveRemindBalance();
    }
}
