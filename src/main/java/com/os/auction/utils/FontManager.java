/*
 * Loads one custom typeface from the app's assets the first time it is needed and caches it in a
 * static field, then applies it to every TextView under a given root view. The Activity and Dialog
 * overloads just start from their window's decor view. initialize only triggers the load, so the
 * cost can be paid before the first screen is built. getCustomTypeFace is synchronized, so
 * concurrent first calls create the typeface only once.
 */
package com.os.auction.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * 全局字体：加载一次 assets/fonts/custom.ttf，并设置到视图树中的每个 TextView（包括 EditText、Button）
 */
public class FontManager {

    private static final String FONT_ASSET = "fonts/custom.ttf";
    private static Typeface sTypeface;

    private FontManager() {
    }

    public static void initialize(Context context) {
        getCustomTypeFace(context);
    }

    public static synchronized Typeface getCustomTypeFace(Context context) {
        if (sTypeface == null) {
            // Reads the assets through the application context, so the Context passed in (often an
            // Activity) is used only to reach it and is not kept.
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_ASSET);
        }
        return sTypeface;
    }

    public static void changeFont(Activity activity) {
        changeFont(activity.getWindow().getDecorView());
    }

    public static void changeFont(Dialog dialog) {
        changeFont(dialog.getWindow().getDecorView());
    }

    /**
     * The bold or italic style a TextView already has is kept.
     */
    public static void changeFont(View view) {
        final Typeface typeface = getCustomTypeFace(view.getContext());
        // The second argument limits the action to views that are TextViews, which includes
        // subclasses such as EditText and Button.
        new ViewTree(view)
                .foreach((TextView textView) -> {
                            Typeface current = textView.getTypeface();
                            // getTypeface() can return null for a view with no typeface set; that
                            // case falls back to Typeface.NORMAL because there is no style to
                            // read.
                            textView.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
                        },
                        v -> v instanceof TextView);
    }
}
