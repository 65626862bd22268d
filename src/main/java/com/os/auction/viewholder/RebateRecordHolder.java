/*
 * Shows one BidRecord as a rebate row. The four text views are bound once through ButterKnife and
 * then refilled on each refresh. refresh builds a BidRecordPresenter for the record and copies its
 * username, price, rebate price and creation date into the views.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.BidRecordPresenter;
import com.os.auction.pojo.BidRecord;

/**
 * Rebate Record Holder.
 */
public class RebateRecordHolder extends BaseViewHolder<BidRecord> {

    /**
     * Package-private so RebateRecordHolder$$ViewBinder can assign it.
     */
    @Bind(R.id.holder_rebate_record_username)
    TextView mUsername;
    @Bind(R.id.holder_rebate_record_price)
    TextView mPrice;
    @Bind(R.id.holder_rebate_record_rebate)
    TextView mRebate;
    @Bind(R.id.holder_rebate_create_date)
    TextView mCreateDate;

    @Override
    public void onViewCreated(View convertView) {
        super.onViewCreated(convertView);
        // Fields stay null until this runs, so refresh depends on it having run for the same view.
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void refresh(View convertView, BidRecord record, int position) {
        // A new presenter is built for each refresh and holds no state across rows.
        BidRecordPresenter presenter = new BidRecordPresenter(record);

        mUsername.setText(presenter.getUserName());
        mPrice.setText(presenter.getPrice());
        mRebate.setText(presenter.getRebatePrice());
        mCreateDate.setText(presenter.getCreateDate());
    }
}
