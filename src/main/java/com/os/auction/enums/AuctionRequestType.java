package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * The list or detail kind, sent as the "t" parameter. Rebate and Guess share their code with
 * AuctionType.
 */
public enum AuctionRequestType {
	Index(0),
	Rebate(2),
	Guess(3);

	private final int type;

	AuctionRequestType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns null for Treasure.
	 */
	public static AuctionRequestType from(AuctionType auctionType) {
		return FluentIterable.from(values()).firstMatch(requestType -> requestType.type == auctionType.code).orNull();
	}
}
