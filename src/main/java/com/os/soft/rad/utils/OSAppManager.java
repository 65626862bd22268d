/*
 * Keeps weak references to the activities passed to addActivity so they can be finished together,
 * and can also end the process. Weak references let a listed activity still be garbage-collected;
 * finishAllActivity skips cleared entries and then empties the list.
 */
package com.os.soft.rad.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * 
 */
public class OSAppManager {
	private static ArrayList<WeakReference<Activity>> activityReferences;
	private static OSAppManager instance;

	private OSAppManager() {
	}

	public static OSAppManager getAppManager() {
		if (instance == null)
			instance = new OSAppManager();
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public synchronized void addActivity(Activity activity) {
		if (activityReferences == null)
			activityReferences = new ArrayList<WeakReference<Activity>>();
		activityReferences.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 结束所有Activity
	 */
	public synchronized void finishAllActivity() {
		int activityCount = activityReferences.size();
		for (int i = 0; i < activityCount; i++) {
			if (activityReferences.get(i) == null)
				continue;
			Activity activity = activityReferences.get(i).get();
			if (activity != null)
				activity.finish();
		}
		activityReferences.clear();
	}

	/**
	 * 退出应用程序
	 */
	public synchronized void appExit(Context context, Boolean isBackground) {
		try {
			finishAllActivity();
		} finally {
			// The finally block ends the process even if finishing an activity throws, unless
			// isBackground is true.
			if (!isBackground) {
				System.exit(0);
			}
		}
	}
}
