/*
 * Lists the auctions the user follows in a pull-to-refresh list. onCreate resets the remind
 * balance, binds views, configures the inner ListView and starts the first load. A pull, a reload
 * tap on the loading view and the initial call all go through loadData. loadData swaps the adapter
 * contents on success, and on both success and failure it tells the refresh widget and loading
 * view the load is over. Every request is handed to beforeOnDestroy so it is cancelled when the
 * screen goes away.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.bo.RemindBo;
import com.os.auction.bo.UserAuctionBo;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.UserAuction;
import com.os.auction.utils.Resources;
import com.os.auction.viewholder.IndexAuctionHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;
import com.google.common.collect.FluentIterable;

import java.util.Collections;
import java.util.List;

/**
 * 我的提醒
 */
public class MyRemindActivity extends BaseActivity {
    @Bind(R.id.at_my_remind_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.at_my_remind_loading)
    LoadingView mLoading;
    @Bind(R.id.at_my_remind_empty)
    TextView mEmptyView;
    /**
     * Starts with an empty list, so the list is blank until the first load succeeds.
     * IndexAuctionHolder::new builds a holder for each holder_auction row.
     */
    private ViewHolderAdapter<Auction> mAdapter = new ViewHolderAdapter<>(Collections.emptyList(),
            R.layout.holder_auction,
            IndexAuctionHolder::new);

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyRemindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the views are bound, so the reset happens on every creation of this screen
        // whatever the load result.
        RemindBo.resetRemindBalance();

        setContentView(R.layout.activity_remind);
        ButterKnife.bind(this);

        // The adapter and divider go on the wrapped ListView, not on the pull-to-refresh wrapper.
        ListView actualList = mRefresh.getRefreshableView();
        actualList.setAdapter(mAdapter);
        // A plain ColorDrawable reports no intrinsic height (-1). ListView takes the divider
        // height from getIntrinsicHeight, so the override gives the gap a height of R.dimen._10 in
        // pixels.
        actualList.setDivider(new ColorDrawable(Resources.color(R.color.bg_default)){
            @Override
            public int getIntrinsicHeight() {
                return Resources.dimenInPx(R.dimen._10);
            }
        });
        // With these off, no divider is drawn after a header or before a footer.
        actualList.setHeaderDividersEnabled(false);
        actualList.setFooterDividersEnabled(false);

        mRefresh.setEmptyView(mEmptyView);
        mLoading.setReloadListener(v -> loadData());

        mRefresh.setOnRefreshListener(base -> loadData());

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the list into its refreshing state each time the screen comes back to the front.
        mRefresh.setRefreshing(true);
    }

    private void loadData() {
        // On success, each UserAuction is mapped to its Auction, in order, and the list replaces
        // the adapter's old contents.
        Request request = UserAuctionBo.loadMyConcerns(auctions -> {
            List<Auction> auctionList = FluentIterable.from(auctions)
                    .transform(UserAuction::getAuction)
                    .toList();
            mAdapter.clearAndAddAll(auctionList);
            mAdapter.notifyDataSetChanged();
            mRefresh.onRefreshComplete();
            mLoading.onLoadingSuccess();
        },code->{
            mRefresh.onRefreshComplete();
            mLoading.onLoadingFail();
        });
        // Each call registers its own cancel, so earlier and latest requests alike are cancelled
        // on destroy. Their callbacks then do not reach views that are no longer in use.
        beforeOnDestroy(request::cancel);
    }
}
