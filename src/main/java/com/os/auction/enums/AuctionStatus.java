package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * Parcels store the ordinal, the server the code, so keep the declaration order.
 */
public enum AuctionStatus {
	PreView(0), // 预展中
	Auctioning(1), // 竞价中
	Deal(2), // 已成交
	PassIn(3), // 流拍
	Withdraw(4); // 撤拍

	final int code;

	AuctionStatus(int code) {
		this.code = code;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static AuctionStatus of(int code) {
		return FluentIterable.from(values()).firstMatch(status -> status.code == code).orNull();
	}
}
