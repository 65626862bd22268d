/*
 * Configures the shared my-auction screen for rebate-type auctions. It supplies the screen title,
 * two tab titles and two fragments. The titles and fragments are listed in the same order and
 * count, so each title sits at the same index as the fragment it names.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.fragment.MyAuctionFragment;

public class MyRebateActivity extends MyAuctionActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyRebateActivity.class));
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"进行中", "已结束"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                MyAuctionFragment.newInstance(AuctionType.Rebate, new AuctionStatus[]{AuctionStatus.Auctioning}),
                MyAuctionFragment.newInstance(AuctionType.Rebate,
                        new AuctionStatus[]{AuctionStatus.Deal, AuctionStatus.Withdraw, AuctionStatus.PassIn})
        };
    }

    @Override
    protected CharSequence getTitleText() {
        return "我的拍拍赚";
    }
}
