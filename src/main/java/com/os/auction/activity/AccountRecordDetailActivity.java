/*
 * Shows one account record on a detail screen. start packs the record into the launching intent,
 * keyed by the AccountRecord class name. onCreate inflates the layout, binds the views, reads the
 * record back under the same key and passes it to showAccountRecord. That method formats each
 * field through an AccountRecordPresenter into the six text views. The key used by start and
 * onCreate must stay identical, or the record read back is null.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.AccountRecordPresenter;
import com.os.auction.pojo.AccountRecord;

public class AccountRecordDetailActivity extends BaseActivity {

    public static void start(Context context, @NonNull AccountRecord accountRecord) {
        Intent intent = new Intent(context, AccountRecordDetailActivity.class);
        intent.putExtra(AccountRecord.class.getName(), accountRecord);
        context.startActivity(intent);
    }

    @Bind(R.id.line_detail_amount) TextView txtAmount;
    @Bind(R.id.line_detail_introduce) TextView txtIntroduce;
    @Bind(R.id.line_detail_status) TextView txtStatus;
    @Bind(R.id.line_detail_payAccount) TextView txtPayAccount;
    @Bind(R.id.line_detail_line_no) TextView txtLineNo;
    @Bind(R.id.line_detail_create_tiem) TextView txtCreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record_detail);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before showAccountRecord, which writes to them.
        ButterKnife.bind(this);
        AccountRecord accountRecord = getIntent().getParcelableExtra(AccountRecord.class.getName());
        showAccountRecord(accountRecord);
    }

    private void showAccountRecord(AccountRecord accountRecord) {
        AccountRecordPresenter recordPresenter =  new AccountRecordPresenter(accountRecord);
        txtAmount.setText(recordPresenter.getSignedAmountDescription());
        txtIntroduce.setText(recordPresenter.getUseTypeDescription());
        txtStatus.setText(recordPresenter.getStatusDescription());
        txtPayAccount.setText(recordPresenter.getPayAccountDescription());
        txtLineNo.setText(recordPresenter.getFlowNumber());
        txtCreateTime.setText(recordPresenter.getCreateDate());
    }
}
