/*
 * Lists the user's deposit records by filling in the hooks of CommonListViewActivity. It supplies
 * the page title, an adapter whose rows use DepositItemHolder, AccountRecord as the type to parse,
 * and MY_DEPOSITS as the request method name. The class sends no request of its own.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;

import com.os.auction.R;
import com.os.auction.pojo.AccountRecord;
import com.os.auction.viewholder.DepositItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

/**
 * 保证金记录页
 */

public class DepositRecordActivity extends CommonListViewActivity {


    /**
     * This name is what getRequestMethod hands to the base class.
     */
    public static final String MY_DEPOSITS = "mydeposits";

    public static void start(Context context){
        context.startActivity(new Intent(context,DepositRecordActivity.class));
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("保证金记录");
    }

    @Override
    protected ViewHolderAdapter<AccountRecord> createAdapter() {
        return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_my_deposit_record,DepositItemHolder::new);
    }

    @Override
    protected Class getJsonParseClass() {
        return AccountRecord.class;
    }

    @Override
    protected String getRequestMethod() {
        return MY_DEPOSITS;
    }

}
