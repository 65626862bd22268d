/*
 * Static helpers for an Android app: throttled toasts, reflective resource-ID lookup, launching
 * other apps, vibration, manifest meta-data, launcher shortcuts, and connectivity checks. Several
 * of them read the static AppContext.appContext and AppContext.activeActivity fields, so those
 * fields must be set before the helpers are called. Toast keeps shared static state: the last text
 * shown and when it was shown, plus the view builder that setToastConfiger can replace. The
 * shortcut helpers get the app's title through findResourceId, so they depend on its lookup of
 * "string.app_name".
 */
package com.os.soft.rad.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.os.soft.rad.activity.AbstractBaseActivity;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;
import com.os.soft.rad.context.Enums;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

/**
 * Android常用工具
 */
public class AndroidUtils {

    /**
     * Builds the content view for each custom toast. Toast calls it with the message and the
     * current AbstractBaseActivity, and installs the returned View as the toast's whole body.
     */
    public interface ToastConfiger {

        View get(String content, Context container);

        ToastConfiger DEFAULT = new DefaultImpl();

        public static class DefaultImpl implements ToastConfiger {

            @Override
            public View get(String sequence, Context container) {
                // The view is a rounded, nearly opaque white panel that wraps one dark TextView.
                LinearLayout background = new LinearLayout(container);
                
                float radius=8;
                // RoundRectShape reads eight values as x/y radius pairs for the four corners, so
                // every corner gets radius 8. A null inner rectangle gives a filled shape.
                float rect[] = { radius, radius, radius, radius, radius, radius, radius, radius };
                RoundRectShape rr = new RoundRectShape(rect, null, null);
                ShapeDrawable drawable = new ShapeDrawable(rr);
                drawable.getPaint().setColor(Color.parseColor("#F6FFFFFF"));
                background.setBackgroundDrawable(drawable );
                
                TextView textView = new TextView(container);
                textView.setTextColor(Color.parseColor("#434343"));
                
                // The same padding goes on all four sides. It is the value
                // ScreenAdapter.ComputeWidth returns for 30.
                int px = ScreenAdapter.getInstance().ComputeWidth(30);
                background.setPadding(px, px, px, px);
                textView.setText(sequence);
                background.addView(textView);
                return background;
            }

        }

    }

    /**
     * Starts as the default builder and can be replaced only with a non-null value through
     * setToastConfiger.
     */
    private static ToastConfiger toastConfiger = ToastConfiger.DEFAULT;

    /**
     * 上一次弹出的toast的内容
     */
    private static String lastToastContent = "";

    /**
     * 上一次弹出toast的时间毫秒
     */
    private static long lastToastTime;

    private AndroidUtils() {
    }

    /**
     * 相同内容的toast后会弹出两秒后才可以弹出 为参数 并且为当前程序上一次弹出的
     * 
     * @param resId 资源文件中的文字资源ID
     */
    public static void Toast(int resId) {
    	// Loads the string from the application context, then goes through the same dedupe and
    	// display path as a text toast.
    	Toast(AppContext.appContext.getString(resId));
    }

