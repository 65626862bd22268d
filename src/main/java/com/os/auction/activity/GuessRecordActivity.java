/*
 * A guess-auction variant of the auction record screen. start launches it with this class and the
 * given auction.
 */
package com.os.auction.activity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.os.auction.pojo.Auction;

public class GuessRecordActivity extends AuctionRecordActivity {

    public static void start(@NonNull Context context, @NonNull Auction auction) {
        start(context, GuessRecordActivity.class, auction);
    }
}
