/*
 * Wires application startup to the rest of the framework. onCreate puts the application context in
 * AppContext, registers a network observer with OSNetworkStateReceiver and a Volley error listener
 * with OSHttpUtils, records the starting network type, and then gets the OSAppManager. Both
 * listeners pass their events on to AppContext.activeActivity, but only when it is an
 * AbstractBaseActivity. Events that arrive while no such activity is in front are dropped.
 */
package com.os.soft.rad.app;

import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.os.soft.rad.activity.AbstractBaseActivity;
import com.os.soft.rad.beans.INetChangeObserver;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Enums;
import com.os.soft.rad.receiver.OSNetworkStateReceiver;
import com.os.soft.rad.utils.AndroidUtils;
import com.os.soft.rad.utils.OSAppManager;
import com.os.soft.rad.utils.OSHttpUtils;

public class BaseApplication extends Application {

	public BaseApplication() {
	}
	private INetChangeObserver changeObserver = null; // 网络变化监听
	private Response.ErrorListener httpErrorObserver = null; // HTTP错误监听

	private OSAppManager mAppManager;


	/*-------- START LIFECYCLE --------*/
	@Override
	public void onCreate() {
		super.onCreate();
		doOnCreate();
		getAppManager();
		}
	private void doOnCreate() {
		// Set before anything else, since the getters in AppContext read appContext.
		AppContext.appContext = this.getApplicationContext();
		
		changeObserver = new INetChangeObserver() {
			@Override
			public void onNetConnect(Enums.NetType type) {
				BaseApplication.this.onNetConnect(type);
			}

			@Override
			public void onNetDisconnect() {
				BaseApplication.this.onNetDisconnect();
			}

		};
		OSNetworkStateReceiver.registerObserver(changeObserver);
		httpErrorObserver = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley errors are dropped when the activity in front is not an
				// AbstractBaseActivity.
				if (AppContext.activeActivity != null && AppContext.activeActivity instanceof AbstractBaseActivity) {
					((AbstractBaseActivity) AppContext.activeActivity).onVolleyErrorResponse(error);
				}
			}
		};
		OSHttpUtils.registerObserver(httpErrorObserver);
		AppContext.networkState = AndroidUtils.getAPNType();
	}

	
	
	
	public void onNetDisconnect() {
		if (AppContext.activeActivity != null && AppContext.activeActivity instanceof AbstractBaseActivity) {
			((AbstractBaseActivity) AppContext.activeActivity).onNetDisconnect();
		}
	}

	/**
	 * Protected, so a subclass can override it, and the registered observer then reaches the
	 * override.
	 */
	protected void onNetConnect(Enums.NetType type) {
		if (AppContext.activeActivity != null && AppContext.activeActivity instanceof AbstractBaseActivity) {
			((AbstractBaseActivity) AppContext.activeActivity).onNetConnect(type);
		}
	}
	
	/* --------- END LIFECYCLE ---------- */


	/**
	 * 获得应用程序管理者
	 */
	public OSAppManager getAppManager() {
		// Fetched once from OSAppManager and kept in mAppManager for later calls.
		if(mAppManager == null) {
			mAppManager = OSAppManager.getAppManager();
		}
		return mAppManager;
	}
	/**
	 * 程序退出时销毁数据
	 * 
	 * @param forceExit
	 *            是否启动后台运行
	 */
	public void exitApp(Boolean forceExit) {
		// Relies on onCreate having filled mAppManager through getAppManager. forceExit is passed
		// to appExit unchanged.
		mAppManager.appExit(this, forceExit);
	}
}
