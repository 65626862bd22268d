package com.os.auction.utils;

import com.os.soft.rad.utils.StringFormatUtils;

import java.math.BigDecimal;

/**
 * 金额格式化（单位：元）。整数金额不带小数，例如 25、250。
 */
public class MoneyFormatter {

    /**
     * Prices, deposits and balances: at most two decimals.
     */
    private static final String MONEY_PATTERN = "0.##";
    /**
     * Rebates and profits: at most three decimals, e.g. 1.607.
     */
    private static final String DECIMAL_MONEY_PATTERN = "0.###";

    private MoneyFormatter() {
    }

    public static String formatMoney(double money) {
        return StringFormatUtils.formatNumber(money, new String[]{MONEY_PATTERN});
    }

    public static String formatMoney(BigDecimal money) {
        return StringFormatUtils.formatNumber(money, MONEY_PATTERN);
    }

    public static String formatDecimalMoney(double money) {
        return StringFormatUtils.formatNumber(money, new String[]{DECIMAL_MONEY_PATTERN});
    }
}
