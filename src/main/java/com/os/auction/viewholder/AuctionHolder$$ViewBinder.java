/*
 * Binds AuctionHolder's seven view fields, two ImageViews and five TextViews, to their ids in the
 * item layout, and sets them back to null in unbind. Each lookup is followed by a cast to the
 * field's declared type, so an id that points at a different widget class fails in bind rather
 * than later in refresh.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class AuctionHolder$$ViewBinder<T extends AuctionHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, citing the quoted field, when the id is not under source. The
        // fields are bound one after another, so a failure leaves the earlier ones set and the
        // later ones unassigned.
        view = finder.findRequiredView(source, R.id.holder_auction_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.holder_auction_image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.holder_auction_type_indicator_img, "field 'mTypeIndicatorImg'");
        target.mTypeIndicatorImg = finder.castView(view, R.id.holder_auction_type_indicator_img, "field 'mTypeIndicatorImg'");
        view = finder.findRequiredView(source, R.id.holder_auction_out_indicator_view, "field 'mOutIndicatorView'");
        target.mOutIndicatorView = finder.castView(view, R.id.holder_auction_out_indicator_view, "field 'mOutIndicatorView'");
        view = finder.findRequiredView(source, R.id.holder_auction_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.holder_auction_title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
        target.mIntroTv = finder.castView(view, R.id.holder_auction_intro_tv, "field 'mIntroTv'");
        view = finder.findRequiredView(source, R.id.holder_auction_times_tv, "field 'mTimesTv'");
        target.mTimesTv = finder.castView(view, R.id.holder_auction_times_tv, "field 'mTimesTv'");
        view = finder.findRequiredView(source, R.id.holder_auction_status_tv, "field 'mStatusTv'");
        target.mStatusTv = finder.castView(view, R.id.holder_auction_status_tv, "field 'mStatusTv'");
    }

    /**
     * Nulls all seven fields so the holder drops its view references.
     */
    @Override
    public void unbind(T target) {
        target.mImage = null;
        target.mTypeIndicatorImg = null;
        target.mOutIndicatorView = null;
        target.mTitleTv = null;
        target.mIntroTv = null;
        target.mTimesTv = null;
        target.mStatusTv = null;
    }
}
