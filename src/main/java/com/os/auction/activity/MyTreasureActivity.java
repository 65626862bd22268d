/*
 * Configures the shared my-auction screen for treasure-type auctions, with three tabs: preview,
 * ongoing and finished. The tab titles and fragments are returned in the same order and count, so
 * index 0 pairs PreView, index 1 Auctioning and index 2 the end states. getTitleText supplies the
 * screen heading.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.fragment.MyAuctionFragment;

public class MyTreasureActivity extends MyAuctionActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyTreasureActivity.class));
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"预展中", "进行中", "已结束"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                MyAuctionFragment.newInstance(AuctionType.Treasure, new AuctionStatus[]{AuctionStatus.PreView}),
                MyAuctionFragment.newInstance(AuctionType.Treasure, new AuctionStatus[]{AuctionStatus.Auctioning}),
                MyAuctionFragment.newInstance(AuctionType.Treasure,
                        new AuctionStatus[]{AuctionStatus.Deal, AuctionStatus.PassIn, AuctionStatus.Withdraw})
        };
    }

    @Override
    protected CharSequence getTitleText() {
        return "我的珍宝拍";
    }
}
