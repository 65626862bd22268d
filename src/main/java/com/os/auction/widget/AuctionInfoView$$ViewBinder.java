/*
 * Wires the five widget fields of an AuctionInfoView to the views found under source by resource
 * id, and clears them again in unbind. Each lookup goes through findRequiredView, so a layout that
 * lacks any of the five ids fails during bind instead of leaving a null field. castView checks the
 * found view against the field's type, and the quoted field name is only used in the failure
 * message.
 */
package com.os.auction.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class AuctionInfoView$$ViewBinder<T extends AuctionInfoView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mConcern = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.view_auction_info_concern, "field 'mConcern'"), R.id.view_auction_info_concern, "field 'mConcern'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_auction_info_title, "field 'mTitle'"), R.id.view_auction_info_title, "field 'mTitle'");
        target.mViseTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_auction_info_vise_title, "field 'mViseTitle'"), R.id.view_auction_info_vise_title, "field 'mViseTitle'");
        target.mTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_auction_info_time, "field 'mTime'"), R.id.view_auction_info_time, "field 'mTime'");
        target.mStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_auction_info_status, "field 'mStatus'"), R.id.view_auction_info_status, "field 'mStatus'");
    }

    /**
     * Sets the same five fields back to null, so the target stops holding its child views; any
     * later use of those fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mConcern = null;
        target.mTitle = null;
        target.mViseTitle = null;
        target.mTime = null;
        target.mStatus = null;
    }
}
