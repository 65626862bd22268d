/*
 * Drives the home tab: a pull-to-refresh list of auctions with a banner slideshow header and a
 * rebate statistics header, under a title bar that fades in as the slideshow scrolls away.
 * loadData runs when the view is first created, on pull-to-refresh and on the loading view's
 * reload, and starts three network requests whose cancels are handed to beforeOnDestroyView. Three
 * Rx streams built in onCreateView change the adapter's data list on the main thread. Pushed
 * updates replace entries, clear pushes remove them, and a two-second timer re-sorts the list. The
 * adapter is a field, so it and its data outlive any one view.
 */
package com.os.auction.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.bo.AuctionBo;
import com.os.auction.bo.BannerBo;
import com.os.auction.bo.RebateStatisticsBo;
import com.os.auction.enums.AuctionRequestType;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.Banner;
import com.os.auction.pojo.RebateStatistics;
import com.os.auction.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.auction.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.auction.utils.Font;
import com.os.auction.utils.FontManager;
import com.os.auction.utils.LogError;
import com.os.auction.utils.Resources;
import com.os.auction.viewholder.IndexAuctionHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.RebateStatisticsView;
import com.os.auction.widget.SlideShowView;
import com.os.auction.widget.TabFragmentLayout;
import com.os.auction.widget.TitleView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeFragment extends BaseFragment implements TabFragmentLayout.TabRefreshable {


    @Bind(R.id.fragment_home_refresh)
    PullToRefreshListView mRefresh;

    @Bind(R.id.fragment_home_loading)
    LoadingView mLoading;

    @Bind(R.id.fragment_home_title)
    TitleView mTitle;

    private SlideShowView mSlideShowView;
    private RebateStatisticsView mRebateStatisticsView;

    /**
     * Starts empty; showAuctions later replaces its contents, and each observer reads the list
     * returned by getDataList at the moment it is built.
     */
    private ViewHolderAdapter<Auction> mAuctionAdapter = new ViewHolderAdapter<>(Collections.<Auction>emptyList(),
            R.layout.holder_auction, IndexAuctionHolder::new);

    @Override
    public void refresh() {
        // The null check skips the call while views are unbound, since unbind sets mRefresh to
        // null; the isRefreshing check avoids restarting a refresh already in progress.
        if (mRefresh != null && !mRefresh.isRefreshing())
            mRefresh.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        // The slideshow's auto-scroll is stopped while the view still exists; the unbind
        // afterwards nulls every bound field, so nothing may touch them after that call.
        mSlideShowView.stopAutoScroll();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, content);

        mTitle.setTitle(new Font("bd").image(getActivity(), R.drawable.bd_title));

        // Built after binding and combined so that one unsubscribe, handed to beforeOnDestroyView,
        // stops all three streams together.
        CompositeSubscription subscription = new CompositeSubscription(
                observeAuctionUpdate(),
                observeClearAuction(),
                observeAuctionFinish()
        );

        beforeOnDestroyView(subscription::unsubscribe);

        return content;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts fully transparent because the list opens at the top with the whole slideshow
        // showing; invalidateTitleAlpha takes over once scrolling begins.
        mTitle.setAlpha(0);

        mRefresh.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        ListView listView = mRefresh.getRefreshableView();
        listView.setAdapter(mAuctionAdapter);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(Resources.drawable(R.drawable.divider_hor_10));

        listView.addFooterView(footerView());
        listView.setFooterDividersEnabled(false);

        // The slideshow is added as the first header, so it sits at the top of the list;
        // invalidateTitleAlpha reads its position to fade the title.
        mSlideShowView = new SlideShowView(getActivity());
        FontManager.changeFont(mSlideShowView);
        listView.addHeaderView(mSlideShowView);

        mRebateStatisticsView = new RebateStatisticsView(getActivity());
        FontManager.changeFont(mRebateStatisticsView);
        listView.addHeaderView(mRebateStatisticsView);

        listView.setHeaderDividersEnabled(false);

        // Both scroll callbacks recompute the title alpha, so the fade follows the list during a
        // fling as well as on scroll state changes.
        mRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                invalidateTitleAlpha();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                HomeFragment.this.invalidateTitleAlpha();
            }
        });


        // Pull-to-refresh and the loading view's retry both rerun the full loadData, so each call
        // starts three new requests and registers three more cancels.
        mRefresh.setOnRefreshListener(refreshView -> loadData());
        mLoading.setReloadListener(v -> loadData());

        loadData();
    }

    /**
     * Maps the slideshow's bottom edge to title opacity: opaque once that edge is at or above the
     * title's bottom, transparent while it is at or below the slideshow's full height, and linear
     * in between. Example: slideHeight 400 and titleBottom 100 give alphaRange 300, and
     * slideBottom 250 yields 1 - 150/300 = 0.5. The middle branch needs titleBottom < slideBottom
     * < slideHeight, so the division only runs when alphaRange is positive.
     */
    private void invalidateTitleAlpha() {
        int slideBottom = mSlideShowView.getBottom();
        int slideHeight = mSlideShowView.getHeight();
        int titleBottom = mTitle.getBottom();
        int alphaRange = slideHeight - titleBottom;
        if (slideBottom <= titleBottom) {
            mTitle.setAlpha(1f);
        } else if (slideBottom >= slideHeight) {
            mTitle.setAlpha(0f);
        } else {
            float alpha = 1 - (float) (slideBottom - titleBottom) / (float) alphaRange;
            mTitle.setAlpha(alpha);
        }
    }

    /**
     * Only the auction list drives the loading view and the refresh spinner; the banner and
     * statistics requests only fill their headers.
     */
    private void loadData() {
        loadAuctionList();

        Request bannerRequest = BannerBo.loadBanner(this::onBannerSuccess, null);
        beforeOnDestroyView(bannerRequest::cancel);

        Request statisticRequest = RebateStatisticsBo.loadRebateStatistics(this::onRebateStatisticsSuccess);
        beforeOnDestroyView(statisticRequest::cancel);
    }

    private void loadAuctionList() {
        // Both outcomes end the pull-to-refresh spinner; only success replaces the list, so on
        // failure the previous auctions stay in the adapter while the loading view shows its fail
        // state.
        Request request = AuctionBo.loadAuctions(AuctionRequestType.Index,
                list -> {
                    mLoading.onLoadingSuccess();
                    mRefresh.onRefreshComplete();
                    showAuctions(list);

                },
                errorCode -> {
                    mLoading.onLoadingFail();
                    mRefresh.onRefreshComplete();

                });
        beforeOnDestroyView(request::cancel);
    }

    private void showAuctions(List<Auction> auctions) {
        // Replaces every row with the new list before redrawing; an empty list leaves only the
        // headers and footer.
        mAuctionAdapter.clearAndAddAll(auctions);
        mAuctionAdapter.notifyDataSetChanged();
    }

    private void onBannerSuccess(List<Banner> banners) {
        mSlideShowView.showBanners(banners);
    }


    private void onRebateStatisticsSuccess(RebateStatistics rebateStatistics) {
        mRebateStatisticsView.showRebateStatistics(rebateStatistics);
    }

    private View footerView() {
        return View.inflate(getActivity(), R.layout.footer_auction_list, null);
    }


    /**
     * Applies pushed auction updates in place. throttleLast keeps only the latest batch in each 50
     * ms window and drops the earlier ones. Each auction in that batch is matched against the list
     * by equals, and a clone replaces the match at its index; auctions not already listed are
     * ignored, not inserted.
     */
    private Subscription observeAuctionUpdate() {
        // Captured once when the stream is built; all three observers write into this list object
        // only after observeOn switches to the main thread.
        List<Auction> auctions = mAuctionAdapter.getDataList();
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .throttleLast(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(auction -> auctions.contains(auction))
                .map(auction -> Pair.create(auctions.indexOf(auction), auction))
                .subscribe(pair -> {
                    // Storing a clone keeps the listed entry separate from the pushed object.
                    auctions.set(pair.first, pair.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private Subscription observeClearAuction() {
        List<Auction> auctions = mAuctionAdapter.getDataList();
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clearAuctions -> {
                    // removeAll returns true only if at least one entry was removed, so the list
                    // is redrawn only when a cleared auction was actually present.
                    if (auctions.removeAll(clearAuctions)) {
                        mAuctionAdapter.notifyDataSetChanged();

                    }
                }, new LogError());
    }

    private Subscription observeAuctionFinish() {
        List<Auction> auctions = mAuctionAdapter.getDataList();
        // Ticks every two seconds on the computation scheduler; each tick moves to the main
        // thread, where the list is re-sorted with AuctionBo.FINISHED_LAST and redrawn.
        // Collections.sort is stable, so entries that compare equal keep their order.
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    Collections.sort(auctions, AuctionBo.FINISHED_LAST);
                    mAuctionAdapter.notifyDataSetChanged();
                });

    }

    @Override
    protected boolean needStat() {
        return true;
    }
}
