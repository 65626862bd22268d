// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (the Xiaomi push SDK, not served by a
// registry). No push service is reached: each command succeeds at once and its result
// (resultCode 0) is broadcast to the app's PushMessageReceiver, as PushMessageReceiver describes.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public final class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    private static final String COMMAND_SET_ALIAS = "set-alias";
    private static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private MiPushClient() {
    }

    /** The registration id is made up on each call. */
    public static void registerPush(Context context, String appID, String appToken) {
        sendCommandResult(context, COMMAND_REGISTER, UUID.randomUUID().toString());
    }

    public static void setAlias(Context context, String alias, String category) {
        sendCommandResult(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        sendCommandResult(context, COMMAND_UNSET_ALIAS, alias);
    }

    private static void sendCommandResult(Context context, String command, String argument) {
        Logger.log(command + " " + argument);
        MiPushCommandMessage message = new MiPushCommandMessage(command,
                Collections.singletonList(argument), 0L, null);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, PushMessageReceiver.TYPE_COMMAND));
    }
}
