/*
 * Converts the extras map of a Xiaomi push message into an immutable value object holding the
 * message id, jump action, URL, auction id and type, and a report-click flag. fromMiPushMessage
 * reads each key with a string default, then parses it, so absent keys yield the field defaults.
 * Parsing errors are thrown to the caller rather than caught.
 */
package com.os.auction.push;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

/**
 * 将MiPushMessage转化为自己的PushMessage
 */
public class PushMessage {
    private static final String MESSAGE_ID = "messageId";
    private static final String ACTION_TYPE = "actionType";
    private static final String URL = "url";
    private static final String AUCTION_ID = "auctionId";
    private static final String AUCTION_TYPE = "auctionType";
    private static final String REPORT_CLICK = "reportClick";

    /**
     * 推送的消息ID
     */
    private long messageId = -1;

    /**
     * 跳转动作类型
     */
    private ActionType actionType = ActionType.NoAction;

    /**
     * 要跳转的网址
     */
    private String url = "";

    /**
     * 竞拍的ID
     */
    private long auctionId = -1;

    /**
     * 竞拍的类型
     */
    private int auctionType = 1;

    /**
     * 是否请求接口上报点击行为
     */
    private boolean reportClick = false;

    static PushMessage fromMiPushMessage(MiPushMessage miPushMessage) {
        Map<String, String> extra = miPushMessage.getExtra();
        // Absent keys fall back to strings that parse to the defaults: messageId -1, actionType
        // code -1 (NoAction), auctionId -1, auctionType 1.
        long messageId = Long.parseLong(getOrDefault(extra, MESSAGE_ID, "-1"));
        // An unknown code maps to NoAction through ActionType.of, but a non-numeric value throws
        // NumberFormatException.
        ActionType actionType = ActionType.of(Integer.parseInt(getOrDefault(extra, ACTION_TYPE, "-1")));
        String url = getOrDefault(extra, URL, "");
        long auctionId = Long.parseLong(getOrDefault(extra, AUCTION_ID, "-1"));
        int auctionType = Integer.parseInt(getOrDefault(extra, AUCTION_TYPE, "1"));
        // Boolean.valueOf is true only for "true" in any letter case; any other value, including
        // "yes" or "1", gives false.
        Boolean reportClick = Boolean.valueOf(getOrDefault(extra, REPORT_CLICK, "false"));

        return new PushMessage(messageId, actionType, url, auctionId, auctionType, reportClick);
    }

    private static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        // The default is used only when the key is absent; a key mapped to null returns null,
        // which the numeric parsers then reject.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * The constructor stores its arguments without validation, so direct callers may pass any
     * values.
     */
    public PushMessage(long messageId, ActionType actionType, String url, long auctionId,
                       int auctionType, boolean reportClick) {
        this.messageId = messageId;
        this.actionType = actionType;
        this.url = url;
        this.auctionId = auctionId;
        this.auctionType = auctionType;
        this.reportClick = reportClick;
    }

    public long getMessageId() {
        return messageId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getUrl() {
        return url;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public boolean isReportClick() {
        return reportClick;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "messageId=" + messageId +
                ", actionType=" + actionType +
                ", url='" + url + '\'' +
                ", auctionId=" + auctionId +
                ", auctionType=" + auctionType +
                ", reportClick=" + reportClick +
                '}';
    }
}
