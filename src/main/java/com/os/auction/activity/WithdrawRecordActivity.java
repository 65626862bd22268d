/*
 * Shows the user's withdrawal records in a list by filling in CommonListViewActivity's hooks: the
 * title, the row adapter, the record type used for parsing, and the request method name.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;

import com.os.auction.R;
import com.os.auction.pojo.AccountWithdrawRecord;
import com.os.auction.viewholder.WithdrawItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

public class WithdrawRecordActivity extends CommonListViewActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("提现记录");
    }

    @Override
    protected ViewHolderAdapter<AccountWithdrawRecord> createAdapter() {
        // The adapter starts with an empty list, and each row uses the withdrawal detail layout
        // and a WithdrawItemHolder.
        return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_with_draw_detail, WithdrawItemHolder::new);
    }

    @Override
    protected Class getJsonParseClass() {
        return AccountWithdrawRecord.class;
    }

    @Override
    protected String getRequestMethod() {
        return "mycashes";
    }
}
