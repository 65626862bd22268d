package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * Kind of an account movement. Parcels store the ordinal, the server the code, so keep the
 * declaration order.
 */
public enum AccountFlowType {
	Recharge(1), // 充值
	Withdraw(2), // 提现
	Trade(3), // 交易
	Freeze(4), // 冻结
	Unfreeze(5); // 解冻

	final int code;

	AccountFlowType(int code) {
		this.code = code;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static AccountFlowType of(int code) {
		return FluentIterable.from(values()).firstMatch(type -> type.code == code).orNull();
	}
}
