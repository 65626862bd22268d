/*
 * Connects the five coupon-row views to a MyCouponItemHolder. bind looks up each one by its
 * holder_coupon_* id and stores it in the matching field, and unbind nulls them. mTypeTv is
 * declared as a CheckedTextView, so a layout with a plain TextView under that id would throw a
 * ClassCastException on assignment.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class MyCouponItemHolder$$ViewBinder<T extends MyCouponItemHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // An absent id throws from findRequiredView with the field named, before any later field
        // is set.
        View view;
        view = (View) finder.findRequiredView(source, R.id.holder_coupon_amount_tv, "field 'mAmountTv'");
        target.mAmountTv = finder.castView(view, R.id.holder_coupon_amount_tv, "field 'mAmountTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_coupon_type_tv, "field 'mTypeTv'");
        target.mTypeTv = finder.castView(view, R.id.holder_coupon_type_tv, "field 'mTypeTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_coupon_description_tv, "field 'mDescriptionTv'");
        target.mDescriptionTv = finder.castView(view, R.id.holder_coupon_description_tv, "field 'mDescriptionTv'");
        view = (View) finder.findRequiredView(source, R.id.holder_coupon_end_date, "field 'mEndDate'");
        target.mEndDate = finder.castView(view, R.id.holder_coupon_end_date, "field 'mEndDate'");
        view = (View) finder.findRequiredView(source, R.id.holder_coupon_indicator_img, "field 'mIndicatorImg'");
        target.mIndicatorImg = finder.castView(view, R.id.holder_coupon_indicator_img, "field 'mIndicatorImg'");
    }

    @Override    public void unbind(T target) {
        target.mAmountTv = null;
        target.mTypeTv = null;
        target.mDescriptionTv = null;
        target.mEndDate = null;
        target.mIndicatorImg = null;
    }

}
