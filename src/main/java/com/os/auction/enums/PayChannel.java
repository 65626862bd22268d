package com.os.auction.enums;

/**
 * payType is the code sent to the server.
 */
public enum PayChannel {
	Coupon(4),
	Balance(1),
	AliPay(2),
	WeiXin(3);

	public final int payType;

	PayChannel(int payType) {
		this.payType = payType;
	}
}
