/*
 * Opens the auction record screen through AuctionRecordActivity's shared launcher, passing this
 * class so that this subclass is the one opened.
 */
package com.os.auction.activity;

import android.content.Context;

import com.os.auction.pojo.Auction;

public class RebateBidRecordActivity extends AuctionRecordActivity {

  public static void start(Context context, Auction auction) {
    AuctionRecordActivity.start(context, RebateBidRecordActivity.class, auction);
  }
}
