/*
 * Builds masking strings made of asterisks.
 */
package com.os.auction.utils;

import android.text.TextUtils;

public class StarString {
    //根据字符数返回mask
    public static String getStarByCount(int count) {
        // A count of zero or below leaves the loop unrun and returns "".
        String star = "";
        for(int i=0; i<count; i++) {
            star += "*";
        }
        return star;
    }

    public static String keepFirstAndReplaceOtherWithStart(String str) {
        if(TextUtils.isEmpty(str))
            return "";
        // Keeps the first char and masks the rest, e.g. "abc" gives "a**"; null or empty input
        // gives "".
        return str.substring(0, 1) + StarString.getStarByCount(str.length() - 1);
    }

}
