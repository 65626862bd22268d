/*
 * Binds the six text views of the account record detail screen into the target's fields, and
 * clears them again. bind looks up each required view by id inside source, casts it to the field's
 * type and assigns it. If the layout lacks one of the ids, findRequiredView fails and its message
 * quotes that field's description. unbind nulls the same six fields so the target no longer holds
 * the views.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.os.auction.R;

public class AccountRecordDetailActivity$$ViewBinder<T extends AccountRecordDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_detail_amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.line_detail_amount, "field 'txtAmount'");
    view = finder.findRequiredView(source, R.id.line_detail_introduce, "field 'txtIntroduce'");
    target.txtIntroduce = finder.castView(view, R.id.line_detail_introduce, "field 'txtIntroduce'");
    view = finder.findRequiredView(source, R.id.line_detail_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.line_detail_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.line_detail_payAccount, "field 'txtPayAccount'");
    target.txtPayAccount = finder.castView(view, R.id.line_detail_payAccount, "field 'txtPayAccount'");
    view = finder.findRequiredView(source, R.id.line_detail_line_no, "field 'txtLineNo'");
    target.txtLineNo = finder.castView(view, R.id.line_detail_line_no, "field 'txtLineNo'");
    view = finder.findRequiredView(source, R.id.line_detail_create_tiem, "field 'txtCreateTime'");
    target.txtCreateTime = finder.castView(view, R.id.line_detail_create_tiem, "field 'txtCreateTime'");
  }

  /**
   * Sets each field assigned in bind back to null; a later bind assigns them again.
   */
  @Override public void unbind(T target) {
    target.txtAmount = null;
    target.txtIntroduce = null;
    target.txtStatus = null;
    target.txtPayAccount = null;
    target.txtLineNo = null;
    target.txtCreateTime = null;
  }
}
