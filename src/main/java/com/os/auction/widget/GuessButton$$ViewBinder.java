/*
 * Binds GuessButton's left and right Button fields by resource id, fails during bind if either id
 * is missing or is not a Button, and sets both fields back to null in unbind.
 */
package com.os.auction.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.os.auction.R;

public class GuessButton$$ViewBinder<T extends GuessButton> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mLeftBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.view_guess_btn_left_btn, "field 'mLeftBtn'"), R.id.view_guess_btn_left_btn, "field 'mLeftBtn'");
        target.mRightBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.view_guess_btn_right_btn, "field 'mRightBtn'"), R.id.view_guess_btn_right_btn, "field 'mRightBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mLeftBtn = null;
        target.mRightBtn = null;
    }
}
