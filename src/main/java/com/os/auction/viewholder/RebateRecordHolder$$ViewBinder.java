/*
 * Attaches the four TextView fields of a RebateRecordHolder to views found in a source by id, and
 * sets them to null on unbind. Each view is first found with findRequiredView, which fails if the
 * id is absent, and then cast to the field's type. The quoted strings name the field in that
 * failure message.
 */
package com.os.auction.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class RebateRecordHolder$$ViewBinder<T extends RebateRecordHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.holder_rebate_record_username, "field 'mUsername'");
        target.mUsername = finder.castView(view, R.id.holder_rebate_record_username, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.holder_rebate_record_price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.holder_rebate_record_price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.holder_rebate_record_rebate, "field 'mRebate'");
        target.mRebate = finder.castView(view, R.id.holder_rebate_record_rebate, "field 'mRebate'");
        // This id has a different prefix from the other three, so it must be matched as written in
        // the layout.
        view = finder.findRequiredView(source, R.id.holder_rebate_create_date, "field 'mCreateDate'");
        target.mCreateDate = finder.castView(view, R.id.holder_rebate_create_date, "field 'mCreateDate'");
    }

    /**
     * Clears exactly the four fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.mUsername = null;
        target.mPrice = null;
        target.mRebate = null;
        target.mCreateDate = null;
    }
}
