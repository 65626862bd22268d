/*
 * Binds the image and prompt views of LoadingView by id, casting each to its field type and
 * failing when the layout lacks one; unbind nulls both fields.
 */
package com.os.auction.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

// Generated code from Butter Knife. Do not modify!
public class LoadingView$$ViewBinder<T extends LoadingView> implements ButterKnife.ViewBinder<T> {
  /**
   * Requires the layout to hold both ids, even though LoadingView skips binding in edit mode.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_loading_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.view_loading_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.view_loading_prompt, "field 'mPrompt'");
    target.mPrompt = finder.castView(view, R.id.view_loading_prompt, "field 'mPrompt'");
  }

  @Override public void unbind(T target) {
    target.mImg = null;
    target.mPrompt = null;
  }
}
