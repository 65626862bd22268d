/*
 * Reads display metrics through a WindowManager and publishes scale factors in AppContext:
 * widthRate, the shorter screen side over Constants.CommonSize.StandardWidth, and dencityRate, the
 * display density. The first getInstance(Context) caches the WindowManager statically. The
 * no-argument getInstance re-reads the metrics on every call, and creates the instance from
 * AppContext.appContext if none exists yet. The Compute methods scale design sizes by widthRate,
 * while dip2px and px2dip convert with the application's density.
 */
package com.os.soft.rad.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;

/**
 * 屏幕适配
 */
public final class ScreenAdapter {
    // 适配器
    private static ScreenAdapter screenAdapter;
    // 屏幕管理器：只需要在初始化时获取一次就可以了
    private static WindowManager wm;

    private ScreenAdapter() {
    }

    private ScreenAdapter(Context activity) {
        this.initialize(activity);
    }

    /**
     * Only the first call initializes; contexts passed on later calls are ignored.
     */
    public static ScreenAdapter getInstance(Context context) {
        if (screenAdapter == null) {
            screenAdapter = new ScreenAdapter(context);
        }
        return screenAdapter;
    }

    /**
     * Re-reads the metrics on each call, so later changes to the display are picked up. Returns
     * null if there is neither an instance nor AppContext.appContext.
     */
    public static ScreenAdapter getInstance() {
        if (screenAdapter != null){
        	screenAdapter.initialize(null);
        }else{
        	if(AppContext.appContext != null){
        		screenAdapter = new ScreenAdapter(AppContext.appContext);
        	}else{
	        	Log.e(Constants.CommonString.Log_TagName, "屏幕适配器未能初始化，找不到可用的活动页面！您需要首先调用getInstance(Activity)方法！");
        	}
        }
        return screenAdapter;
    }

    // 设备宽度
    private int deviceWidth = 0;
    // 设备高度
    private int deviceHeight = 0;
    // 屏幕方向：1为垂直方向，0为水平方向
    private int screenOrintation = 1;

    private void initialize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The WindowManager is fetched once and kept; later calls without a context reuse it.
        if (wm == null && context != null)
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            Log.e(Constants.CommonString.Log_TagName, "无法初始化屏幕适配器，无法获取系统的：WindowManager。请确认已经由getInstance(Activity act)方法初始化。");
            return;
        }
        // Width 0 marks an instance never measured, so the metrics are logged only on its first
        // successful run.
        boolean isFirstInit = (this.deviceWidth == 0);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // 取水平与垂直高度中较小值为宽度
        this.deviceWidth = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        // 取水平与垂直高度中较大值为高度
        this.deviceHeight = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        // 判断目标屏幕是否为：垂直屏幕
        this.screenOrintation = displayMetrics.widthPixels < displayMetrics.heightPixels ? 1 : 0;

        //以设备宽度为准
        AppContext.widthRate = this.deviceWidth / (float) Constants.CommonSize.StandardWidth;
        AppContext.dencityRate = displayMetrics.density;
        // 打印屏幕密度
        if (isFirstInit) {
            Log.i(Constants.CommonString.Log_TagName, "Device density：" + displayMetrics.density);
            Log.i(Constants.CommonString.Log_TagName, "Device width:" + displayMetrics.widthPixels);
            Log.i(Constants.CommonString.Log_TagName, "Device height:" + displayMetrics.heightPixels);
        }
    }

    /**
     * 为某个宽度坐标（或长度）进行缩放
     */
    public Number ComputeWidth(Number number) {
        // A negative rate returns the input unchanged. A non-positive product, as for zero or
        // negative input or a rate of 0, also returns the input. With rate 1.5, 10 becomes the
        // Float 15.0.
        if (AppContext.widthRate < 0)
            return number;
        Number computedWidth = number.floatValue() * AppContext.widthRate;
        return computedWidth.floatValue() > 0 ? computedWidth : number;
    }

    /**
     * 为某个宽度坐标（或长度）进行缩放
     */
    public int ComputeWidth(int width) {
        int computedWidth = ComputeWidth(Integer.valueOf(width)).intValue();
        // Truncation can turn a small positive width into 0, which is raised to 1. With rate 0.4,
        // a width of 2 gives 0.8, then 0, then 1.
        if (computedWidth == 0)
            computedWidth = 1;
        return computedWidth;
    }

    /**
     * 计算整个Point对象的位置和此位置时的长宽
     *
     * @param point 相应的点
     * @return 计算后的点
     */
    public Point ComputePoint(Point point) {
        // Both coordinates use the width rate, so proportions are kept; results are truncated
        // without the minimum-of-1 rule.
        int newWidth = ComputeWidth(Integer.valueOf(point.x)).intValue();
        int newHigh = ComputeWidth(Integer.valueOf(point.y)).intValue();
        return new Point(newWidth, newHigh);
    }

    /**
     * 计算字体大小
     *
     * @param fontSize
     * @return
     */
    public Number computeFontSize(Number fontSize) {
        return this.ComputeWidth(fontSize);
    }

    /**
     * 获取设备宽度
     *
     * @return
     */
    public int getDeviceWidth() {
        return deviceWidth;
    }

    /**
     * 获取设备高度
     *
     * @return
     */
    public int getDeviceHeight() {
        return deviceHeight;
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    public int getScreenOrintation() {
        return this.screenOrintation;
    }

    /**
     * 根据传入的比例获取一个相关的长度
     *
     * @param rate
     * @return
     */
    public float getWidthByRate(float rate) {
        // Takes a fraction, 0.7 for 70 percent, while the int overload takes a percentage.
        if (rate <= 0)
            return 0;
        return deviceWidth * rate;
    }

    /**
     * 根据传入的比例获取一个相关的长度
     *
     * @param rate 为多少就是多,比如：70%传入 70
     * @return
     */
    public float getWidthByRate(int rate) {
        if (rate <= 0)
            return 0;
        // A deviceWidth of 1080 with rate 70 gives 756.0.
        return deviceWidth * (rate / 100.0f);
    }

    /**
     * 根据手机的分辨率d.p 的单位 转成px
     */
    public int dip2px(float dpValue) {
        float scale = AppContext.appContext.getResources().getDisplayMetrics().density;
        // Uses the live resource density, not AppContext.dencityRate, and adds 0.5 to round
        // positive values. At density 2.75, 10dp gives 27.5, which becomes 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率px(像素) 的单位 转成dp
     */
    public int px2dip(float pxValue) {
        float scale = AppContext.appContext.getResources().getDisplayMetrics().density;
        // At density 2.75, 28px gives 10.18 plus 0.5, which truncates to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
