package com.os.auction.enums;

import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.SysTime;
import com.google.common.base.Predicate;

/**
 * Each constant is a predicate that tells whether a coupon belongs to it (status 0 unused, 1 used).
 * MyCouponFragment passes the ordinal in its arguments.
 */
public enum CouponUseType implements Predicate<UserCoupon> {
	Valid {
		@Override
		public boolean apply(UserCoupon input) {
			return input.getStatus() == 0 && !isExpired(input);
		}
	},
	Used {
		@Override
		public boolean apply(UserCoupon input) {
			return input.getStatus() == 1;
		}
	},
	Expired {
		@Override
		public boolean apply(UserCoupon input) {
			return input.getStatus() == 0 && isExpired(input);
		}
	};

	private static boolean isExpired(UserCoupon coupon) {
		return coupon.getEndDate() < SysTime.getImpreciseCurrentTime();
	}
}
