/*
 * A bar of one or two buttons whose labels, colour, visibility and click routing follow a
 * GuessAucDetailPresenter.GuessState. switchState maps the outer state to an InnerState constant.
 * Each constant carries its two button labels and overrides only what differs from the defaults:
 * background colour, visibility, or what a left or right click does. Clicks on either button go to
 * the current constant, together with the guess and pay-deposit listeners. Those listeners do
 * nothing until their setters replace them. The constructor starts the bar in GuessNow.
 */
package com.os.auction.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.GuessAucDetailPresenter;
import com.os.auction.utils.Resources;
import com.google.common.collect.FluentIterable;

public class GuessButton extends LinearLayout {

    @Bind(R.id.view_guess_btn_left_btn)
    Button mLeftBtn;
    @Bind(R.id.view_guess_btn_right_btn)
    Button mRightBtn;
    /**
     * Set by the constructor's switchState call, right after the click lambdas are wired, so it is
     * non-null before any click can arrive.
     */
    private InnerState currentInnerState;
    /**
     * Both listeners start as no-ops, so a click before setGuessListener or setPayDepositListener
     * does nothing.
     */
    private View.OnClickListener guessListener = v -> {
    };
    private View.OnClickListener payDepositListener = v -> {
    };

    public GuessButton(Context context) {
        this(context, null);
    }

    public GuessButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_guess_button, this);
        ButterKnife.bind(this);
        // The lambdas read currentInnerState and the listener fields when a click happens, so
        // later setter calls and state switches take effect without wiring the buttons again.
        mLeftBtn.setOnClickListener(v -> currentInnerState.onLeftClick(v, guessListener, payDepositListener));
        mRightBtn.setOnClickListener(v -> currentInnerState.onRightClick(v, guessListener, payDepositListener));
        // currentInnerState is still null here, so this first switch is always applied.
        switchState(GuessAucDetailPresenter.GuessState.GuessNow);
    }

    public void switchState(@NonNull GuessAucDetailPresenter.GuessState newState) {
        InnerState innerState = InnerState.fromGuessState(newState);
        if (currentInnerState == innerState) {
            //同一个状态,就什么都不做了
            return;
        }
        currentInnerState = innerState;
        // Finished hides the whole bar. Switching to any other state makes it visible again.
        setVisibility(innerState.visible() ? VISIBLE : GONE);
        mLeftBtn.setBackgroundColor(innerState.getBackground());
        mLeftBtn.setText(innerState.btnNames.first);
        mRightBtn.setBackgroundColor(innerState.getBackground());
        // The right button shows only when the state has a non-empty second label, and Choice is
        // the only state that has one.
        mRightBtn.setVisibility(innerState.rightPartVisible() ? VISIBLE : GONE);
        mRightBtn.setText(innerState.btnNames.second);

    }

    public void setGuessListener(@NonNull final View.OnClickListener guessListener) {
        this.guessListener = guessListener;
    }

    public void setPayDepositListener(@NonNull final View.OnClickListener payDepositListener) {
        this.payDepositListener = payDepositListener;
    }

    /**
     * Kept as plain LinearLayout behaviour. Clicks on the two buttons go to their own listeners
     * instead.
     */
    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * show and hide do not change currentInnerState. After hide, switchState to the same state
     * returns early, and the bar stays hidden.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Each constant links one outer GuessState to its (left, right) labels. The defaults are the
     * highlight colour, a visible bar, and clicks that do nothing, so the buttons of Preview,
     * Finished and ReachMax ignore clicks.
     */
    private enum InnerState {
        GuessNow(GuessAucDetailPresenter.GuessState.GuessNow, Pair.create("立即竞猜", "")) {
            @Override
            void onLeftClick(View view, OnClickListener guessListener, OnClickListener payDepositListener) {
                guessListener.onClick(view);
            }

        },
        PayDeposit(GuessAucDetailPresenter.GuessState.PayDeposit, Pair.create("付定金", "")) {
            @Override
            void onLeftClick(View view, OnClickListener guessListener, OnClickListener payDepositListener) {
                payDepositListener.onClick(view);
            }
        },
        Preview(GuessAucDetailPresenter.GuessState.PreView, Pair.create("预展中", "")) {
            @Override
            int getBackground() {
                return Color.parseColor("#F77E77");
            }
        },
        Finished(GuessAucDetailPresenter.GuessState.Finish, Pair.create("", "")) {
            @Override
            boolean visible() {
                return false;
            }
        },
        ReachMax(GuessAucDetailPresenter.GuessState.ReachMax, Pair.create("猜满5次", "")) {
            @Override
            int getBackground() {
                return Color.parseColor("#c3c3c3");
            }
        },
        Choice(GuessAucDetailPresenter.GuessState.Choice, Pair.create("继续竞猜", "付定金")) {
            @Override
            void onLeftClick(View view, OnClickListener guessListener, OnClickListener payDepositListener) {
                guessListener.onClick(view);
            }

            @Override
            void onRightClick(View view, OnClickListener guessListener, OnClickListener payDepositListener) {
                payDepositListener.onClick(view);
            }
        };

        final GuessAucDetailPresenter.GuessState guessState;
        final Pair<String, String> btnNames;

        InnerState(GuessAucDetailPresenter.GuessState guessState, Pair<String, String> btnNames) {
            this.guessState = guessState;
            this.btnNames = btnNames;
        }

        /**
         * Linear search over the constants. A GuessState that has no matching constant falls back
         * to GuessNow.
         */
        public static InnerState fromGuessState(@NonNull GuessAucDetailPresenter.GuessState state) {
            return FluentIterable.from(values())
                    .firstMatch(candidate -> candidate.guessState == state)
                    .or(GuessNow);
        }

        int getBackground() {
            return Resources.color(R.color.highlight);
        }

        boolean visible() {
            return true;
        }

        boolean rightPartVisible() {
            // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
            // right button.
            return !TextUtils.isEmpty(btnNames.second);
        }

        void onLeftClick(View view, OnClickListener guessListener, OnClickListener payDepositListener) {

        }

        void onRightClick(View view, OnClickListener guessListener, OnClickListener payDepositListener) {

        }
    }
}
