/*
 * Receives callbacks from the Xiaomi push SDK and records the registration id, alias, account,
 * topic and accept-time window it reports. Notification clicks are the one path that leaves this
 * class: the message is converted into a PushMessage and handed to Push, which publishes it to
 * subscribers. Arrival and pass-through callbacks only log and record the topic or alias. Command
 * and registration results are matched by command name, update the stored values on success, and
 * log a localized status string built from the R.string resources.
 */
package com.os.auction.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送接收器
 */
public class MiPushReceiver extends PushMessageReceiver {
    public static final String TAG = "MiPushReceiver";
    /**
     * These fields hold the latest values reported by the SDK callbacks and are kept per receiver
     * instance; several are only ever written.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());

        // The topic takes precedence, so the alias is recorded only when the message carries no
        // topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());

        // Conversion parses numeric extras and can throw on malformed values; catching here logs
        // the problem instead of failing the callback, and no message is published in that case.
        try {
            Push.onGetPushMessage(PushMessage.fromMiPushMessage(message));
        } catch (Exception e) {
            Log.w(TAG, "onNotificationMessageClicked: ", e);
        }

        // Runs after publishing, so the topic or alias is recorded whether or not conversion
        // succeeded.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());

        // The first two command arguments are read with bounds checks, so a missing argument
        // becomes null rather than throwing.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String info = null;
        if ("register".equals(command)) {
            // A result code of 0 means the command succeeded; any other code leads to the failure
            // string built from the SDK's reason.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                info = context.getString(R.string.register_success);
            } else {
                info = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                info = context.getString(R.string.set_alias_success, mAlias);
            } else {
                info = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The argument is stored in mAlias here just as in the set-alias branch.
                mAlias = cmdArg1;
                info = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                info = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                info = context.getString(R.string.set_account_success, mAccount);
            } else {
                info = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                info = context.getString(R.string.unset_account_success, mAccount);
            } else {
                info = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                info = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                info = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The success string uses the topic stored earlier rather than a command argument.
                info = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                info = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that uses the second argument, giving the start
                // and end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                info = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                info = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Commands not matched above log the SDK's reason text as is.
            info = message.getReason();
        }

        Log.d(TAG, info);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String info = null;
        // Repeats the register branch of onCommandResult, so the registration id is stored
        // whichever of the two callbacks reports it.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                info = context.getString(R.string.register_success);
            } else {
                info = context.getString(R.string.register_fail);
            }
        } else {
            info = message.getReason();
        }

        Log.d(TAG, info);
    }
}
