/*
 * Scales lengths given for a 750-wide design through ScreenAdapter.
 */
package com.os.auction.utils;

import android.content.Context;

import com.os.soft.rad.utils.ScreenAdapter;

/**
 *
 * 适配屏幕工具类
 *
 */
public final class SmartScale {

    public static void initialize(Context context){
        ScreenAdapter.getInstance(context);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int screenWidth() {
        return ScreenAdapter.getInstance().getDeviceWidth();
    }

    public static int len(int iLen){
        return ScreenAdapter.getInstance().ComputeWidth(transform(iLen));
    }

    private static int transform(int len){
        // Rescales to a 720 base before ComputeWidth, e.g. 750 becomes 720 and 100 becomes 96; the
        // float result is truncated toward zero.
        return (int) (len * 720.0F / 750.0F);
    }
}
