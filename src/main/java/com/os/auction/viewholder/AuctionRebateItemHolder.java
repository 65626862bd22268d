/*
 * Shows one rebate account record as a row. The amount is formatted by
 * MoneyFormatter.formatDecimalMoney and given a label and currency suffix, the order number
 * follows a flow-number label, and the creation date is shown as given.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.pojo.AccountRecord;
import com.os.auction.utils.MoneyFormatter;

public class AuctionRebateItemHolder extends BaseViewHolder<AccountRecord> {
    @Bind(R.id.holder_my_rebate_detail_amount)
    TextView mAmount;
    @Bind(R.id.holder_my_rebate_detail_flow_no)
    TextView mFlowNo;
    @Bind(R.id.holder_my_rebate_detail_create_time)
    TextView mCreateTime;

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh(View itemView, AccountRecord item, int position) {
        // The amount uses formatDecimalMoney, while DepositItemHolder formats with formatMoney.
        mAmount.setText("金额：" + MoneyFormatter.formatDecimalMoney(item.getAmount()) + "元");
        mFlowNo.setText("流水号：" + item.getOrderNo());
        mCreateTime.setText(item.getCreatedDate());
    }
}
