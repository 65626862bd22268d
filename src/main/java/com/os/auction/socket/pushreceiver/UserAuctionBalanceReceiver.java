/*
 * Parses "userAuctionBalance" pushes into a UserAuctionBalanceEvent and posts it on the shared
 * Otto bus when its uid is the logged-in user. Listeners get the event only through the bus, not
 * through an Observable. Events for other users are discarded.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.socket.PushMessage;
import com.os.auction.utils.BusProvider;

/**
 * 用户拍票变化通知
 */
public class UserAuctionBalanceReceiver extends PushReceiver {

	public static final UserAuctionBalanceReceiver Instance = new UserAuctionBalanceReceiver();

	private UserAuctionBalanceReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		//noinspection ConstantConditions
		UserAuctionBalanceEvent balanceEvent = JSON.parseObject(msg.json, UserAuctionBalanceEvent.class);
		if (UserInfoBo.isMySelf(balanceEvent.uid)) {
			BusProvider.getDefault().post(balanceEvent);
		}
	}

	@SuppressWarnings("NullableProblems")
	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "userAuctionBalance";
	}


}
