/*
 * Connects the four views of a guess-record row to a GuessRecordHolder. bind looks up each view by
 * its id inside the source and stores it in the matching holder field, and unbind clears those
 * fields again. ButterKnife.bind on the holder reaches this bind, so the fields hold views only
 * after the holder's onViewCreated has run.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class GuessRecordHolder$$ViewBinder<T extends GuessRecordHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source, and the cast throws when
        // the view does not match the field's type. The description string names the field in that
        // error, and fields after the failing one stay unset.
        View view;
        view = (View) finder.findRequiredView(source, R.id.holder_guess_record_indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.holder_guess_record_indicator, "field 'mIndicator'");
        view = (View) finder.findRequiredView(source, R.id.holder_guess_record_userName, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.holder_guess_record_userName, "field 'mUserName'");
        view = (View) finder.findRequiredView(source, R.id.holder_guess_record_guess_times, "field 'mGuessTimes'");
        target.mGuessTimes = finder.castView(view, R.id.holder_guess_record_guess_times, "field 'mGuessTimes'");
        view = (View) finder.findRequiredView(source, R.id.holder_guess_record_create_date, "field 'mCreateDate'");
        target.mCreateDate = finder.castView(view, R.id.holder_guess_record_create_date, "field 'mCreateDate'");
    }

    /**
     * Once these references are dropped, refresh on the holder would dereference null fields until
     * bind runs again.
     */
    @Override    public void unbind(T target) {
        target.mIndicator = null;
        target.mUserName = null;
        target.mGuessTimes = null;
        target.mCreateDate = null;
    }

}
