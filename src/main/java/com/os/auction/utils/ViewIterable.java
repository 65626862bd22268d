/*
 * Iterates over the direct children of a ViewGroup in index order, not over deeper descendants.
 */
package com.os.auction.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

/**
 * ViewGroup 遍历
 *
 */
public class ViewIterable implements Iterable<View> {

    private final ViewGroup viewGroup;

    public ViewIterable(@NonNull ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public Iterator<View> iterator() {
        return new AbstractIterator<View>() {

            // The child count is read once when the iterator is created, so children added
            // afterwards are not visited.
            final int count = viewGroup.getChildCount();
            int currentIndex = 0;

            @Override
            protected View computeNext() {

                if(count == 0)
                    return endOfData();

                if(currentIndex == count)
                    return endOfData();

                // Returns the child at the current index, then advances, e.g. a count of 2 yields
                // children 0 and 1 and then ends.
                return viewGroup.getChildAt(currentIndex++);
            }
        };
    }
}
