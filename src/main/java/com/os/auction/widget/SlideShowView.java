/*
 * Header view that pages through banners automatically and keeps each banner's auction in step
 * with pushed auction updates while attached. showBanners installs the list, the pager adapter and
 * the indicator, then starts scrolling. The attach hook subscribes to auction updates, and the
 * detach hook stops scrolling and unsubscribes. The banner list is shared state: the update
 * callback always reads whatever list showBanners last set.
 */
package com.os.auction.widget;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.adapter.StaticPagerAdapter;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.Banner;
import com.os.auction.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.auction.utils.LogError;
import com.os.auction.widget.autoscrollviewpager.AutoScrollViewPager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SlideShowView extends LinearLayout {


    private CompositeSubscription mSubscription;

    /**
     * Starts empty so that updates arriving before showBanners iterate over nothing rather than a
     * null list.
     */
    private List<Banner> mBanners = Collections.emptyList();


    @Bind(R.id.view_home_header_slide_show)
    AutoScrollViewPager mSlideShow;
    @Bind(R.id.view_home_header_view_pager_indicator)
    CircleViewPagerIndicator mViewPagerIndicator;

    public SlideShowView(Context context) {
        super(context);
        inflate(context, R.layout.view_home_header_view, this);

        // In the layout editor the constructor stops after inflating, so binding and the interval
        // are skipped there.
        if (isInEditMode()) return;

        ButterKnife.bind(this);

        mSlideShow.setInterval(5000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Drops any subscription left from an earlier attach, so a re-attached view holds only
        // one.
        if (mSubscription != null) mSubscription.unsubscribe();
        // Keeps only the last batch in each 32 ms window and handles it on the main thread, where
        // every current banner is checked against the batch. Errors go to LogError.
        mSubscription = new CompositeSubscription(
                AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                        .throttleLast(32, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(auctions ->
                                        Observable.from(mBanners)
                                                .forEach(banner -> updateBannerAuction(auctions, banner))
                                , new LogError())
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        mSlideShow.stopAutoScroll();
        // mSubscription is set only in onAttachedToWindow, so this relies on an attach having come
        // before the detach.
        mSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    public void stopAutoScroll() {
        mSlideShow.stopAutoScroll();
    }

    /**
     * Matching uses the list's indexOf, so it goes by Auction.equals. For example, if the banner's
     * auction equals the element at index 2, the banner gets a clone of that element. Banners
     * without an auction, or with no match, are left unchanged.
     */
    private void updateBannerAuction(List<Auction> auctions, Banner banner) {
        Auction auction = banner.getAuction();
        if (auction == null) return;
        int index = auctions.indexOf(auction);
        if (index != -1) {
            banner.setAuction(auctions.get(index).clone());
        }
    }

    /**
     * The list is kept by reference, so the update callback sees later changes the caller makes to
     * it.
     */
    public void showBanners(List<Banner> banners) {
        mBanners = banners;
        mSlideShow.setAdapter(new StaticPagerAdapter<>(banners, new BannerAdapterItem()));
        mViewPagerIndicator.setViewPager(mSlideShow);
        mSlideShow.startAutoScroll();
    }
}
