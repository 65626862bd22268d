/*
 * Lets each push handler act as a Guava Predicate over PushMessage. apply runs the subclass's
 * onReceive and returns true only when the message type equals getInterestingMessageType;
 * otherwise it returns false without touching the message.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;
import android.util.Log;

import com.os.auction.socket.PushMessage;
import com.google.common.base.Predicate;

/**
 * 后台推送消息接收器，检查并匹配自己感兴趣类型的消息，匹配成功后调用子类实现的实际接收逻辑
 */
public abstract class PushReceiver implements Predicate<PushMessage> {

	@Override
	public final boolean apply(PushMessage input) {
		// Calling equals on the handler's own non-null type means a message whose messageType is
		// null simply fails the match.
		if (getInterestingMessageType().equals(input.messageType)) {
			Log.d(getClass().getSimpleName(), "处理了服务器推送消息");
			onReceive(input);
			return true;
		}
		else {
			return false;
		}
	}

	public abstract void onReceive(PushMessage msg);

	@SuppressWarnings("NullableProblems")
	@NonNull
	public abstract String getInterestingMessageType();
}
