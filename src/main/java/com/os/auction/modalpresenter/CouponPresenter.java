/*
 * Renders one user coupon: its whole-yuan amount, a colour and indicator that depend on validity,
 * the end date, and a name and usage text. The name and usage text come from matching the coupon's
 * numeric type against the private CouponType table. Every type lookup scans that table and
 * callers read its fields directly, so the coupon's type must be 1, 2 or 3.
 */
package com.os.auction.modalpresenter;

import android.support.annotation.NonNull;

import com.os.auction.R;
import com.os.auction.enums.CouponUseType;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.BDDateFormat;
import com.os.auction.utils.Font;
import com.os.auction.utils.Resources;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

public class CouponPresenter {
    private final UserCoupon coupon;

    public CouponPresenter(@NonNull UserCoupon coupon) {
        this.coupon = coupon;
    }

    public CharSequence getAmountDescription() {
        // The cast truncates toward zero, so an amount of 9.9 displays as 9; the unit is bold at
        // 17/32 of the number's size.
        return Font.compose(new Font("" + (int) coupon.getAmount()).bold(),
                new Font("元").bold().relativeSize(17 / 32f));
    }

    public CharSequence getColorfulAmountDescription() {
        // The colour applies to the whole composed text: highlight when the coupon is valid, grey
        // otherwise.
        return Font.compose(new Font("" + (int) coupon.getAmount()).bold(),
                new Font("元").bold().relativeSize(17 / 32f))
                .color(Resources.color(isValid() ? R.color.highlight : R.color.coupon_grey));
    }

    public CharSequence getCouponTypeDescription() {
        return CouponType.of(coupon).typeName;
    }

    public CharSequence getCouponUsageDescription() {
        return CouponType.of(coupon).description;
    }

    public CharSequence getEndDateDescription() {
        return "截止日期：" + BDDateFormat.formatDate(coupon.getEndDate());
    }

    /**
     * A checked state overrides validity; an unchecked coupon shows the normal or disabled
     * drawable according to isValid.
     */
    public int getTypeIndicatorStatusDrawable(boolean showCheck) {
        if (showCheck) {
            return type().indicatorChecked;
        } else {
            return isValid() ? type().indicator : type().indicatorDisable;
        }
    }

    public boolean isValid() {
        return CouponUseType.Valid.apply(coupon);
    }

    private CouponType type() {
        return CouponType.of(coupon);
    }

    private enum CouponType {
        /**
         * Constants pass drawables in normal, disabled, checked order, which matches the
         * constructor's parameters rather than the order the fields are declared.
         */
        Treasure(1, "免保证金券", R.drawable.indicator_coupon_treasure_normal,
                R.drawable.indicator_coupon_treasure_disable, R.drawable.indicator_coupon_treasure_checked,
                "此券用于免交珍宝拍定金"),
        Rebate(2, "免保证金券", R.drawable.indicator_coupon_rebate_normal,
                R.drawable.indicator_coupon_rebate_disable, R.drawable.indicator_coupon_rebate_checked,
                "使用此券参与拍拍赚  参拍就得现金奖励"),
        Guess(3, "免定金券", R.drawable.indicator_coupon_guess_normal,
                R.drawable.indicator_coupon_guess_disable, R.drawable.indicator_coupon_guess_checked,
                "此券用于免交疯狂猜定金");

        final int code;
        final String typeName;
        final int indicator;
        final int indicatorChecked;
        final int indicatorDisable;
        final CharSequence description;

        CouponType(int code, String typeName, int indicator, int indicatorDisable, int indicatorChecked, CharSequence description) {
            this.code = code;
            this.typeName = typeName;
            this.indicator = indicator;
            this.indicatorDisable = indicatorDisable;
            this.description = description;
            this.indicatorChecked = indicatorChecked;
        }

        /**
         * Returns the first constant whose code equals the coupon's type, or null when none
         * matches.
         */
        public static CouponType of(UserCoupon coupon) {
            Preconditions.checkNotNull(coupon);
            return FluentIterable.from(CouponType.values()).firstMatch(t -> t.code == coupon.getType()).orNull();
        }
    }


}
