/*
 * Reports named custom events to Baidu's StatService. Each public method picks a CustomEvent and a
 * label, and the private onEvent sends that event's id with the label. Banner events are labelled
 * with their target: the URL, the auction type and id, or the type name. The remaining events are
 * labelled with the install channel from Channels.
 */
package com.os.auction.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.os.auction.enums.AuctionType;

/**
 * 自定义事件
 */
public class StatEvents {

    /**
     * Each constant carries the id string that onEvent sends, so renaming a constant does not
     * change what is reported.
     */
    private enum CustomEvent {
        UserRegisterSuccess("uerRegisterSuccess"),
        ConfirmBid("confirmBid"),
        ConfirmGuess("confirmGuess"),
        BidSuccess("bidSuccess"),
        GuessSuccess("guessSuccess"),
        Banner2WebLink("banner2WebLink"),
        Banner2AucDetail("banner2AucDetail"),
        Banner2AucList("banner2AucList");

        final String eventId;

        CustomEvent(String eventId) {
            this.eventId = eventId;
        }
    }

    /**
     * 从 Banner 跳转到 WebLink 非拍卖
     */
    public static void onBannerClick2WebLink(@NonNull Context context, @NonNull String url) {
        onEvent(context, CustomEvent.Banner2WebLink, url);
    }

    /**
     * 从 Banner 跳转到 Auction Detail
     */
    public static void onBannerClick2AucDetail(@NonNull Context context, long auctionId, AuctionType type) {
        // The label uses the type's toString joined to the id, e.g. auction 42 gives "<type>-42";
        // onBannerClick2AucList uses name() instead.
        onEvent(context, CustomEvent.Banner2AucDetail, type + "-" + auctionId);
    }

    /**
     * 从 Banner 跳转到拍卖列表
     */
    public static void onBannerClick2AucList(@NonNull Context context, @NonNull AuctionType type) {
        onEvent(context, CustomEvent.Banner2AucList, type.name());
    }

    /**
     * 出价成功
     */
    public static void onBidSuccess(@NonNull Context context) {
        onEvent(context, CustomEvent.BidSuccess, getChannel());
    }

    /**
     * 用户竞猜成功
     */
    public static void onGuessSuccess(@NonNull Context context) {
        onEvent(context, CustomEvent.GuessSuccess, getChannel());
    }

    /**
     * 渠道
     */
    public static String getChannel() {
        return Channels.getChannel();
    }

    /**
     * 点击确认出价时触发
     */
    public static void onConfirmBid(@NonNull Context context) {
        onEvent(context, CustomEvent.ConfirmBid, getChannel());
    }

    public static void onUserRegisterSuccess(@NonNull Context context) {
        onEvent(context, CustomEvent.UserRegisterSuccess, getChannel());
    }

    public static void onConfirmGuess(@NonNull Context context) {
        onEvent(context, CustomEvent.ConfirmGuess, getChannel());
    }

    private static void onEvent(Context context, CustomEvent event, String label) {
        StatService.onEvent(context, event.eventId, label);
    }

}
