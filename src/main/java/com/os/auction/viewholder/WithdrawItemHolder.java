/*
 * Shows one AccountWithdrawRecord as a withdrawal row. Its views are bound once via ButterKnife,
 * then refresh fills them. refresh formats the amount and creation time with the utility
 * formatters and joins the bank name and number. It derives a WithdrawState from the record, which
 * sets both the status text and whether the bank error line is shown.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.enums.WithdrawState;
import com.os.auction.pojo.AccountWithdrawRecord;
import com.os.auction.utils.BDDateFormat;
import com.os.auction.utils.MoneyFormatter;

/**
 * Withdraw Item Holder.
 */
public class WithdrawItemHolder extends BaseViewHolder<AccountWithdrawRecord> {
    @Bind(R.id.holder_withdraw_amount)
    TextView mAmount;
    @Bind(R.id.holder_withdraw_deal_status)
    TextView mDealStatus;
    @Bind(R.id.holder_withdraw_bank)
    TextView mBank;
    @Bind(R.id.holder_withdraw_create_time)
    TextView mCreateTime;
    @Bind(R.id.holder_withdraw_bank_error)
    TextView mBankError;

    @Override
    public void onViewCreated(View convertView) {
        super.onViewCreated(convertView);
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void refresh(View convertView, AccountWithdrawRecord record, int position) {
        // A fixed label is placed before the formatted amount and a currency unit after it.
        mAmount.setText("提现金额：" + MoneyFormatter.formatMoney(record.getAmount()) + "元");
        // The name and number are separated by two spaces.
        mBank.setText(record.getBankName() + "  " + record.getBankNumber());
        // The state is computed from the whole record, and both the status text and the error
        // visibility below depend on it.
        WithdrawState withdrawState = WithdrawState.from(record);
        mDealStatus.setText(withdrawState.getDescription());
        mCreateTime.setText(BDDateFormat.formatTime(record.getCreatedDate()));
        // Visibility is set on every refresh, either way. A recycled row that last showed a failed
        // withdrawal is therefore hidden again. GONE also removes the line from the layout.
        mBankError.setVisibility(withdrawState == WithdrawState.Fail ? View.VISIBLE : View.GONE);
    }
}
