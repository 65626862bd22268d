/*
 * Shows short toasts whose view gets the app font and has the background of every TextView inside
 * it removed.
 */
package com.os.auction.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 简单的Toast封装
 * 增加了对 Toast 字体的改变
 *
 */
public class Toasts {

    private Toasts() {
    }

    public static void show(Context context, int stringId) {
        show(context, Resources.string(stringId));
    }

    public static void show(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        changeBackgroundAndFont(toast.getView());
        toast.show();
    }

    private static void changeBackgroundAndFont(View view) {
        FontManager.changeFont(view);

        // Walks the whole toast view, not just its root, and clears the background of each
        // TextView by setting resource 0.
        new ViewTree(view)
                .foreach((TextView textView) ->
                                textView.setBackgroundResource(0),
                        v -> v instanceof TextView);
    }
}
