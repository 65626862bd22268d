/*
 * Base screen for tabbed auction lists: subclasses supply a title, tab titles and one fragment per
 * tab, and onCreate wires them into a shared layout, a ViewPager and its indicator. Each of the
 * three abstract getters is called once, during onCreate, after the views are bound.
 */
package com.os.auction.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.adapter.StaticFragmentPagerAdapter;
import com.os.auction.utils.SmartScale;
import com.os.auction.widget.TitleView;
import com.os.auction.widget.viewpagerindicator.ViewPagerIndicator;
import com.google.common.base.Verify;

import java.util.Arrays;

public abstract class MyAuctionActivity extends BaseActivity {

    @Bind(R.id.my_auction_title)
    TitleView mTitleView;
    @Bind(R.id.my_auction_view_pager_indicator)
    ViewPagerIndicator mIndicator;
    @Bind(R.id.my_auction_viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rebate); // 布局都一样
        ButterKnife.bind(this);
        mTitleView.setTitle(getTitleText());

        // ViewPager的内容
        Fragment f[] = getFragments();
        // Guava's Verify throws a VerifyException here if a subclass returns null, before the
        // array is used.
        Verify.verifyNotNull(f);
        StaticFragmentPagerAdapter adapter =
                new StaticFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(f));
        mViewPager.setAdapter(adapter);
        // ViewPagerIndicator的内容
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mIndicator.getLayoutParams();
        layoutParams.height = SmartScale.len(88);
        mIndicator.setTabItemTitles(getTabTitles());
        // The fragment count drives both the visible tab count and, below, the offscreen limit, so
        // getTabTitles should return as many titles as there are fragments.
        mIndicator.setVisibleTabCount(f.length);
        mIndicator.setViewPager(mViewPager, 0);
        mViewPager.setOffscreenPageLimit(f.length);
    }

    protected abstract CharSequence getTitleText();
    protected abstract String[] getTabTitles();
    protected abstract Fragment[] getFragments();
}
