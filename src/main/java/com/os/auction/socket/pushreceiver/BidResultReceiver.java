/*
 * Handles "bidResult" pushes by parsing the JSON into a RebateBidResult. When UserInfoBo.isMySelf
 * confirms its uid is the logged-in user, the message is logged and the result is posted on the
 * shared Otto bus from BusProvider. Results for any other uid are silently dropped.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.pojo.RebateBidResult;
import com.os.auction.socket.PushMessage;
import com.os.auction.utils.BusProvider;

/**
 * 用户出价结果通知接收器
 */
public class BidResultReceiver extends PushReceiver {

	public static final BidResultReceiver Instance = new BidResultReceiver();

	private BidResultReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		RebateBidResult result = JSON.parseObject(msg.json, RebateBidResult.class);
		if (UserInfoBo.isMySelf(result.uid)) {
			Log.d("用户出价结果通知", msg.toString());
			BusProvider.getDefault().post(result);
		}
	}

	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "bidResult";
	}
}
