package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * Parcels store the ordinal, the server the code, so keep the declaration order.
 */
public enum OrderStatus {
	NoPayment(0), // 未支付
	AlreadyPayment(1), // 已支付，待发货
	Delivered(2), // 待收货
	Received(3), // 交易成功
	Close(4), // 已关闭
	CloseNo(5); // 已关闭（未支付）

	final int code;

	OrderStatus(int code) {
		this.code = code;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static OrderStatus of(int code) {
		return FluentIterable.from(values()).firstMatch(status -> status.code == code).orNull();
	}
}
