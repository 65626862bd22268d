/*
 * Binds the guess-auction detail screen's views to the fields of a GuessAuctionDetailActivity and
 * wires four click targets to its handler methods. bind looks up each id in the given source
 * through the Finder, casts the view to the field's declared type and assigns it straight into the
 * target. The click-only views are not stored; each just gets a listener that forwards to one
 * target method. unbind clears the same eighteen fields that bind set, so bind must run after the
 * layout is inflated and before any of those fields are read.
 */
package com.os.auction.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.auction.R;
import com.os.auction.widget.AuctionInfoView;
import com.os.auction.widget.CircleViewPagerIndicator;
import com.os.auction.widget.GuessButton;
import com.os.auction.widget.GuessHistoryView;
import com.os.auction.widget.GuessResultIndicatorView;
import com.os.auction.widget.KeyBoardView;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.ProductView;

/**
 * The type bound lets the same binder serve GuessAuctionDetailActivity and any subclass of it. The
 * direct field writes need those fields to be visible from this package, so they cannot be
 * private.
 */
public class GuessAuctionDetailActivity$$ViewBinder<T extends GuessAuctionDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each value is only needed between its find and its
        // cast or listener call.
        View view;
        // findRequiredView fails with an exception naming this field if the id is missing from the
        // layout, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.at_guess_detail_auction_images_viewPager, "field 'mViewPager'");
        // castView checks the view against the field type and reports a mismatch using the id and
        // description, instead of a bare ClassCastException.
        target.mViewPager = (ViewPager) finder.castView(view, R.id.at_guess_detail_auction_images_viewPager,
                "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_viewPagerIndicator, "field 'mViewPagerIndicator'");
        target.mViewPagerIndicator = (CircleViewPagerIndicator) finder.castView(view,
                R.id.at_guess_detail_viewPagerIndicator, "field 'mViewPagerIndicator'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_times_tv, "field 'mGuessTimesTv'");
        target.mGuessTimesTv = (TextView) finder.castView(view, R.id.at_guess_detail_guess_times_tv,
                "field 'mGuessTimesTv'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_prompt_tv, "field 'mGuessPromptTv'");
        target.mGuessPromptTv = (TextView) finder.castView(view, R.id.at_guess_detail_guess_prompt_tv,
                "field 'mGuessPromptTv'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_level_indicator,
                "field 'mGuessLevelIndicator'");
        target.mGuessLevelIndicator = (GuessResultIndicatorView) finder.castView(view,
                R.id.at_guess_detail_guess_level_indicator, "field 'mGuessLevelIndicator'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_history, "field 'mGuessHistory'");
        target.mGuessHistory = (GuessHistoryView) finder.castView(view, R.id.at_guess_detail_guess_history,
                "field 'mGuessHistory'");
        // mGuessModule and maskLayer are declared as plain View, so the found view is assigned
        // without a cast.
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_module, "field 'mGuessModule'");
        target.mGuessModule = view;
        view = finder.findRequiredView(source, R.id.at_guess_detail_refresh, "field 'mRefresh'");
        target.mRefresh = (PullToRefreshScrollView) finder.castView(view, R.id.at_guess_detail_refresh,
                "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_loading, "field 'mLoading'");
        target.mLoading = (LoadingView) finder.castView(view, R.id.at_guess_detail_loading, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_product, "field 'mProductView'");
        target.mProductView = (ProductView) finder.castView(view, R.id.at_guess_detail_product,
                "field 'mProductView'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_auction_info, "field 'mAuctionInfoView'");
        target.mAuctionInfoView = (AuctionInfoView) finder.castView(view, R.id.at_guess_detail_auction_info,
                "field 'mAuctionInfoView'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_waitForGuess_tv, "field 'mWaitForGuessTv'");
        target.mWaitForGuessTv = (TextView) finder.castView(view, R.id.at_guess_detail_waitForGuess_tv,
                "field 'mWaitForGuessTv'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_hasGuess_tv, "field 'mHasGuessTv'");
        target.mHasGuessTv = (TextView) finder.castView(view, R.id.at_guess_detail_hasGuess_tv,
                "field 'mHasGuessTv'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_auction_deposit_tv, "field 'mAuctionDepositTv'");
        target.mAuctionDepositTv = (TextView) finder.castView(view, R.id.at_guess_detail_auction_deposit_tv,
                "field 'mAuctionDepositTv'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_origin_price_tv, "field 'mOriginPriceTv'");
        target.mOriginPriceTv = (TextView) finder.castView(view, R.id.at_guess_detail_origin_price_tv,
                "field 'mOriginPriceTv'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_btn, "field 'mGuessBtn'");
        target.mGuessBtn = (GuessButton) finder.castView(view, R.id.at_guess_detail_guess_btn, "field 'mGuessBtn'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_keyboard, "field 'mKeyboard'");
        target.mKeyboard = (KeyBoardView) finder.castView(view, R.id.at_guess_detail_keyboard, "field 'mKeyboard'");
        view = finder.findRequiredView(source, R.id.at_guess_detail_mask_layer, "field 'maskLayer'");
        target.maskLayer = view;
        // The four click targets are looked up as required views too, so a missing id fails here
        // even though no field keeps the view.
        view = finder.findRequiredView(source, R.id.at_guess_detail_back_btn, "method 'onBackBtnClick'");
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it with a post to the view. A fast double tap, or taps on two debounced
        // buttons in the same frame, reach a handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                // The clicked view is passed on, so handlers can take a Context from it without
                // holding the activity's fields.
                target.onBackBtnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.at_guess_detail_guess_record, "method 'onGuessRecordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onGuessRecordClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.at_guess_detail_rules_and_procedures,
                "method 'onGuessRulesAndProcedureClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onGuessRulesAndProcedureClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.at_guess_detail_service_ensure, "method 'onGuessServiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onGuessServiceClick(clicked);
            }
        });
    }

    /**
     * Only field references are cleared. The click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mViewPagerIndicator = null;
        target.mGuessTimesTv = null;
        target.mGuessPromptTv = null;
        target.mGuessLevelIndicator = null;
        target.mGuessHistory = null;
        target.mGuessModule = null;
        target.mRefresh = null;
        target.mLoading = null;
        target.mProductView = null;
        target.mAuctionInfoView = null;
        target.mWaitForGuessTv = null;
        target.mHasGuessTv = null;
        target.mAuctionDepositTv = null;
        target.mOriginPriceTv = null;
        target.mGuessBtn = null;
        target.mKeyboard = null;
        target.maskLayer = null;
    }
}
