/*
 * Connects the views of the rebate auction detail layout to the activity's fields, and sends
 * clicks on three views to the activity's handler methods. bind must run before the activity reads
 * any of these fields. It finds each view by id in source, casts it to the field's type and
 * assigns it. unbind later sets the same fields back to null so the activity no longer holds the
 * views. The two methods work as a pair, and neither keeps any state of its own.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.auction.R;
import com.os.auction.widget.AuctionInfoView;
import com.os.auction.widget.KeyBoardView;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.ProductView;
import com.os.auction.widget.RebateButton;

// Generated code from Butter Knife. Do not modify!
public class RebateAuctionDetailActivity$$ViewBinder<T extends RebateAuctionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local view is reused for every lookup. The quoted third argument of each lookup is
   * only the text used in the error raised when the id is missing from source. Because every view
   * here is required, any missing id fails the whole bind at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the type of the field being assigned. If the layout puts a different
    // widget class under this id, the failure happens here rather than later when the field is
    // used.
    view = finder.findRequiredView(source, R.id.at_rebate_detail_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.at_rebate_detail_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_waitingForBid_count, "field 'mWaitingForBidCount'");
    target.mWaitingForBidCount = finder.castView(view, R.id.at_rebate_detail_waitingForBid_count, "field 'mWaitingForBidCount'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_hasBid_count, "field 'mHasBidCount'");
    target.mHasBidCount = finder.castView(view, R.id.at_rebate_detail_hasBid_count, "field 'mHasBidCount'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_auction_start_price, "field 'mAuctionStartPrice'");
    target.mAuctionStartPrice = finder.castView(view, R.id.at_rebate_detail_auction_start_price, "field 'mAuctionStartPrice'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_total_profit, "field 'mTotalProfit'");
    target.mTotalProfit = finder.castView(view, R.id.at_rebate_detail_total_profit, "field 'mTotalProfit'");
    view = finder.findRequiredView(source, R.id.view_rebate_detail_auction_currentPprice, "field 'mAuctionCurrentPrice'");
    target.mAuctionCurrentPrice = finder.castView(view, R.id.view_rebate_detail_auction_currentPprice, "field 'mAuctionCurrentPrice'");
    view = finder.findRequiredView(source, R.id.view_rebate_detail_current_deposit, "field 'mCurrentDeposit'");
    target.mCurrentDeposit = finder.castView(view, R.id.view_rebate_detail_current_deposit, "field 'mCurrentDeposit'");
    view = finder.findRequiredView(source, R.id.view_rebate_detail_auction_step, "field 'mAuctionStep'");
    target.mAuctionStep = finder.castView(view, R.id.view_rebate_detail_auction_step, "field 'mAuctionStep'");
    view = finder.findRequiredView(source, R.id.view_rebate_detail_myself_tital_profit, "field 'mMyselfTotalProfit'");
    target.mMyselfTotalProfit = finder.castView(view, R.id.view_rebate_detail_myself_tital_profit, "field 'mMyselfTotalProfit'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_auction_img_container, "field 'mAuctionImgContainer'");
    target.mAuctionImgContainer = finder.castView(view, R.id.at_rebate_detail_auction_img_container, "field 'mAuctionImgContainer'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_auction_info, "field 'mAuctionInfo'");
    target.mAuctionInfo = finder.castView(view, R.id.at_rebate_detail_auction_info, "field 'mAuctionInfo'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_product_info, "field 'mProductInfo'");
    target.mProductInfo = finder.castView(view, R.id.at_rebate_detail_product_info, "field 'mProductInfo'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_rebate_btn, "field 'mRebateBtn'");
    target.mRebateBtn = finder.castView(view, R.id.at_rebate_detail_rebate_btn, "field 'mRebateBtn'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_price_banner_tv, "field 'mPriceBannerTv'");
    target.mPriceBannerTv = finder.castView(view, R.id.at_rebate_detail_price_banner_tv, "field 'mPriceBannerTv'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.at_rebate_detail_keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_scroll_view, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.at_rebate_detail_scroll_view, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.at_rebate_detail_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.at_rebate_detail_loading, "field 'mLoading'");
    // The mask layer is kept as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.at_rebate_detail_mask_layer, "field 'mMaskLayer'");
    target.mMaskLayer = view;
    // The three click targets are looked up only so a listener can be attached to them; no field
    // stores them.
    view = finder.findRequiredView(source, R.id.at_rebate_detail_reward_record_container, "method 'onRewardDetailClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops further clicks until the next main-loop pass, so a quick
        // double tap calls the handler once.
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it. The listener keeps a
          // reference to the activity for as long as the view lives.
          target.onRewardDetailClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.at_rebate_detail_rules_and_procedures, "method 'onRebateRulesAndProcedureClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRebateRulesAndProcedureClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.at_rebate_detail_service_ensure, "method 'onServiceGuaranteeClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onServiceGuaranteeClick(p0);
        }
      });
  }

  /**
   * Only the 18 bound fields are cleared. The three click listeners set in bind remain attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mPriceTv = null;
    target.mWaitingForBidCount = null;
    target.mHasBidCount = null;
    target.mAuctionStartPrice = null;
    target.mTotalProfit = null;
    target.mAuctionCurrentPrice = null;
    target.mCurrentDeposit = null;
    target.mAuctionStep = null;
    target.mMyselfTotalProfit = null;
    target.mAuctionImgContainer = null;
    target.mAuctionInfo = null;
    target.mProductInfo = null;
    target.mRebateBtn = null;
    target.mPriceBannerTv = null;
    target.mKeyboard = null;
    target.mRefresh = null;
    target.mLoading = null;
    target.mMaskLayer = null;
  }
}
