/*
 * Builds ViewPager pages from a fixed data list. instantiateItem asks the supplied function for a
 * view for each item and adds it to the container. That view is also the page key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.os.auction.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import rx.functions.Func2;

public class StaticPagerAdapter<T> extends PagerAdapter {

    private final List<T> mSourceData;
    private final Func2<Context, T, View> mViewSupplier;

    public StaticPagerAdapter(List<T> sourceData, Func2<Context, T, View> viewSupplier) {
        mSourceData = Collections.unmodifiableList(Preconditions.checkNotNull(sourceData));
        mViewSupplier = Preconditions.checkNotNull(viewSupplier);
    }

    @Override
    public int getCount() {
        return mSourceData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T t = mSourceData.get(position);
        View view = mViewSupplier.call(container.getContext(), t);
        // A supplier that returns null fails here with the message "view == null", before anything
        // is added to the container.
        Preconditions.checkNotNull(view, "view == null");
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
