/*
 * Connects SettingActivity to its layout. bind looks up each required view in source by id and
 * stores the two text views into the activity's fields. It also attaches click listeners that
 * forward taps to the activity's five click handlers, and unbind clears only the two fields.
 * findRequiredView fails with the quoted field or method description when an id is missing, and
 * castView converts the found view to the field's type.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class SettingActivity$$ViewBinder<T extends com.os.auction.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener captures target, which is why the
    // parameters are final.
    View view;
    view = finder.findRequiredView(source, R.id.at_setting_clear_cache_count_tv, "field 'mClearCacheCountTv'");
    target.mClearCacheCountTv = finder.castView(view, R.id.at_setting_clear_cache_count_tv, "field 'mClearCacheCountTv'");
    view = finder.findRequiredView(source, R.id.at_setting_version_name, "field 'mVersionName'");
    target.mVersionName = finder.castView(view, R.id.at_setting_version_name, "field 'mVersionName'");
    view = finder.findRequiredView(source, R.id.at_setting_contact_us, "method 'onContactUsClick'");
    // DebouncingOnClickListener filters out clicks that arrive in rapid succession, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContactUsClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.at_setting_about_us_container, "method 'onAboutUsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutUsClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.at_setting_remind_setting, "method 'onRemindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemindClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.at_setting_log_out, "method 'onLogOutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogOutClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.at_setting_clear_cache_container, "method 'onClearCacheClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearCacheClick(clicked);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners stay on the views and still reference target.
   */
  @Override
  public void unbind(T target) {
    target.mClearCacheCountTv = null;
    target.mVersionName = null;
  }
}
