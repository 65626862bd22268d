/*
 * Schedules auction reminders as one-shot alarms that broadcast back to this same receiver, and
 * turns each firing into a notification. addRemind works out the delay from the auction's start or
 * end time against the server-synced clock and sets an alarm whose PendingIntent is keyed by pid
 * and type. cancelRemind builds a matching PendingIntent from the same component and request code
 * so the alarm manager can find the one to cancel. onReceive drops the alarm when the user has
 * turned reminders off or the app is in the foreground. Otherwise it replaces any shown reminder
 * under the single ID REMIND_ID.
 */
package com.os.auction.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.os.auction.R;
import com.os.auction.activity.MyRemindActivity;
import com.os.auction.application.BDApplication;
import com.os.auction.bo.NotifyBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.RemindType;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.SysTime;
import com.os.soft.rad.utils.SharedPreferencesUtils;

public class RemindManager extends BroadcastReceiver {

    /**
     * One notification ID shared by every reminder, so a newer reminder replaces the one on screen
     * rather than stacking beside it.
     */
    public static final int REMIND_ID = 1000;

    private static final String ACCEPT_REMIND = "accept_remind";

    private static final String USER_ID = "user_id";

    /**
     * Extra key under which addRemind stores the RemindType that onReceive reads back.
     */
    private static final String REMIND_TYPE = "remind_type";

    public static void setAcceptRemind(boolean isAcceptRemind) {
        SharedPreferencesUtils.savePreference(ACCEPT_REMIND, isAcceptRemind);
    }

    /*#
      # 是否同意"拍品"提醒
      #
      # @return 如果同意了，返回true
      */
    public static boolean acceptRemind() {
        // Defaults to true, so reminders are on until setAcceptRemind(false) has been saved.
        return SharedPreferencesUtils.getPreference(ACCEPT_REMIND, true);
    }

    /*#
      # 新增拍品提醒
      # @param type
      # @param auction
      */
    public static void addRemind(RemindType type, Auction auction) {
        Context application = BDApplication.getApplication();
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);

        // The type is read back with getSerializableExtra, which works because enum values are
        // Serializable.
        Intent intent = getAlarmIntent()
                .putExtra(USER_ID, UserInfoBo.getUserId())
                .putExtra(REMIND_TYPE, type);

        // Time left until the auction starts (StartRemind) or ends. For FinishRemind the alarm fires
        // 30 minutes (1800000 ms) early, e.g. with 2 hours left it fires after 1.5 hours.
        long futureInMillis = (type == RemindType.StartRemind ? auction.getStartTime() : auction.getEndTime())
                - SysTime.getImpreciseCurrentTime();
        if (type == RemindType.FinishRemind) {
            // 对于"拍品结束提醒"，需要用户提前半小时才能抢拍
            futureInMillis -= 1800000L;
        }

        // A delay of exactly 0 still sets the alarm, which then fires at once.
        if (futureInMillis < 0) {
            // 不需要设置已结束的提醒
            return;
        }
        // The request code depends only on pid and auction type, and extras do not count when
        // PendingIntents are matched. A later alarm for the same auction therefore reuses this
        // PendingIntent, with its extras replaced by the new ones, and replaces the earlier alarm.
        int requestCode = getRequestCode(auction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                application, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME counts from boot, so changing the wall clock does not move the alarm,
        // and this non-wakeup type waits for the device to wake before it is delivered.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + futureInMillis, pendingIntent);
    }

    /*#
      # 取消拍品提醒
      # @auction 被取消提醒的拍品实体
      */
    public static void cancelRemind(Auction auction) {
        Context application = BDApplication.getApplication();
        AlarmManager alarmManager =
                (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // Matching ignores extras, so the bare intent from getAlarmIntent plus the same request
        // code finds the alarm that addRemind set.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(
                application, getRequestCode(auction), getAlarmIntent(),
                PendingIntent.FLAG_ONE_SHOT);
        // 取消闹铃
        alarmManager.cancel(cancelPendingIntent);
    }

    /*#
      # 获取拍品提醒请求ID
    # @param auction 拍品实体
    # @return 提醒请求ID
    */
    private static int getRequestCode(Auction auction) {
        // Equal pid and type always give the same string and so the same code. For example pid 12
        // and type 1 hash "pid:12-type:1", and both addRemind and cancelRemind rely on this.
        return ("pid:" + auction.getPid() + "-type:" + auction.getType()).hashCode();
    }

    /*#
      # 获取提醒Intent，从清单文件里接收提醒。
      # 把该Intent在手机中注册，以便闹钟可以调用该Intent
    # @return Intent
    */
    private static Intent getAlarmIntent() {
        // Explicit component and no action, so the alarm broadcast is addressed directly to this
        // receiver class in the app's own package.
        return new Intent().setComponent(new ComponentName(BDApplication.getApplication()
                .getPackageName(), RemindManager.class.getName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!acceptRemind()) {
            // 不接受提醒就PASS
            return;
        }
        if (BDApplication.isForeground()) {
            //如果正在前台，不必弹提示
            return;
        }
        RemindType remindType = (RemindType) intent.getSerializableExtra(REMIND_TYPE);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any reminder still shown under REMIND_ID before posting, so the new one replaces
        // it and plays its sound and lights again.
        manager.cancel(REMIND_ID);
        manager.notify(REMIND_ID, getNotification(context, remindType));
    }

    private Notification getNotification(Context context, RemindType remindType) {
        // The text comes from NotifyBo for the given type. The title is always the app name.
        String contentText = NotifyBo.getAuctionRemindDescriptionByRemindType(remindType).toString();
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(getNotificationPendingIntent(context))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis()).build();
    }

    private PendingIntent getNotificationPendingIntent(Context context) {
        // Tapping the notification opens MyRemindActivity. NEW_TASK is required because the start
        // comes from a receiver context, not an activity.
        return PendingIntent.getActivity(context, 1,
                new Intent(context, MyRemindActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_ONE_SHOT);
    }
}
