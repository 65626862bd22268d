/*
 * Turns a withdraw record's integer status into a state with display text. Status 0, 1 and 2 map
 * to the three constants; of, and therefore from, return null for any other status.
 */
package com.os.auction.enums;

import com.os.auction.pojo.AccountWithdrawRecord;
import com.google.common.collect.FluentIterable;

public enum WithdrawState{
	Dealing(0, "处理中"),
	Success(1, "完成"),
	Fail(2, "失败");

	final int code;
	final String description;

	WithdrawState(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static WithdrawState from(AccountWithdrawRecord record){
		return of(record.getStatus());
	}

	public CharSequence getDescription() {
		return description;
	}

	public static WithdrawState of(int code){
		return FluentIterable.from(values()).firstMatch(state -> state.code == code).orNull();
	}
}
