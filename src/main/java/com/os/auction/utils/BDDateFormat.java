/*
 * Formats epoch-millisecond timestamps in the device's time zone with Android's DateFormat, using
 * three fixed patterns. They give date only, date plus time with seconds, and month-day-time with
 * 月/日 markers and no year.
 */
package com.os.auction.utils;

import android.text.format.DateFormat;

public class BDDateFormat {

    public static CharSequence formatDate(long time) {
        return DateFormat.format("yyyy-MM-dd", time);
    }

    public static CharSequence formatTime(long time) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static CharSequence formatTimeWithoutYearField(long time) {
        return DateFormat.format("MM月dd日 HH:mm:ss", time);
    }
}
