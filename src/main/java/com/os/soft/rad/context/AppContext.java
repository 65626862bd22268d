/*
 * Keeps process-wide static state: the application context, the activity in front, the network
 * type, and lazily computed cached values such as storage paths, the version name and a device
 * identifier. Most getters read appContext, which BaseApplication assigns in onCreate.
 * getDeviceIMEI and getAppDataPath return null when appContext is missing, while the version
 * lookups dereference it directly. Caches live in static fields that are not cleared anywhere in
 * this class, so a computed value is kept for the life of the process.
 */
package com.os.soft.rad.context;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.os.soft.rad.utils.FileUtils;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class AppContext {

    public static Context appContext;
    // 当前Active的Activity
    public static Activity activeActivity;
    public static float dencityRate = -1F;
    public static float widthRate = -1F;
    /**
     * Starts as NoneNet, so isNetworkOk reports false until BaseApplication stores the type from
     * AndroidUtils.getAPNType at startup.
     */
    public static Enums.NetType networkState = Enums.NetType.NoneNet;
    private static String version;
    private static String appSdPath;

    /**
     * sd卡的路径
     */
    private static final String defaultSdPath = "/mnt/sdcard";

    /**
     * Returns the cached path once one has been stored; otherwise it works out a storage root and
     * checks that it exists.
     */
    public static String getAppSdCardPath() {
        if (appSdPath != null) {
            return appSdPath;
        }
        String sdCardDirectory = null;
        // The directory is requested only from mounted external storage. Otherwise the fixed
        // default path is tried.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCardDirectory = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            if (sdCardDirectory.endsWith(File.separator)) {
                appSdPath = sdCardDirectory;
            } else {
                appSdPath = sdCardDirectory + File.separator;
            }
        }
        if (sdCardDirectory == null) {
            sdCardDirectory = defaultSdPath;
        }
        // The path is cached and returned only if it exists on disk; otherwise null is returned.
        File test = new File(sdCardDirectory);
        if (test.exists()) {
            appSdPath = sdCardDirectory;
            return appSdPath;
        }
        return null;
    }

    public static boolean isNetworkOk() {
        return networkState != Enums.NetType.NoneNet;
    }

    /**
     * 获取当前应用程序的版本号名字<BR>
     * {@link #getAppVersionCode()}
     */
    public static String getAppVersionName() {
        // Looked up once. If the package lookup fails, the fixed fallback "4.5" is cached instead,
        // so later calls return it too.
        if (version == null) {
            try {
                PackageInfo packageInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "4.5";
                Log.w(Constants.CommonString.Log_TagName, "无法获取到当前应用程序的版本名称，请重启后再试！", e);
            }
        }
        return version;
    }

    /**
     * 获取当前应用程序的版本号<BR>
     * {@link #getAppVersionName()}
     */
    public static int getAppVersionCode() {
        // Not cached. The value stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(Constants.CommonString.Log_TagName, "无法获取到当前应用程序的版本号，请重启后再试！", e);
        }
        return versionCode;
    }

    /**
     * Preference key under which a generated UUID is persisted.
     */
    private static final String Mc_String_DeviceId_Key = "MarsorDeviceUUID";
    private static String Mc_String_DeviceId;

    /**
     * 获取当前设备的IMEI号，无担保，可能为null
     */
    public static String getDeviceIMEI() {
        if (Mc_String_DeviceId != null) {
            return Mc_String_DeviceId;
        }
        if (appContext == null) {
            return null;
        }
        TelephonyManager TelephonyMgr = (TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // First choice is the telephony device id. Whichever source yields a value first is cached
        // in Mc_String_DeviceId for later calls.
        Mc_String_DeviceId = TelephonyMgr.getDeviceId();
        // 如果没有IMEI的话，采取ANDROID ID
        if (Mc_String_DeviceId == null) {
            Mc_String_DeviceId = Settings.Secure.getString(
                    appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // 仍然没有的话，使用保存的UUID，没有则生成并保存
        if (Mc_String_DeviceId == null
                || Mc_String_DeviceId.trim().length() == 0) {
            Mc_String_DeviceId = SharedPreferencesUtils.getPreference(
                    Mc_String_DeviceId_Key, null);
            if (Mc_String_DeviceId == null
                    || Mc_String_DeviceId.trim().length() == 0) {
                // The fresh random UUID is saved, so the same id comes back after a restart as
                // long as the preference survives.
                Mc_String_DeviceId = (UUID.randomUUID().toString());
                SharedPreferencesUtils.savePreference(Mc_String_DeviceId_Key,
                        Mc_String_DeviceId);
            }
        }
        return Mc_String_DeviceId;
    }

    /**
     * Caches resolved data paths, keyed by the directory name joined with the flag, for example
     * "MarsorDatafalse" and "MarsorDatatrue".
     */
    private static final HashMap<String, String> mapPaths = new HashMap<String, String>();
    /**
     * 程序在默认SD卡目录上的存储目录名字
     */
    private static final String Mc_String_DataPath = "MarsorData";

    /**
     * 获取程序在SD卡上使用的数据所存放的目录路径 <br>
     * 在进行文件读取的时候<font color='red' size='16px'>应该调用这个方法得到存储路径
     * </font>，切记！，而不是直接读取SD卡。
     *
     * @param internal
     *            是否存储在程序内部目录（false：在设备SD卡上，一般情况下这种方法；true：程序内部目录，这种方式会导致在程序卸载的时候该目录被一并删除）
     * @return 程序的SD卡路径，或程序内部目录路径
     */
    public static String getAppDataPath(boolean... internal) {
        boolean def = false;
        // Only the first vararg counts. Calling with no arguments means false, which is the
        // external-storage case.
        if (internal != null && internal.length > 0 && internal[0]) {
            def = internal[0];
        }
        if (mapPaths.containsKey(Mc_String_DataPath + def)) {
            return mapPaths.get(Mc_String_DataPath + def);
        }
        // Returns null without caching, so a later call made after appContext is set still
        // resolves.
        if (appContext == null) {
            Log.e(Constants.CommonString.Log_TagName,
                    "没有启动Activity时无法确定AppDataPath，请确认每一个类继承自AdBaseActivity");
            return null;
        }
        // getDir opens, creating it if needed, a private directory in the app's own storage. The
        // path is then given a trailing separator.
        String path = appContext
                .getDir(Mc_String_DataPath, Context.MODE_PRIVATE).getAbsolutePath();
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        if (def) {
            mapPaths.put(Mc_String_DataPath + def, "" + path);
            return path;
        }
        // In the external case the internal path stays as the fallback when no SD card path is
        // found. Otherwise the path is built by FileUtils.contactForPath from the card root, the
        // package name and the data directory name.
        String sdcardpath = getAppSdCardPath();
        if (sdcardpath != null) {
            path = FileUtils.contactForPath(sdcardpath, appContext.getPackageName(),
                    Mc_String_DataPath);
        }
        mapPaths.put(Mc_String_DataPath + def, "" + path);
        return path;
    }

}
