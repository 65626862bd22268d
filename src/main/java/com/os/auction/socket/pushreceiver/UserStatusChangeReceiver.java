/*
 * Reacts to "userStatus" pushes. When the message's userId is the logged-in user, the stored user
 * info is deleted and a non-cancelable dialog says the account is frozen; dismissing it opens the
 * home tab. The status field is never read, so any matching message triggers this logout.
 */
package com.os.auction.socket.pushreceiver;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.os.auction.activity.TabActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.NotifyDialog;
import com.os.auction.enums.Tab;
import com.os.auction.socket.PushMessage;
import com.os.soft.rad.context.AppContext;

/**
 * 用户状态变化通知
 */
public class UserStatusChangeReceiver extends PushReceiver {

	public static final UserStatusChangeReceiver Instance = new UserStatusChangeReceiver();

	private UserStatusChangeReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		//noinspection ConstantConditions
		UserStatus userStatus = JSON.parseObject(msg.json, UserStatus.class);
		if (UserInfoBo.isMySelf(userStatus.userId)) {
			UserInfoBo.deleteUserInfo();
			showFrozenDialog();
		}
	}

	private void showFrozenDialog() {
		// With no active activity the stored user info is still deleted, but the user sees no
		// dialog and no tab switch.
		Activity activeActivity = AppContext.activeActivity;
		if (activeActivity != null) {
			new NotifyDialog.Builder(activeActivity).message("你的账户已被冻结")
					.cancelable(false).cancelOnTouchOutSide(false)
					.onDismiss(di -> TabActivity.startFotShowTab(activeActivity, Tab.HOME)).show();
		}
	}

	@SuppressWarnings("NullableProblems")
	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "userStatus";
	}

	@SuppressWarnings("UnusedDeclaration")
	private static final class UserStatus {
		/**
		 * 被禁用的账号id
		 */
		public long userId;
		/**
		 * 当前账号状态
		 */
		public int status;
	}
}
