package com.os.soft.rad.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity相关操作辅助类
 */
public class ActivityUtils {
	
	/**
	 * Static helpers only; never instantiated.
	 */
	private ActivityUtils()
	{		
	}
	
	/**  
	 * 切换Activity
	 * @param actvity		当前Activity。
	 * @param cls		目的地Activity的类。
	 * @param iRequestCode      （选填）请求码
	 */
	public static void changeActivity(Activity actvity, Class<?> cls, int... iRequestCode){
		Intent intent = new Intent();
		
		intent.setClass(actvity, cls);
		// Only the first request code is used and any extra ones are ignored. An explicit null
		// array is treated like none.
		if(null == iRequestCode || 0 == iRequestCode.length){
			actvity.startActivity(intent);
		} else{
			actvity.startActivityForResult(intent, iRequestCode[0]);
		}
	}
	
	/**  
	 * 切换Activity
	 * @param actvity     当前Activity。
	 * @param cls     目的地Activity的类。
	 * @param bundle  要传输的数据
	 * @param iRequestCode      （选填）请求码
	 */
	public static void changeActivity(Activity actvity, Class<?> cls, Bundle bundle, int... iRequestCode){
		Intent intent = new Intent();
		
		intent.setClass(actvity, cls);
		if(bundle != null)
			intent.putExtras(bundle);
				
		if(null == iRequestCode || 0 == iRequestCode.length){
			actvity.startActivity(intent);
		} else{
			actvity.startActivityForResult(intent, iRequestCode[0]);
		}
	}
	
	/**  
	 * 切换Activity
	 * @param actvity     当前Activity。
	 * @param cls     目的地Activity的类。
	 * @param bundle  要传输的数据
	 * @param finish  是否关闭当前Activity
	 * @param iRequestCode      （选填）请求码
	 */
	public static void changeActivity(Activity actvity, Class<?> cls, Bundle bundle, boolean finish, int... iRequestCode){
		Intent intent = new Intent();
		
		intent.setClass(actvity, cls);
		if(bundle != null)
			intent.putExtras(bundle);
		
		if(null == iRequestCode || 0 == iRequestCode.length){
			actvity.startActivity(intent);
			// Finishing happens only on the plain start. With a request code the caller stays
			// alive, since the result is delivered back to it.
			if(finish){
				actvity.finish();
			}
		} else{
			// Here the finish flag is ignored.
			actvity.startActivityForResult(intent, iRequestCode[0]);
		}
	}
	
	/**  
	 * 切换Activity
	 * @param actvity     当前Activity。
	 * @param cls     目的地Activity的类。
	 * @param finish  是否关闭当前Activity
	 * @param iRequestCode      （选填）请求码
	 */
	public static void changeActivity(Activity actvity, Class<?> cls, boolean finish, int... iRequestCode){
		Intent intent = new Intent();
		
		intent.setClass(actvity, cls);
		if(null == iRequestCode || 0 == iRequestCode.length){
			actvity.startActivity(intent);
			
			if(finish){
				actvity.finish();
			}
		} else{
			actvity.startActivityForResult(intent, iRequestCode[0]);
		}
	}
	
	/**  
	 * 切换Activity
	 * @param actvity     当前Activity。
	 * @param cls     目的地Activity的类。
	 * @param finish  是否关闭当前Activity
	 * @param bundle  要传输的数据
	 * @param iRequestCode      （选填）请求码
	 */
	public static void changeActivity(Activity actvity, Class<?> cls, boolean finish, Bundle bundle, int... iRequestCode){
		// Same as the overload with the Bundle before the boolean; only the argument order
		// differs.
		Intent intent = new Intent();
		
		intent.setClass(actvity, cls);
		if(bundle != null)
			intent.putExtras(bundle);
		
		if(null == iRequestCode || 0 == iRequestCode.length){
			actvity.startActivity(intent);
			
			if(finish){
				actvity.finish();
			}
		} else{
			actvity.startActivityForResult(intent, iRequestCode[0]);
		}
	}
}
