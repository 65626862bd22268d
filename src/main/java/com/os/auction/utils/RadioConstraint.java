package com.os.auction.utils;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 让一组 CompoundButton（不必是同一个 RadioGroup 的子 View）表现为单选组。
 * It hooks each button's own check listener, so a direct setChecked(true) on a member is also
 * enforced. The listener is told only of the newly checked button. A checked member cannot be
 * unchecked by a tap: tapping it again keeps it checked and reports it again.
 */
public class RadioConstraint<T extends CompoundButton> {

    private final List<T> mButtons;
    private final CompoundButton.OnCheckedChangeListener mListener;
    private boolean mUpdating;

    public RadioConstraint(List<T> buttons, CompoundButton.OnCheckedChangeListener listener) {
        mButtons = new ArrayList<>(buttons);
        mListener = listener;
        for (T button : mButtons) {
            button.setOnCheckedChangeListener(this::onButtonCheckedChanged);
        }
    }

    private void onButtonCheckedChanged(CompoundButton button, boolean isChecked) {
        if (mUpdating) {
            return;
        }
        mUpdating = true;
        if (isChecked) {
            for (T other : mButtons) {
                if (other != button) {
                    other.setChecked(false);
                }
            }
        } else {
            button.setChecked(true);
        }
        mUpdating = false;
        mListener.onCheckedChanged(button, true);
    }

    /**
     * Checks the member with that id; nothing happens when it is checked already.
     */
    public void check(int viewId) {
        for (T button : mButtons) {
            if (button.getId() == viewId) {
                button.setChecked(true);
            }
        }
    }

    /**
     * The id of the checked member, or View.NO_ID when none is checked.
     */
    public int getCheckId() {
        for (T button : mButtons) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        return View.NO_ID;
    }
}
