/*
 * Shows one deposit-related account record: its title, a labeled amount chosen from the record's
 * flow type and use type, and its creation date. The amount is formatted with
 * MoneyFormatter.formatMoney and placed under one of four fixed labels.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.enums.AccountFlowType;
import com.os.auction.enums.AccountUseType;
import com.os.auction.pojo.AccountRecord;
import com.os.auction.utils.MoneyFormatter;

public class DepositItemHolder extends BaseViewHolder<AccountRecord> {
    @Bind(R.id.holder_my_deposit_auction_title)
    TextView mAuctionTitle;
    @Bind(R.id.holder_my_deposit_status_and_amount)
    TextView mStatusAndAmount;
    @Bind(R.id.holder_my_deposit_create_time)
    TextView mCreateTime;

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh(View itemView, AccountRecord item, int position) {
        mAuctionTitle.setText(item.getTitle());
        String amount = MoneyFormatter.formatMoney(item.getAmount());
        AccountFlowType type = item.getType();
        AccountUseType useType = item.getUseType();

        // The four checks are independent and run in order, so the last match wins. For example, a
        // Freeze record whose use type is DeductionDeposit ends up showing the deduction label,
        // not the freeze label.
        if (type == AccountFlowType.Freeze) {
            mStatusAndAmount.setText("冻结：" + amount + "元");
        }

        if (type == AccountFlowType.Unfreeze) {
            mStatusAndAmount.setText("解冻：" + amount + "元");
        }

        if (useType == AccountUseType.DeductionDeposit) {
            mStatusAndAmount.setText("扣除保证金：" + amount + "元");
        }

        if (useType == AccountUseType.DepositPayment) {
            mStatusAndAmount.setText("缴纳货款：" + amount + "元");
        }

        mCreateTime.setText(item.getCreatedDate());
    }
}
