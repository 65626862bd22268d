/*
 * Visits a view and all its descendants depth-first, applying an action to each view that the
 * predicate accepts.
 */
package com.os.auction.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;

import rx.functions.Action1;

public class ViewTree {

    private View mRootView;

    public ViewTree(View rootView){
        mRootView = rootView;
    }

    public <T extends View> void foreach(@NonNull final Action1<T> action,
                                         @NonNull final Predicate<View> predicate){
        // The cast is unchecked: the predicate must accept only views of type T, or the action
        // fails at runtime with a ClassCastException.
        depthFirstTraverse(mRootView, (Action1<View>) action, predicate);
    }

    private static void depthFirstTraverse(final View root,
                                    final Action1<View> action,
                                    final Predicate<View> predicate) {
        // A parent is tested before its children, so the visit is pre-order.
        if(predicate.apply(root))
            action.call(root);
        if(root instanceof ViewGroup)
            for(View view : new ViewIterable((ViewGroup) root))
                depthFirstTraverse(view, action, predicate);
    }
}
