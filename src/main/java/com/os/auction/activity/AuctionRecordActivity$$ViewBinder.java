/*
 * Wires the title, pull-to-refresh list, empty text and loading view of the record screen into the
 * target's fields by id. unbind clears those four fields again. Each lookup is required, so a
 * layout lacking one of the ids makes bind fail with a message naming that field.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.os.auction.R;

public class AuctionRecordActivity$$ViewBinder<T extends AuctionRecordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_rebate_record_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.at_rebate_record_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.at_rebate_record_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.at_rebate_record_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.at_rebate_record_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.at_rebate_record_empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.at_rebate_record_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.at_rebate_record_loading, "field 'mLoading'");
  }

  /**
   * Nulls exactly the four fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRefresh = null;
    target.mEmpty = null;
    target.mLoading = null;
  }
}
