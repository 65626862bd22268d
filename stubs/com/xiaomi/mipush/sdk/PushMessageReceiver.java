// Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver (the Xiaomi push SDK, not served by a
// registry). The app's subclass is declared in the manifest for ACTION_RECEIVE_MESSAGE. onReceive
// takes the message from EXTRA_MESSAGE and calls the callback EXTRA_MESSAGE_TYPE names:
// TYPE_PASS_THROUGH, TYPE_ARRIVED or TYPE_CLICKED with a MiPushMessage, TYPE_COMMAND with a
// MiPushCommandMessage (a "register" result also goes to onReceiveRegisterResult first).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** A MiPushMessage, or a MiPushCommandMessage for TYPE_COMMAND (Serializable). */
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_MESSAGE_TYPE = "mipush_message_type";
    public static final String TYPE_PASS_THROUGH = "pass-through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (TYPE_COMMAND.equals(type)) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
