/*
 * Binds the three statistic text views of RebateStatisticsView by id and clears them on unbind,
 * following the same ButterKnife ViewBinder contract as the view's @Bind fields. Each id must
 * exist under source and resolve to a TextView, or binding fails with an exception naming the
 * field.
 */
package com.os.auction.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class RebateStatisticsView$$ViewBinder<T extends RebateStatisticsView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_home_header_rebate_auction_count_tv, "field 'mRebateAuctionCountTv'");
    target.mRebateAuctionCountTv = (TextView) finder.castView(view, R.id.view_home_header_rebate_auction_count_tv, "field 'mRebateAuctionCountTv'");
    view = finder.findRequiredView(source, R.id.view_home_header_earned_people_count_tv, "field 'mEarnedPeopleCountTv'");
    target.mEarnedPeopleCountTv = (TextView) finder.castView(view, R.id.view_home_header_earned_people_count_tv, "field 'mEarnedPeopleCountTv'");
    view = finder.findRequiredView(source, R.id.view_home_header_single_rebate_count_tv, "field 'mSingleRebateCountTv'");
    target.mSingleRebateCountTv = (TextView) finder.castView(view, R.id.view_home_header_single_rebate_count_tv, "field 'mSingleRebateCountTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views, so the target must be bound again before
    // showRebateStatistics can run.
    target.mRebateAuctionCountTv = null;
    target.mEarnedPeopleCountTv = null;
    target.mSingleRebateCountTv = null;
  }
}
