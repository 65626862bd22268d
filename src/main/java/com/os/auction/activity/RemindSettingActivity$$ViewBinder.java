/*
 * Binds the reminder screen's indicator text and on/off switch into the target's fields; unbind
 * clears both. No click listeners are set here; the activity attaches its own change listener
 * after binding.
 */
package com.os.auction.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.os.auction.R;

public class RemindSettingActivity$$ViewBinder<T extends com.os.auction.activity.RemindSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_remind_setting_indicator_tv, "field 'mIndicatorTv'");
    target.mIndicatorTv = finder.castView(view, R.id.at_remind_setting_indicator_tv, "field 'mIndicatorTv'");
    view = finder.findRequiredView(source, R.id.at_remind_setting_witch_btn, "field 'mAcceptRemindSwitch'");
    target.mAcceptRemindSwitch = finder.castView(view, R.id.at_remind_setting_witch_btn, "field 'mAcceptRemindSwitch'");
  }

  @Override public void unbind(T target) {
    target.mIndicatorTv = null;
    target.mAcceptRemindSwitch = null;
  }
}
