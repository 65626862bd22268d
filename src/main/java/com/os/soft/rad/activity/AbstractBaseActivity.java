/*
 * Base FragmentActivity for the app's screens. On create it calls addActivity on the application's
 * manager, and on create and on resume it stores itself in AppContext.activeActivity. It offers
 * shortcuts to the application's exitApp, a cached LayoutInflater, and a resource-name lookup that
 * falls back to scanning the generated R class by reflection. It also provides one-step fragment
 * transactions committed through the FragmentManager captured in onCreate. Network
 * connect/disconnect and Volley error hooks are empty methods for subclasses to override.
 */
package com.os.soft.rad.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.os.soft.rad.app.BaseApplication;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;
import com.os.soft.rad.context.Enums;
import com.os.soft.rad.utils.AlgorithmicUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * <b>功能描述：Activity基类 </b><br>
 * 功能详细描述：
 * <p>
 * getResourceName(int)方法单独取出，便于通用代码重复使用。<br>
 */
public abstract class AbstractBaseActivity extends FragmentActivity {
    /**
     * 管理内部的Fragment
     */
    private FragmentManager fragmentManager;

    /**
     * 在inflateView中会调用，减少layoutInflater的生成次数
     */
    private LayoutInflater layoutInflaterInService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and the fragment helpers depend on the fragmentManager it
        // captures, so none of them may be called before onCreate.
        initialBaseActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume because returning to this activity makes it the foreground one
        // again.
        AppContext.activeActivity = this;
    }

    @Override
    public void onBackPressed() {
        // Finishing directly replaces the default Back handling, so entries added by
        // addFragmentAndToBackStack are not popped by Back; the activity closes instead.
        finish();
    }

    /**
     * 供Activity子类使用，返回经过初始化BaseApplication子类，取代getApplication()
     *
     * @return BaseApplication
     */
    public BaseApplication getBaseApplication() {
        // The cast throws ClassCastException if the running application is not a BaseApplication.
        return (BaseApplication) this.getApplication();
    }

    /**
     * 强制退出标记
     *
     * @param mandatoryQuit boolean
     */
    public void exitApp(Boolean mandatoryQuit) {
        ((BaseApplication) this.getApplication()).exitApp(mandatoryQuit);
    }

    /**
     * 普通的退出APP。<br>
     * 该方法等于强制退出标记给false的{@link #exitApp(Boolean mandatoryQuit)}。
     */
    public void exitApp() {
        ((BaseApplication) this.getApplication()).exitApp(false);
    }

    /**
     * 填充View模板，返回填充后的View.<br>
     * 该方法会重复生成layoutInflater好多次，所以维护了一个成员变量layoutInflater.
     *
     * @param layoutRefId 外部xml资源文件ID
     * @return 填充后的View
     */
    public View inflateView(int layoutRefId) {
        // Fetched once per activity and reused by later calls.
        if (this.layoutInflaterInService == null) {
            this.layoutInflaterInService = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // With a null root the view is returned without a parent, and the layout_ attributes of
        // the XML root are not turned into LayoutParams.
        return layoutInflaterInService.inflate(layoutRefId, null);
    }

    /**
     * 用于查找资源ID的名称.<br>
     * getResources()查不到时，采用反射遍历R类的方案。<br>
     *
     * @param resID 属性资源ID
     * @return 资源名称，找不到时返回空字符串
     */
    public String getResourceName(int resID) {
        // Stays empty when both lookups fail, and that empty string is what the method returns.
        String resourceName = "";
        try {
            // Resources.getResourceName throws for an unknown id; the exception is swallowed so
            // the reflection scan can try.
            resourceName = this.getResources().getResourceName(resID);
        } catch (Exception e) {
            //不用处理，执行else方案
        }
        try {
            // A name from the resources lookup is returned as is, and the reflection scan is
            // skipped.
            if (!AlgorithmicUtils.isEmpty(resourceName)) {
                return resourceName;
            }

            // Loads <package>.R and walks its nested type classes, such as layout or id, reading
            // their constants.
            Class<?> supperclass = Class.forName(this.getPackageName() + ".R");
            Class<?>[] subclasses = supperclass.getDeclaredClasses();
            Class<?> cls = null;
            Field[] fs = null;
            for (int i = 0; i < subclasses.length; i++) {
                cls = subclasses[i];
                fs = cls.getDeclaredFields();
                for (int j = 0; j < fs.length; j++) {
                    Integer v = null;
                    // Only int fields with exactly public static final are read, so arrays such
                    // as the styleable ones are passed over.
                    if (fs[j].getModifiers() == (Modifier.STATIC | Modifier.FINAL | Modifier.PUBLIC) && fs[j].getType() == int.class) {
                        v = fs[j].getInt(null);
                        // The first matching field wins, scanning nested classes and their fields
                        // in reflection order.
                        if (v == resID) {
                            // Builds the same package:type/name form as Resources.getResourceName,
                            // e.g. pkg:layout/main.
                            return cls.getPackage().getName() + ":" + cls.getSimpleName() + "/" + fs[j].getName();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any reflection failure is logged here, and the method falls through to return the
            // empty name.
            Log.e(Constants.CommonString.Log_TagName, "找不到资源类" + this.getPackageName() + ".R", ex);
        }
        return resourceName;
    }

    private void initialBaseActivity() {
        // Captured once here and used by every fragment helper below.
        fragmentManager = this.getSupportFragmentManager();
        ((BaseApplication) this.getApplication()).getAppManager().addActivity(this);

        AppContext.activeActivity = this;
    }

    protected void addFragment(int viewId, Fragment fragment) {
        // Returns early only when fragment is null and a view with viewId exists; in every other
        // case the transaction is built.
        if (fragment == null && findViewById(viewId) != null) return;

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.add(viewId, fragment);

        // commit() schedules the transaction rather than running it at once, and calling it after
        // the activity's state is saved throws IllegalStateException.
        ft.commit();
    }

    protected void replaceFragment(int viewId, Fragment fragment) {
        if (fragment == null && findViewById(viewId) != null) return;

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.replace(viewId, fragment);

        ft.commit();
    }

    protected void addFragmentAndToBackStack(int viewId, Fragment fragment) {
        if (fragment == null && findViewById(viewId) != null) return;

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.add(viewId, fragment);
        // Recorded under a null name, so the entry can only be popped by position, not by name.
        ft.addToBackStack(null);

        ft.commit();
    }

    protected void removeFragment(Fragment fragment) {
        // A null fragment is ignored without touching the FragmentManager.
        if (fragment == null) return;

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.remove(fragment);

        ft.commit();
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) return;

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.hide(fragment);

        ft.commit();
    }

    protected void showFragment(Fragment fragment) {
        if (fragment == null) return;

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.show(fragment);

        ft.commit();
    }

    protected Fragment findFragmentById(int id) {
        // Looks in the manager captured at create time, so it finds only fragments this activity
        // added.
        return this.fragmentManager.findFragmentById(id);
    }

    protected Fragment findFragmentByTag(String tag) {
        return this.fragmentManager.findFragmentByTag(tag);
    }

    /**
     * 网络变化（连接）重写该方法。<br>
     */
    public void onNetConnect(Enums.NetType netType) {

    }

    /**
     * 网络变化（断开）重写该方法。<br>
     */
    public void onNetDisconnect() {

    }


    /**
     * Empty by default, so a Volley error is ignored unless a subclass overrides this.
     */
    public void onVolleyErrorResponse(VolleyError volleyError) {
    }
}
