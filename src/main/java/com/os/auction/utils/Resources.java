/*
 * Static shortcuts that read drawables, strings, colors and dimensions from the application
 * context's resources, so callers need no Context of their own.
 */
package com.os.auction.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.os.auction.application.BDApplication;

public class Resources {

    public static Drawable drawable(int drawableId) {
        return getContext().getResources().getDrawable(drawableId);
    }

    /**
     * Unlike dimen, which returns the raw float, this returns the size rounded to whole pixels.
     */
    public static int dimenInPx(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    
    public static String string(int stringResId) {
        return getContext().getResources().getString(stringResId);
    }

    public static float dimen(int dimenId) {
        return getContext().getResources().getDimension(dimenId);
    }


    public static int color(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    private static Context getContext() {
        return BDApplication.getApplication();
    }
}
