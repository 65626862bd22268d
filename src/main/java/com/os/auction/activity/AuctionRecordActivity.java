/*
 * Lists the bid records of one auction in either a rebate or a guess variant, chosen from the
 * auction's type. RecordType bundles each variant's title, empty text, row and header layouts, row
 * holder factory and load function. onCreate picks one variant and configures the list around it.
 * It then calls loadRecord at start, on pull-to-refresh and on reload from the loading view. Each
 * load reports to loadSuccess, which replaces the adapter's rows, or to loadFail, and both end the
 * refresh animation. Subclasses launch through start, passing their own class.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.bo.AuctionBo;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.BidRecord;
import com.os.auction.utils.Resources;
import com.os.auction.viewholder.GuessRecordHolder;
import com.os.auction.viewholder.RebateRecordHolder;
import com.os.auction.viewholder.base.ViewHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.TitleView;
import com.google.common.base.Supplier;
import com.google.common.collect.FluentIterable;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func3;

public abstract class AuctionRecordActivity extends BaseActivity {

    protected static void start(@NonNull Context context, Class<? extends AuctionRecordActivity> activity, @NonNull Auction auction) {
        context.startActivity(new Intent(context, activity)
                .putExtra(Auction.class.getName(), auction));
    }

    @Bind(R.id.at_rebate_record_title) TitleView mTitle;
    @Bind(R.id.at_rebate_record_refresh) PullToRefreshListView mRefresh;
    @Bind(R.id.at_rebate_record_empty) TextView mEmpty;
    @Bind(R.id.at_rebate_record_loading) LoadingView mLoading;

    private ViewHolderAdapter<BidRecord> mAdapter;
    private Auction auction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auction = getIntent().getParcelableExtra(Auction.class.getName());
        RecordType type = RecordType.fromAuction(auction);
        // The adapter is built before the views and starts with no rows; it is given the variant's
        // row layout and holder factory, so every row is drawn by the chosen holder.
        mAdapter = new ViewHolderAdapter<>(Collections.emptyList(), type.holderLayout, type.supplier);
        setContentView(R.layout.activity_rebate_record);
        ButterKnife.bind(this);
        mRefresh.getRefreshableView().setFooterDividersEnabled(false);
        mRefresh.getRefreshableView().setDivider(Resources.drawable(R.drawable.divider_hor_2));
        // The header is added before setAdapter, because ListView on Android releases before 4.4
        // throws when a header is added after an adapter is set.
        mRefresh.getRefreshableView().addHeaderView(View.inflate(this, type.headerLayout, null));
        mRefresh.setAdapter(mAdapter);
        mRefresh.setEmptyView(mEmpty);
        mEmpty.setText(type.empty);
        mTitle.setTitle(type.title);
        mLoading.setReloadListener(view -> loadRecord(type));
        mRefresh.setOnRefreshListener(base -> loadRecord(type));
        loadRecord(type);
    }

    /**
     * Delegates to the variant's load function, passing the current auction and the shared success
     * and failure callbacks.
     */
    private Request loadRecord(RecordType type) {
        return type.loadDataFunc.call(auction, loadSuccess, loadFail);
    }


    /**
     * Replaces all rows with the loaded list rather than appending, so a refresh shows only the
     * latest result; an empty list lets the empty view show.
     */
    private Action1<List<BidRecord>> loadSuccess = list -> {
        mRefresh.onRefreshComplete();
        mLoading.onLoadingSuccess();
        mAdapter.clearAndAddAll(list);
        mAdapter.notifyDataSetChanged();
    };
    /**
     * Leaves the current rows untouched and only switches the loading view to its failure state,
     * from which a reload can retry.
     */
    private Action1<ResultCode> loadFail = code -> {
        mRefresh.onRefreshComplete();
        mLoading.onLoadingFail();
    };

    enum RecordType {
        Rebate(AuctionType.Rebate,
                "获利明细",
                "暂无获利明细",
                R.layout.holder_rebate_record,
                RebateRecordHolder::new,
                AuctionBo::loadRebateRecord, R.layout.layout_rebate_record_header),
        Guess(AuctionType.Guess,
                "猜价记录",
                "暂无猜价记录",
                R.layout.holder_guess_record,
                GuessRecordHolder::new,
                AuctionBo::loadGuessRecord, R.layout.layout_guess_record_header);

        final AuctionType auctionType;
        final CharSequence title;
        final CharSequence empty;
        final int holderLayout;
        final Supplier<ViewHolder<BidRecord>> supplier;
        final Func3<Auction, Action1<List<BidRecord>>, Action1<ResultCode>, Request> loadDataFunc;
        final int headerLayout;

        RecordType(AuctionType auctionType,
                   CharSequence title,
                   CharSequence empty,
                   int holderLayout,
                   Supplier<ViewHolder<BidRecord>> supplier,
                   Func3<Auction, Action1<List<BidRecord>>, Action1<ResultCode>, Request> loadDataFunc,
                   int headerLayout) {
            this.auctionType = auctionType;
            this.title = title;
            this.empty = empty;
            this.holderLayout = holderLayout;
            this.supplier = supplier;
            this.loadDataFunc = loadDataFunc;
            this.headerLayout = headerLayout;
        }

        /**
         * Picks the first constant whose auctionType equals the auction's type and falls back to
         * Rebate when none match; for example, a Guess auction yields Guess.
         */
        public static RecordType fromAuction(@NonNull Auction auction) {
            return FluentIterable.from(values()).firstMatch(recordType -> auction.getType() == recordType.auctionType).or(Rebate);
        }
    }
}
