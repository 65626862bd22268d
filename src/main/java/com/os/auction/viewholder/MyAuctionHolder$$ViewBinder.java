/*
 * Connects the seven auction-row views to a MyAuctionHolder by id. bind looks up each
 * holder_auction_* view in the source and stores it in the matching field, and unbind nulls them
 * all. It uses the same ids as IndexAuctionHolder$$ViewBinder, so the two holders can be backed by
 * the same row layout.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class MyAuctionHolder$$ViewBinder<T extends MyAuctionHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView throw, and a view whose type does not match its
        // field makes the cast throw. Either way the field is named in the description, and fields
        // after the failing one stay unset.
        View view;
        view = (View) finder.findRequiredView(source, R.id.holder_auction_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.holder_auction_image, "field 'mImage'");
        view = (View) finder.findRequiredView(source, R.id.holder_auction_type_indicator_img, "field 'mTypeIndicatorImg'");
        target.mTypeIndicatorImg = finder.castView(view, R.id.holder_auction_type_indicator_img, "field 'mTypeIndicatorImg'");
        view = (View) finder.findRequiredView(source, R.id.holder_auction_out_indicator_view, "field 'mOutIndicatorView'");
        target.mOutIndicatorView = finder.castView(view, R.id.holder_auction_out_indicator_view, "field 'mOutIndicatorView'");
        view = (View) finder.findRequiredView(source, R.id.holder_auction_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.holder_auction_title_tv, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
        target.mIntroTv = finder.castView(view, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_auction_times_tv, "field 'mTimesTv'");
        target.mTimesTv = finder.castView(view, R.id.holder_auction_times_tv, "field 'mTimesTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_auction_status_tv, "field 'mStatusTv'");
        target.mStatusTv = finder.castView(view, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    }

    /**
     * After this, refresh would dereference null fields until bind runs again.
     */
    @Override    public void unbind(T target) {
        target.mImage = null;
        target.mTypeIndicatorImg = null;
        target.mOutIndicatorView = null;
        target.mTitleTv = null;
        target.mIntroTv = null;
        target.mTimesTv = null;
        target.mStatusTv = null;
    }

}
