/*
 * Shows three rebate statistics in an inflated layout. The text of each line comes from a
 * RebateStatisticsPresenter built around the given RebateStatistics.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.RebateStatisticsPresenter;
import com.os.auction.pojo.RebateStatistics;

public class RebateStatisticsView extends LinearLayout {

    @Bind(R.id.view_home_header_rebate_auction_count_tv)
    TextView mRebateAuctionCountTv;
    @Bind(R.id.view_home_header_earned_people_count_tv)
    TextView mEarnedPeopleCountTv;
    @Bind(R.id.view_home_header_single_rebate_count_tv)
    TextView mSingleRebateCountTv;

    public RebateStatisticsView(Context context) {
        this(context, null);
    }

    public RebateStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebateStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which looks the text views up among the
        // children just added.
        inflate(context, R.layout.layout_rebate_statistics, this);
        ButterKnife.bind(this);
        // Starts from an all-zero RebateStatistics so that the text views hold presenter-formatted
        // values before real data arrives.
        showRebateStatistics(new RebateStatistics(0.0, 0, 0));
    }

    /**
     * A new presenter is built on each call and not kept, and each text view is filled from one of
     * its descriptions.
     */
    public void showRebateStatistics(@NonNull RebateStatistics statistics) {
        RebateStatisticsPresenter presenter = new RebateStatisticsPresenter(statistics);
        mRebateAuctionCountTv.setText(presenter.getRebateAuctionCountDescription());
        mEarnedPeopleCountTv.setText(presenter.getRewardPeopleDescription());
        mSingleRebateCountTv.setText(presenter.getAverageRebateDescription());
    }
}
