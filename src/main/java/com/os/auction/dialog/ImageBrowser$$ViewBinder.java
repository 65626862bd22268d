/*
 * Binds the pager and its indicator from the source into an ImageBrowser's fields and sets them
 * back to null on unbind. Both views are required, so a layout lacking either id makes bind fail
 * instead of leaving a null field.
 */
package com.os.auction.dialog;

import butterknife.ButterKnife;

import com.os.auction.R;

public class ImageBrowser$$ViewBinder<T extends ImageBrowser> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.image_browser_view_pager, "field 'mViewPager'"), R.id.image_browser_view_pager, "field 'mViewPager'");
    target.mViewPagerIndicator = finder.castView(finder.findRequiredView(source, R.id.image_browser_view_pager_indicator, "field 'mViewPagerIndicator'"), R.id.image_browser_view_pager_indicator, "field 'mViewPagerIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mViewPagerIndicator = null;
  }
}
