/*
 * A predicate over PayChannel selected by a numeric code. Code 0 accepts every channel, 1 accepts
 * only Coupon and 2 accepts everything except Coupon.
 */
package com.os.auction.enums;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public enum UseCouponConstraint implements Predicate<PayChannel> {
	NO_CONSTRAINT(0) {
		@Override
		public boolean apply(PayChannel input) {
			return true;
		}
	},
	ONLY_COUPON(1) {
		@Override
		public boolean apply(PayChannel input) {
			return input == PayChannel.Coupon;
		}
	},
	EXCEPT_COUPON(2) {
		@Override
		public boolean apply(PayChannel input) {
			return input != PayChannel.Coupon;
		}
	};

	public final int code;

	UseCouponConstraint(int code) {
		this.code = code;
	}

    public static UseCouponConstraint of(int code){
		// Returns null for any code other than 0, 1 or 2.
		return FluentIterable.from(values()).firstMatch(constraint -> constraint.code == code).orNull();
	}
}
