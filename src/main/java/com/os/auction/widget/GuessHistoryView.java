/*
 * Lists past guesses grouped by result. The inflated layout must hold one TextView child per
 * GuessResult constant, at the constant's ordinal. showGuessHistory fills each child with the
 * texts of the pairs that have that result, one per line.
 */
package com.os.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.auction.R;
import com.os.auction.enums.GuessResult;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.List;

public class GuessHistoryView extends LinearLayout {

    public GuessHistoryView(Context context) {
        this(context, null);
    }

    public GuessHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_guess_history, this);
    }

    public void showGuessHistory(List<Pair<GuessResult, CharSequence>> guessHistory) {
        // one child TextView per GuessResult, in ordinal order
        for (GuessResult guessResult : GuessResult.values()) {
            // Example: pairs (A, "10"), (B, "12") and (A, "15") give "10\n15" under result A and
            // "12" under B. A result with no pairs gets empty text, and texts within a group keep
            // the order of the input list.
            String prices = FluentIterable.from(guessHistory)
                    .filter(pair -> pair.first == guessResult)
                    .transform(input -> input.second)
                    .join(Joiner.on("\n"));
            ((TextView) getChildAt(guessResult.ordinal())).setText(prices);
        }
    }

}
