/*
 * Attaches the six view fields of an OrderHolder to views found in a source by resource id, and
 * detaches them again. bind looks up each view with findRequiredView and then passes it through
 * castView before assigning the field. unbind sets those same fields to null. Each quoted field
 * string is used in the exception ButterKnife raises when a view is missing or has the wrong type.
 */
package com.os.auction.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class OrderHolder$$ViewBinder<T extends OrderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is assigned to its field right
        // after it is found.
        View view;
        view = finder.findRequiredView(source, R.id.holder_order_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.holder_order_image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.holder_order_type_indicator_img, "field 'mTypeIndicatorImg'");
        target.mTypeIndicatorImg = finder.castView(view, R.id.holder_order_type_indicator_img, "field 'mTypeIndicatorImg'");
        view = finder.findRequiredView(source, R.id.holder_order_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.holder_order_title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.holder_order_intro_tv, "field 'mIntroTv'");
        target.mIntroTv = finder.castView(view, R.id.holder_order_intro_tv, "field 'mIntroTv'");
        view = finder.findRequiredView(source, R.id.holder_order_times_tv, "field 'mTimesTv'");
        target.mTimesTv = finder.castView(view, R.id.holder_order_times_tv, "field 'mTimesTv'");
        view = finder.findRequiredView(source, R.id.holder_order_status_tv, "field 'mStatusTv'");
        target.mStatusTv = finder.castView(view, R.id.holder_order_status_tv, "field 'mStatusTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder no longer keeps references to the row's views.
        target.mImage = null;
        target.mTypeIndicatorImg = null;
        target.mTitleTv = null;
        target.mIntroTv = null;
        target.mTimesTv = null;
        target.mStatusTv = null;
    }
}
