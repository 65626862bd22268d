/*
 * Coupon list screen with three swipeable tabs for valid, used and expired coupons, each a
 * MyCouponFragment built for its CouponUseType. Opening the screen first resets the new-coupon
 * count held by NewCouponReceiver, then sets up the ViewPager and binds its indicator to it.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.adapter.StaticFragmentPagerAdapter;
import com.os.auction.enums.CouponUseType;
import com.os.auction.fragment.MyCouponFragment;
import com.os.auction.socket.pushreceiver.NewCouponReceiver;
import com.os.auction.utils.SmartScale;
import com.os.auction.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.at_my_coupon_view_pager_indicator)
    ViewPagerIndicator indicator;

    @Bind(R.id.at_my_coupon_view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        // 1、重置新礼券的数量
        NewCouponReceiver.Instance.resetNewCouponCount();

        // 2、初始化ViewPager(包含了ViewPagerIndicator)
        // 2.1、设置ViewPager
        List<MyCouponFragment> fragments = Arrays.asList(
                MyCouponFragment.newInstance(CouponUseType.Valid),
                MyCouponFragment.newInstance(CouponUseType.Used),
                MyCouponFragment.newInstance(CouponUseType.Expired));
        viewPager.setAdapter(new StaticFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With the limit equal to the page count of 3, all three fragments stay alive once created
        // instead of being rebuilt when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());

        // 2.2、设置ViewPagerIndicator
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
        // 88 is passed through SmartScale.len, and the result becomes the tab strip height in
        // pixels.
        layoutParams.height = SmartScale.len(88); // 缩放
        // Titles come from a string array resource; its entries pair with pages by position 0 to
        // 2, in the Valid, Used, Expired order of the list above.
        indicator.setTabItemTitles(getResources().getStringArray(R.array.mycoupon_types));
        indicator.setVisibleTabCount(fragments.size());
        indicator.setViewPager(viewPager, 0); // 绑定viewpager
    }
}
