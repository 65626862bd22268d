/*
 * Shows one list screen through CommonListViewActivity. It supplies the title, an adapter that
 * starts empty, the record class AccountRecord for parsing and the request method name "mybidret".
 * The base class is what uses these hooks.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;

import com.os.auction.R;
import com.os.auction.pojo.AccountRecord;
import com.os.auction.viewholder.AuctionRebateItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

public class RewardDetailActivity extends CommonListViewActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RewardDetailActivity.class));
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("奖励明细");
    }

    @Override
    protected ViewHolderAdapter<AccountRecord> createAdapter() {
        // The adapter starts with an empty list. AuctionRebateItemHolder::new builds a holder for
        // each row inflated from holder_my_rebate_detail.
        return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_my_rebate_detail, AuctionRebateItemHolder::new);
    }

    @Override
    protected Class getJsonParseClass() {
        return AccountRecord.class;
    }

    @Override
    protected String getRequestMethod() {
        return "mybidret";
    }
}
