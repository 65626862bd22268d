/*
 * Connects the six order-row views to an OrderDetailHolder. bind finds each holder_order_* id in
 * the source and stores it in the matching field, and unbind sets the fields back to null.
 * OrderDetailHolder calls onViewCreated from its constructor, so this bind runs while the holder
 * is being built.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class OrderDetailHolder$$ViewBinder<T extends OrderDetailHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Lookups run in field order and stop at the first id that is missing or of the wrong
        // type, with the field named in the thrown error.
        View view;
        view = (View) finder.findRequiredView(source, R.id.holder_order_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.holder_order_image, "field 'mImage'");
        view = (View) finder.findRequiredView(source, R.id.holder_order_type_indicator_img, "field 'mTypeIndicatorImg'");
        target.mTypeIndicatorImg = finder.castView(view, R.id.holder_order_type_indicator_img, "field 'mTypeIndicatorImg'");
        view = (View) finder.findRequiredView(source, R.id.holder_order_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.holder_order_title_tv, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_order_intro_tv, "field 'mIntroTv'");
        target.mIntroTv = finder.castView(view, R.id.holder_order_intro_tv, "field 'mIntroTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_order_times_tv, "field 'mTimesTv'");
        target.mTimesTv = finder.castView(view, R.id.holder_order_times_tv, "field 'mTimesTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_order_status_tv, "field 'mStatusTv'");
        target.mStatusTv = finder.castView(view, R.id.holder_order_status_tv, "field 'mStatusTv'");
    }

    /**
     * Clears all six references, so the holder stops holding the views.
     */
    @Override    public void unbind(T target) {
        target.mImage = null;
        target.mTypeIndicatorImg = null;
        target.mTitleTv = null;
        target.mIntroTv = null;
        target.mTimesTv = null;
        target.mStatusTv = null;
    }

}
