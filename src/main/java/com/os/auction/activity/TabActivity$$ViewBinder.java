/*
 * Binds the tab bar view into mTab and clears that field on unbind; a missing id fails the lookup
 * with the quoted description.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class TabActivity$$ViewBinder<T extends com.os.auction.activity.TabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_tab_tabBar, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.at_tab_tabBar, "field 'mTab'");
  }

  @Override
  public void unbind(T target) {
    target.mTab = null;
  }
}
