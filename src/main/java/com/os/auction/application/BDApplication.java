/*
 * Application entry that starts Baidu statistics, clears the files in the cache directory's volley
 * folder, and tracks whether any activity is visible. A lifecycle callback keeps a static count of
 * started minus stopped activities, which isForeground reads. The callback and AppLifeCycleAware
 * are set up in onCreate and undone in onTerminate. getApplication returns the context stored in
 * onCreate, so it is null before that runs.
 */
package com.os.auction.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.os.auction.utils.AppLifeCycleAware;
import com.os.soft.rad.app.BaseApplication;

import java.io.File;

public class BDApplication extends BaseApplication {

    private static Context mAppContext;
    private static int visibleComponentCount;

    public static boolean isForeground() {
        return visibleComponentCount > 0;
    }

    @Override
    public void onCreate() {
        // 百度统计
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        super.onCreate();
        mAppContext = this;
        // 清理 volley 缓存目录
        try {
            File cacheVolleyDir = new File(mAppContext.getCacheDir(), "volley");
            File[] cacheVolleyDirArray = cacheVolleyDir.listFiles();
            // listFiles returns null when the folder does not exist or is not a directory; the
            // loop is skipped in that case.
            if (cacheVolleyDirArray != null) {
                for (File file : cacheVolleyDirArray) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // A cleanup failure is only logged, so it cannot stop start-up.
            Log.e("application", "清理缓存出错", e);
        }

        registerActivityLifecycleCallbacks(callbacks);


        AppLifeCycleAware.Instance.onStart(this);
    }

    public static Context getApplication() {
        return mAppContext;
    }

    private ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // An activity counts as visible from start until stop. Opening a second activity can
            // briefly make the count 2 before the first one stops.
            ++visibleComponentCount;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            --visibleComponentCount;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(callbacks);
        AppLifeCycleAware.Instance.onStop();
        super.onTerminate();
    }
}
