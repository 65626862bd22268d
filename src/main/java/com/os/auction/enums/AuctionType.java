package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * Parcels store the ordinal, the server the code, so keep the declaration order.
 */
public enum AuctionType {
	Treasure(1),
	Rebate(2),
	Guess(3);

	public final int code;

	AuctionType(int code) {
		this.code = code;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static AuctionType of(int code) {
		return FluentIterable.from(values()).firstMatch(type -> type.code == code).orNull();
	}
}
