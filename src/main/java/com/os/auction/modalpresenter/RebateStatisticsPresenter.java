/*
 * Formats three rebate statistics into two-line labels: a large bold value over a caption. The
 * constructor's statistics object is the only state, and each getter reads it when called.
 */
package com.os.auction.modalpresenter;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.os.auction.pojo.RebateStatistics;
import com.os.auction.utils.Font;
import com.os.auction.utils.MoneyFormatter;

public class RebateStatisticsPresenter {
    /**
     * These are the thresholds at which the profited-people count switches to units of ten
     * thousand.
     */
    public static final int HUNDRED_THOUSAND = 100000; // 十万
    public static final int MILLION = 1000000; // 百万

    private final RebateStatistics statistics;

    public RebateStatisticsPresenter(@NonNull RebateStatistics statistics) {
        this.statistics = statistics;
    }

    public CharSequence getRebateAuctionCountDescription() {
        return new SpannableStringBuilder(largeFont(statistics.getAuctionCount() + ""))
                .append("\n")
                .append("可赚钱拍品数");
    }

    public CharSequence getRewardPeopleDescription() {
        String value = statistics.getRebateCount() + "";
        String suffix = "已获利人数";
        // shown in units of 万 (ten thousand)
        if (statistics.getRebateCount() > HUNDRED_THOUSAND) {
            // Counts above 100000 are divided by 10000 and decimal formatted; for example 250000
            // becomes formatDecimalMoney(25.0). A count of exactly 100000 stays raw.
            value = MoneyFormatter.formatDecimalMoney(((double) statistics.getRebateCount()) / 10000.0);
            suffix = "已获利人数(万)";
        }
        if (statistics.getRebateCount() > MILLION) {
            // Above a million this overrides the previous value with formatMoney; for example
            // 2500000 becomes formatMoney(250.0).
            value = MoneyFormatter.formatMoney(statistics.getRebateCount() / 10000.0);
            suffix = "已获利人数(万)";
        }
        return new SpannableStringBuilder(largeFont(value)).append("\n").append(suffix);
    }

    public CharSequence getAverageRebateDescription() {
        return new SpannableStringBuilder(largeFont(MoneyFormatter.formatDecimalMoney(statistics.getAvgRebate()))).append("\n").append("拍品平均可获利");
    }

    private Spannable largeFont(String value) {
        // The value is drawn bold at 38/24, about 1.58 times the surrounding text size.
        return new Font(value).relativeSize(38 / 24.f).bold();
    }

}
