/*
 * Handles "deposit" pushes carrying the result of a deposit paid through a third-party payment.
 * Every such message is logged first, then parsed into a ThirdPartyPayDepositResult. The result is
 * posted on the shared Otto bus only when getUid belongs to the logged-in user.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.pojo.ThirdPartyPayDepositResult;
import com.os.auction.socket.PushMessage;
import com.os.auction.utils.BusProvider;

/**
 * 第三方支付保证金结果返回接收器
 */
public class ThirdPartyPayResultReceiver extends PushReceiver {

	public static final ThirdPartyPayResultReceiver Instance = new ThirdPartyPayResultReceiver();

	private ThirdPartyPayResultReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		Log.d("第三方支付保证金结果返回", msg.toString());
		//noinspection ConstantConditions
		ThirdPartyPayDepositResult result = JSON.parseObject(msg.json, ThirdPartyPayDepositResult.class);
		if (UserInfoBo.isMySelf(result.getUid())) {
			BusProvider.getDefault().post(result);
		}
	}

	@SuppressWarnings("NullableProblems")
	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "deposit";
	}
}
