/*
 * Fastjson target for a "userAuctionBalance" push; field names must match the JSON keys.
 */
package com.os.auction.socket.pushreceiver;

/**
 * 用户拍票变化通知
 */
public class UserAuctionBalanceEvent {

    public int type;
    public long aid;
    public long uid;
    public double balance;
}
