/*
 * Displays one account record as a list row. Amount, flow type and flow number come from an
 * AccountRecordPresenter built on each refresh, and the creation date comes straight from the
 * record. Tapping the row opens the record's detail screen. onViewCreated must run before refresh,
 * because it fills the bound TextView fields.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.activity.AccountRecordDetailActivity;
import com.os.auction.modalpresenter.AccountRecordPresenter;
import com.os.auction.pojo.AccountRecord;

public class AccountRecordItemHolder extends BaseViewHolder<AccountRecord> {
    @Bind(R.id.holder_income_and_expense_detail_amount)
    TextView mAmount;
    @Bind(R.id.holder_income_and_expense_flow_type)
    TextView mFlowType;
    @Bind(R.id.holder_income_and_expense_detail_flow_no)
    TextView mFlowNo;
    @Bind(R.id.holder_income_and_expense_detail_create_time)
    TextView mCreateTime;

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh(View itemView, final AccountRecord item, int position) {
        AccountRecordPresenter presenter = new AccountRecordPresenter(item);
        mAmount.setText(presenter.getSignedAmountDescription());
        mFlowType.setText(presenter.getUseTypeDescription());
        mFlowNo.setText(presenter.getFlowNumber());
        mCreateTime.setText(item.getCreatedDate());
        // The listener is replaced on each refresh, so a reused row opens the record it currently
        // shows, using the tapped view's context.
        itemView.setOnClickListener(view -> AccountRecordDetailActivity.start(view.getContext(), item));
    }
}
