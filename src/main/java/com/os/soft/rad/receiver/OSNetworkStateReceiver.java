/*
 * On a connectivity change, this receiver re-reads the network type into the shared
 * AppContext.networkState, then tells every registered observer either that the network is gone or
 * which network is now up. Observers sit in a static list, so registrations last for the whole
 * process and are seen by every receiver instance.
 */
package com.os.soft.rad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.os.soft.rad.beans.INetChangeObserver;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Enums;
import com.os.soft.rad.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化监听：收到 CONNECTIVITY_ACTION 后更新 AppContext.networkState 并通知已注册的观察者
 */
public class OSNetworkStateReceiver extends BroadcastReceiver {

	private static final List<INetChangeObserver> observers = new ArrayList<INetChangeObserver>();

	public static void registerObserver(INetChangeObserver observer) {
		synchronized (observers) {
			// Duplicate registrations are ignored, so each observer is told only once per change.
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast other than CONNECTIVITY_ACTION is ignored and leaves the stored state
		// unchanged.
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		AppContext.networkState = AndroidUtils.getAPNType();
		List<INetChangeObserver> copy;
		synchronized (observers) {
			// Notifying from a copy lets an observer register during its callback without a
			// ConcurrentModificationException, and keeps observer code outside the lock.
			copy = new ArrayList<INetChangeObserver>(observers);
		}
		for (INetChangeObserver observer : copy) {
			if (AppContext.networkState == Enums.NetType.NoneNet) {
				observer.onNetDisconnect();
			} else {
				observer.onNetConnect(AppContext.networkState);
			}
		}
	}
}
