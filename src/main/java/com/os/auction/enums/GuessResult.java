package com.os.auction.enums;

import com.google.common.collect.FluentIterable;

/**
 * How a guess compares with the secret price. The ordinal is the index of the matching child view
 * in view_guess_history and view_guess_indicator, so keep the declaration order. canMakeADeal
 * tells whether the user may pay the deposit at this result.
 */
public enum GuessResult {
	FarTooHigh(0, false),
	TooHigh(1, true),
	JustRight(2, true),
	TooLow(3, false),
	FarTooLow(4, false);

	final int code;
	public final boolean canMakeADeal;

	GuessResult(int code, boolean canMakeADeal) {
		this.code = code;
		this.canMakeADeal = canMakeADeal;
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static GuessResult of(int code) {
		return FluentIterable.from(values()).firstMatch(result -> result.code == code).orNull();
	}
}
