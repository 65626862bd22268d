package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * What an account record's money was used for. moneySign is +1 for money coming in and -1 for
 * money going out. Parcels store the ordinal, the server the code, so keep the declaration order.
 */
public enum AccountUseType {
	Recharge(1, "充值", 1),
	Withdraw(2, "提现", -1),
	PayDeposit(3, "缴纳保证金", -1),
	ReturnDeposit(4, "退还保证金", 1),
	DeductionDeposit(5, "扣除保证金", -1),
	DepositPayment(6, "缴纳货款", -1),
	OrderPayment(7, "支付货款", -1),
	Rebate(8, "返利", 1),
	Refund(9, "退款", 1);

	final int code;
	final String description;
	final int moneySign;

	AccountUseType(int code, String description, int moneySign) {
		this.code = code;
		this.description = description;
		this.moneySign = moneySign;
	}

	public CharSequence getDescription() {
		return description;
	}

	public int getMoneySign() {
		return moneySign;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static AccountUseType of(int code) {
		return FluentIterable.from(values()).firstMatch(type -> type.code == code).orNull();
	}
}
