/*
 * The no-argument getChannel uses the application from BDApplication and otherwise behaves like
 * getChannel(context).
 */
package com.os.auction.utils;

import android.content.Context;

import com.os.auction.application.BDApplication;
import com.os.soft.rad.utils.AndroidUtils;

/**
 * 渠道名称，取自 AndroidManifest.xml 中 application 的 meta-data "CHANNEL"，读取一次后缓存
 */
public class Channels {

    private static final String META_DATA_KEY = "CHANNEL";
    private static volatile String channel;

    private Channels() {
    }

    public static String getChannel() {
        return getChannel(BDApplication.getApplication());
    }

    public static String getChannel(Context context) {
        // Two threads can both see null and each read the meta-data; they write the same value. A
        // null result is not kept, so the next call reads the meta-data again.
        if (channel == null) {
            channel = AndroidUtils.getApplicationMetaDataByKey(context, META_DATA_KEY);
        }
        return channel;
    }
}
