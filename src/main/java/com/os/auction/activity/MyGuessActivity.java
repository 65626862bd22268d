/*
 * Fills MyAuctionActivity with guess-type auctions, split into two tabs: in progress and ended.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.fragment.MyAuctionFragment;

/**
 * 我的猜猜看
 */
public class MyGuessActivity extends MyAuctionActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyGuessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected CharSequence getTitleText() {
        return "我的疯狂猜";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[] { "进行中", "已结束" };
    }

    @Override
    protected Fragment[] getFragments() {
        // Size 2 matches the two tab titles; the base class also uses this length for its tab
        // count and its offscreen limit.
        Fragment f[] = new Fragment[2];
        f[0] = MyAuctionFragment.newInstance(AuctionType.Guess, new AuctionStatus[] { AuctionStatus.Auctioning });
        // The ended tab groups three statuses, Deal, PassIn and Withdraw, in one list.
        f[1] = MyAuctionFragment.newInstance(AuctionType.Guess,
                new AuctionStatus[] { AuctionStatus.Deal, AuctionStatus.PassIn, AuctionStatus.Withdraw });
        return f;
    }

}