    /**
     * 相同内容的toast后会弹出两秒后才可以弹出 为参数 并且为当前程序上一次弹出的
     * 
     * @param content
     */
    public static void Toast(final String content) {
        // Empty content is dropped before the throttle record is touched, so it never resets the
        // two-second window.
        if (AlgorithmicUtils.isEmpty(content)) {
            return;
        }
        // The same text repeated within 2000 ms is suppressed. For example, "Saved" at t=0 shows,
        // "Saved" again at t=1500 is dropped, and "Saved" at t=2100 shows. Different text always
        // passes.
        if (content.equals(lastToastContent) && System.currentTimeMillis() - lastToastTime < 2000) {
            return;
        }
        // The record is updated before the context checks, so a call that then bails out still
        // starts a new two-second window for this text.
        lastToastContent = content;
        lastToastTime = System.currentTimeMillis();
        if (AppContext.appContext == null) {
            Log.w(Constants.CommonString.Log_TagName, "无法使用Toast方法，当前活动的Activity不存在！");
            return;
        }
        Context context = AppContext.activeActivity;
        // Activities that are not AbstractBaseActivity get the stock platform toast, so the custom
        // view and position apply only inside AbstractBaseActivity.
        if (!(context instanceof AbstractBaseActivity)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            return;
        }
        AbstractBaseActivity appActivity = (AbstractBaseActivity) context;
        View view = null;
        if (toastConfiger == null) {
            throw new IllegalStateException("没有有效的 ToastContainerSuplier 对象来构建toast");
        } else {
            view = toastConfiger.get(content, appActivity);
        }
        Toast toast = new Toast(appActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is anchored at the top center and moved down by 12% of the device height. For
        // a height of 1920 that is (int)230.4 = 230.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, (int)(ScreenAdapter.getInstance().getDeviceHeight()*0.12f));
        toast.setView(view);
        toast.show();
    }

    /**
     * 设置全局toast的构造器
     * 
     * @param configer
     */
    public static void setToastConfiger(ToastConfiger configer) {
        // Null is rejected here, so Toast can only reach its IllegalStateException if the field
        // holds null some other way.
        if (configer == null) {
            throw new IllegalArgumentException();
        }
        toastConfiger = configer;
    }

    /**
     * 根据资源名称获取资源ID，通过以下方式来指定：<br>
     * <code>AndroidUtils.findResourceId("layout.activity_login", context.getPackageName());</code><br>
     * <code>AndroidUtils.findResourceId("id.btn_back", context.getPackageName());</code>
     * 
     * @param name 被查找的资源的名称，如 "id.btn_back"
     * @param packageName 当前应用的包名
     * @return 返回符合 name 的资源的ID，若未找到则返回 <code>-1</code>
     */
    public static int findResourceId(String name, String packageName) {
        // Null or blank names return -1 without reflection.
        if (name == null || name.trim().length() == 0) {
            Log.w(Constants.CommonString.Log_TagName, "资源ID为空，无法查找资源！");
            return -1;
        }
        // The text after the last dot is the field name and the text before it is the resource
        // type. "id.btn_back" gives type "id" and field "btn_back". A name with no dot, or with a
        // dot only at index 0, is treated whole as the field name.
        int indexOfDot = name.lastIndexOf('.');
        String resourceName = indexOfDot > 0 ? name.substring(indexOfDot + 1) : name;
        String resourceClassName = indexOfDot > 0 ? name.substring(0, indexOfDot) : null;
        // Only the part after the first dot of the type is kept. "ui.button.xxxx" gives type
        // "ui.button", which is trimmed to "button", and field "xxxx".
        if (resourceClassName != null && resourceClassName.indexOf('.') > 0) {
            // ui.button.xxxx
            resourceClassName = resourceClassName.substring(resourceClassName.indexOf('.') + 1);
        }
        Class<?> rClass = null;
        try {
            // Loads the generated R class of the given package by reflection. If it is missing,
            // the method logs and returns -1.
            rClass = Class.forName(packageName + ".R"); // 构造R类的全限定名
        } catch (ClassNotFoundException e1) {
            Log.e(Constants.CommonString.Log_TagName, "找不到资源类" + packageName + ".R", e1);
            return -1;
        }
        // 通过类名称和以上获取的R文件查找包含的特定资源类型
        if (resourceClassName != null) {
            // Nested R classes are matched by simple name, ignoring case. If none matches, rClass
            // stays the outer R class and its own fields are searched.
            Class<?>[] childClasses = rClass.getDeclaredClasses();
            for (Class<?> childClass : childClasses) {
                if (childClass.getSimpleName().equalsIgnoreCase(resourceClassName)) {
                    rClass = childClass;
                    break;
                }
            }
        } else {
            // Names without a type default to the "id" resource class.
            Class<?>[] childClasses = rClass.getDeclaredClasses();
            for (Class<?> childClass : childClasses) {
                if (childClass.getSimpleName().equalsIgnoreCase("id")) {
                    rClass = childClass;
                    break;
                }
            }
        }
        if (rClass != null) {
            // rClass = 该类型资源的R类
            Field[] fields = rClass.getDeclaredFields();
            boolean hasWarning = false;
            for (Field field : fields) {
                // The modifiers must equal exactly public static final. Fields with any other
                // modifier set are skipped even when the name matches.
                if (field.getModifiers() == (Modifier.FINAL | Modifier.STATIC | Modifier.PUBLIC) && field.getName().equals(resourceName)) {
                    try {
                        // The field is static, so the object argument is ignored and the
                        // constant's value is read directly.
                        return field.getInt(rClass);
                    } catch (Exception e) {
                        Log.w(Constants.CommonString.Log_TagName, "无法获取资源的具体值：" + field.getName());
                        hasWarning = true;
                    }
                }
            }
            // The "not found" warning is logged only when no matching field failed to read. Read
            // failures have already logged their own warning.
            if (!hasWarning) {
                Log.w(Constants.CommonString.Log_TagName, "无法获取资源：" + name);
            }
        } else {
            Log.e(Constants.CommonString.Log_TagName, "没有找到包含了\"" + name + "\"的合适的资源类，请重新指定！");
        }
        return -1;
    }

    /**
     * 启动指定的应用程序，用法如：<br>
     * <br>
     * <code>AndroidUtils.startUpApp(this, "com.example.app", "com.example.app.HomeActivity");</code>
     * 
     * @param context
     * @param packageName 被启动应用程序的包名
     * @param className 被启动应用程序的入口activity名字
     * @param extras 附加到启动Intent中的数据
     * @return 是否启动成功
     */
    public static boolean startUpApp(Context context, String packageName, String className, Bundle... extras) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
            Intent intent2 = new Intent();
            intent2.setAction(Intent.ACTION_MAIN);
            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the launch run from a non-activity context. RESET_TASK_IF_NEEDED
            // brings an existing task of the target app to its launch state.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (extras != null && extras.length != 0) {
                // Bundles are merged in order, so a later bundle overwrites keys it shares with an
                // earlier one. Null bundles are skipped.
                for (Bundle bundle : extras) {
                    if (bundle != null) {
                        intent2.putExtras(bundle);
                    }
                }
            }
            // The component is set explicitly, so exactly the named activity is started. If it
            // does not exist or cannot start, the exception is caught and the method returns
            // false.
            ComponentName componentName = new ComponentName(packageName, className);
            intent2.setComponent(componentName);
            context.startActivity(intent2);
            return true;
        } catch (Exception e) {
            Log.e(AndroidUtils.class.getName(), "无法启动应用程序", e);
            return false;
        }
    }

    /**
     * Vibrator震动
     * 需要权限 <uses-permission
     * android:name="android.permission.VIBRATE"></uses-permission>
     * 
     * @param context
     */
    public static void vibrate(Context context) {
        // The context's own service is tried first and the application context's service second.
        // Each call vibrates for a fixed 100 ms.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
        	vibrator = (Vibrator) (context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE));
        }
        vibrator.vibrate(100);//震动100毫秒
    }

    /**
     * 取得应用meta-data元素的值。
     * 
     * @param context
     * @param key
     * @return
     */
    public static String getApplicationMetaDataByKey(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = null;
            // Returns null when the app declares no meta-data or not this key. The value is
            // converted with toString, so non-string entries come back as text.
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                value = appInfo.metaData.get(key).toString();
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AndroidUtils.class.getSimpleName(), "Metadata值取得失败。", e);
            return null;
        }
    }

    /**
     * 判断是否在后台
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Only the process whose name equals this package is checked. Only IMPORTANCE_BACKGROUND
        // counts as background, so any other importance, or no matching process, returns false.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加快捷方式到桌面
     * 
     * @param icon 快捷方式图标
     */
    public static void createShortcut(Context context, int icon) {
        // Sends the install intent as a broadcast for a launcher to handle.
        Intent shortcutintent = getShortcutToDesktopIntent(context, icon);
        context.sendBroadcast(shortcutintent);
    }

    /**
     * 获取该应用的桌面快捷Intent
     * 
     * @param icon 快捷方式图标
     * @return Intent实例
     */
    private static Intent getShortcutToDesktopIntent(Context context, int icon) {

        Intent shortcutFuncIntent = new Intent();
        // The shortcut launches the class of the passed context, so callers should pass the
        // activity the shortcut should open.
        shortcutFuncIntent.setClass(context, context.getClass());
        shortcutFuncIntent.setAction(Intent.ACTION_MAIN);
        shortcutFuncIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 是否可以有多个快捷方式的副本，参数如果是true就可以生成多个快捷方式，否则就只能生成一个
        shortcutIntent.putExtra("duplicate", false);
        // 快捷方式的标题
        int res = findResourceId("string.app_name", context.getPackageName());
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
        		context.getString(res));
        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // 点击快捷方式的动作
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutFuncIntent);
        return shortcutIntent;
    }

    /**
     * 是否已经安装快捷方式
     * 
     * @return true-存在，false-不存在
     */
    public static boolean hasInstallShortcut(Context context) {
        boolean install = false;
        Uri content_uri = null;
        // The launcher content provider is chosen by SDK level: the launcher2 provider from FROYO
        // (API 8) on, the older provider before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            content_uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        } else {
            content_uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
        }
        // Asks for rows whose title equals the app name. Any matching row counts as installed.
        Cursor cursor = context.getContentResolver().query(content_uri, new String[] { "title" }, "title=?",
                new String[] { context.getString(findResourceId("string.app_name", context.getPackageName())) }, null);
        if (cursor != null && cursor.getCount() > 0) {
            install = true;
        }
        // The cursor is closed on both outcomes once the count has been read.
        if (cursor != null) {
            cursor.close();
        }
        return install;
    }

    /**
     * 删除桌面快捷方式
     */
    public static void deleteShortcut(Context context, String title) {
        // The name and launch intent are built the same way as in getShortcutToDesktopIntent, so
        // the uninstall broadcast names the same shortcut that was installed.
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        // 快捷方式名称
        int res = findResourceId("string.app_name", context.getPackageName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(res));
        Intent intent = new Intent();
        intent.setClass(context, context.getClass());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }

    /**
     * @return 应用程序是否为debug模式
     */
    public static boolean isApkDebugable() {
        try {
            // Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception, such as an
            // unset application context, is logged and yields false.
            return (AppContext.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e(AndroidUtils.class.getName(), "获取应用是否为debug模式时出错", e);
        }
        return false;
    }
    
    /**
     * 判断当前程序有没有网络
     * @return
     */
    public static boolean isNetworkAvailable(){
        ConnectivityManager cm =(ConnectivityManager)AppContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] ni = cm.getAllNetworkInfo();

        if (ni != null){
            // Returns true as soon as any known network reports the CONNECTED state, whether or
            // not it is the active one.
            for (int i = 0; i < ni.length; i++){
                if (ni[i].getState()== NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }
    
    /**
     * 网络是否可用
     * @return boolean true is connected
     */
    public static boolean isNetworkConnected(){
        if(AppContext.appContext != null){
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Reports the active network's isAvailable, not its connected state. With no active
            // network it returns false.
            if ( mNetworkInfo != null )  return mNetworkInfo.isAvailable();
        }
        return false;
    }
    /**
     * ＷＩＦＩ是否可用
     * @return boolean true is connected
     */
    public static boolean isWifiConnected() {
        if ( AppContext.appContext != null ) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppContext.appContext.
                          getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.
                         getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Looks up the Wi-Fi network by type, whether or not it is active, and reports its
            // availability.
            if( mWiFiNetworkInfo != null ) return mWiFiNetworkInfo.isAvailable();
        }
        return false;
    }
    
    /**
     * 移动网络是否可用
     * @return boolean true is connected
     */
    public static boolean isMobileConnected() {
        if ( AppContext.appContext != null ) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppContext.appContext.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.
                        getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Same check as isWifiConnected, for the mobile network type.
            if( mMobileNetworkInfo != null ) return mMobileNetworkInfo.isAvailable();
        }
        return false;
    }
    
    /*
     *  取网络类型
     */

    public static Enums.NetType getAPNType()
    {

        ConnectivityManager connMgr = (ConnectivityManager)AppContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // With no active network the result is NoneNet.
        if(info==null){
               return Enums.NetType.NoneNet ;//没网络
        }
        int nType= info.getType();

            if(nType==ConnectivityManager.TYPE_MOBILE)
            {
                   // Mobile networks are split by their extra info, compared ignoring case. Only
                   // "cmnet" gives CMNET. Any other value, including null, gives CMWAP.
                   if("cmnet".equalsIgnoreCase(info.getExtraInfo()))
                         return Enums.NetType.CMNET ;
                   else
                         return Enums.NetType.CMWAP;
            }else

               if(nType==ConnectivityManager.TYPE_WIFI){
                // Active network types other than mobile and Wi-Fi also map to NoneNet.
                return Enums.NetType.WIFI;
            }

            else
            return Enums.NetType.NoneNet;
    }
    
}
