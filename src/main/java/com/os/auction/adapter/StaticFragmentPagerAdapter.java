/*
 * Serves a fixed list of fragments to a ViewPager: the list given at construction is checked for
 * null and wrapped read-only, and the final getItem and getCount only read from it.
 */
package com.os.auction.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public class StaticFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragments;

    public StaticFragmentPagerAdapter(FragmentManager fm, @NonNull List<T> fragmentList) {
        super(fm);
        // A null list fails here with a NullPointerException rather than at the first page
        // request.
        mFragments = Collections.unmodifiableList(Preconditions.checkNotNull(fragmentList));
    }

    @Override
    public final T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public final int getCount() {
        return mFragments.size();
    }
}
