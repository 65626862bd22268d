/*
 * Wires the two views of GuessResultIndicatorView to its fields: bind looks each one up by id in
 * the given source and casts it to the field's declared type, and unbind sets both fields back to
 * null.
 */
package com.os.auction.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

// Generated code from Butter Knife. Do not modify!
public class GuessResultIndicatorView$$ViewBinder<T extends GuessResultIndicatorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_guess_indicator_guessed_tv, "field 'mGuessedTv'");
    target.mGuessedTv = finder.castView(view, R.id.view_guess_indicator_guessed_tv, "field 'mGuessedTv'");
    view = finder.findRequiredView(source, R.id.view_guess_indicator_img_indicator_container, "field 'mImgIndicatorContainer'");
    target.mImgIndicatorContainer = finder.castView(view, R.id.view_guess_indicator_img_indicator_container, "field 'mImgIndicatorContainer'");
  }

  /**
   * Clears the same two fields bind set, so a later bind starts from empty.
   */
  @Override public void unbind(T target) {
    target.mGuessedTv = null;
    target.mImgIndicatorContainer = null;
  }
}
