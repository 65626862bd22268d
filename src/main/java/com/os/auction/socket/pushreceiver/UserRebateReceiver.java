/*
 * Handles "userRecords" pushes, whose body is a JSON array of UserRebateChangeEvent entries, and
 * posts each entry that belongs to the logged-in user on the shared Otto bus.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.socket.PushMessage;
import com.os.auction.utils.BusProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户返利变化通知
 */
public class UserRebateReceiver extends PushReceiver {

	public static final UserRebateReceiver Instance = new UserRebateReceiver();

	private UserRebateReceiver() {
	}

	/**
	 * observeOn moves the posting onto the main thread, which the bus built with
	 * ThreadEnforcer.MAIN requires. forEach subscribes at once, and each matching entry is a
	 * separate post: an array of three entries with two for this user yields two posts.
	 */
	@Override
	public void onReceive(PushMessage msg) {
		//noinspection ConstantConditions
		Observable.from(JSON.parseArray(msg.json, UserRebateChangeEvent.class))
				.filter(userRebateChangeEvent -> UserInfoBo.isMySelf(userRebateChangeEvent.uid))
				.observeOn(AndroidSchedulers.mainThread())
				.forEach(userRebateChangeEvent -> BusProvider.getDefault().post(userRebateChangeEvent));
	}

	@SuppressWarnings("NullableProblems")
	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "userRecords";
	}


}
