/*
 * Lists the user's income and expense records through CommonListViewActivity. It supplies the
 * title, an adapter that starts empty and builds AccountRecordItemHolder rows, AccountRecord as
 * the JSON parse class, and the request method name.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;

import com.os.auction.R;
import com.os.auction.pojo.AccountRecord;
import com.os.auction.viewholder.AccountRecordItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

public class IncomeAndExpenseDetailActivity extends CommonListViewActivity {

    /**
     * Request method name returned by getRequestMethod.
     */
    public static final String MY_CASH_FLOW = "mycashflow";

    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeAndExpenseDetailActivity.class));
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("收支明细");
    }

    @Override
    protected ViewHolderAdapter<AccountRecord> createAdapter() {
        // The adapter starts empty and inflates the detail layout for each row, creating its
        // holder through the AccountRecordItemHolder constructor.
        return new ViewHolderAdapter<>(Collections.emptyList(),
                R.layout.holder_income_and_exoense_detail,
                AccountRecordItemHolder::new);
    }

    @Override
    protected Class<AccountRecord> getJsonParseClass() {
        return AccountRecord.class;
    }

    @Override
    protected String getRequestMethod() {
        return MY_CASH_FLOW;
    }
}
