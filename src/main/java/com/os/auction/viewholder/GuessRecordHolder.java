/*
 * Shows one bid record as a list row. onViewCreated binds the row's views to the annotated fields
 * once. refresh then fills them for each record through a BidRecordPresenter, which supplies the
 * indicator image, user name, guess-count text and creation date.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.BidRecordPresenter;
import com.os.auction.pojo.BidRecord;

public class GuessRecordHolder extends BaseViewHolder<BidRecord> {

    @Bind(R.id.holder_guess_record_indicator)
    ImageView mIndicator;
    @Bind(R.id.holder_guess_record_userName)
    TextView mUserName;
    @Bind(R.id.holder_guess_record_guess_times)
    TextView mGuessTimes;
    @Bind(R.id.holder_guess_record_create_date)
    TextView mCreateDate;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh(View convertView, BidRecord record, int position) {

        // A new presenter is built on every call, so nothing from the previous record carries over
        // when the holder is refreshed with another one.
        BidRecordPresenter recordPresenter = new BidRecordPresenter(record);
        mIndicator.setImageResource(recordPresenter.getGuessStatusIndicator());
        mUserName.setText(recordPresenter.getUserName());
        mGuessTimes.setText(recordPresenter.getGuessTimesDescription());
        mCreateDate.setText(recordPresenter.getCreateDate());
    }
}
