/*
 * Binds the splash layout's intro stub into mSplashGuide and clears it on unbind; a missing id
 * fails the lookup with the quoted field description.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class SplashActivity$$ViewBinder<T extends com.os.auction.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_splash_guide, "field 'mSplashGuide'");
    target.mSplashGuide = finder.castView(view, R.id.at_splash_guide, "field 'mSplashGuide'");
  }

  @Override
  public void unbind(T target) {
    target.mSplashGuide = null;
  }
}
