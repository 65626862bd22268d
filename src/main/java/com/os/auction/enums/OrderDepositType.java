package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * Parcels store the ordinal, the server the code, so keep the declaration order.
 */
public enum OrderDepositType {
	ReliefPayment(1, "充抵货款"),
	DepositFreeCoupon(2, "使用免保证金券");

	final int code;
	public final String description;

	OrderDepositType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static OrderDepositType of(int code) {
		return FluentIterable.from(values()).firstMatch(type -> type.code == code).orNull();
	}
}
