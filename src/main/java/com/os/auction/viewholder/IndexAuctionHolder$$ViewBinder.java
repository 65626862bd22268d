/*
 * Connects the seven views of an auction row to an IndexAuctionHolder. bind finds each view by its
 * holder_auction_* id inside the source and assigns it to the holder field of the same role, and
 * unbind sets every one of those fields back to null. MyAuctionHolder$$ViewBinder looks up the
 * same ids, so both holders expect a row layout that carries this same set of ids.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class IndexAuctionHolder$$ViewBinder<T extends IndexAuctionHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup throws if its id is missing or its view has the wrong type, and the message
        // names the field. The first failure stops binding and leaves the later fields unset.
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
     * Clears all seven references that bind set, so the holder no longer keeps the row's views
     * reachable.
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
