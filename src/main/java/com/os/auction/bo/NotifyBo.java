/*
 * Holds the push-reminder texts fetched from the server in a static field and serves the start or
 * end reminder description from it. Until loadNotifyConfig succeeds, the getters fall back to
 * NotifyConfig.DEFAULT.
 */
package com.os.auction.bo;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.os.auction.enums.RemindType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.NotifyConfig;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Optional;

import rx.functions.Action1;

public class NotifyBo {
  public static final String TAG = NotifyBo.class.getName();

  private static Optional<NotifyConfig> notifyConfig = Optional.absent();

  public static Request loadNotifyConfig() {
    return RequestManager.newRequest("getPushConfig", NotifyConfig.class, new RequestParams(),
        new Action1<OSResponse<NotifyConfig>>() {
          @Override
          public void call(OSResponse<NotifyConfig> response) {
            if (ResultCode.fromResponse(response) == ResultCode.Success) {
              // A success carrying a null object resets the cache to absent, which sends the
              // getters back to the defaults. Other codes and network errors keep the previous
              // value.
              notifyConfig = Optional.fromNullable(response.getObj());
            }
          }
        }, new Action1<VolleyError>() {
          @Override
          public void call(VolleyError volleyError) {

          }
        });
  }

  public static CharSequence getAuctionStartRemindNotifyDescription() {
    return notifyConfig.or(NotifyConfig.DEFAULT).getStartReminderContent();
  }

  public static CharSequence getAuctionFinishRemindNotifyDescription() {
    return notifyConfig.or(NotifyConfig.DEFAULT).getEndReminderContent();
  }

  public static CharSequence getAuctionRemindDescriptionByRemindType(RemindType type) {
    // Only StartRemind picks the start text; any other value, including null, returns the finish
    // text.
    return type == RemindType.StartRemind ? getAuctionStartRemindNotifyDescription() : getAuctionFinishRemindNotifyDescription();
  }

}
