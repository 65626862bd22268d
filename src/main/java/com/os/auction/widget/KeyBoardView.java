/*
 * Provides an on-screen numeric keypad that builds a non-negative number from tapped digits.
 * Digits live in a deque, most significant first; digit and backspace clicks change it and call
 * onNumberChanged, which shows the formatted value and tells the change listener, while setNumber
 * replaces it and only updates the display. currentNumber turns the deque back into a long, and
 * the confirm listener receives that value at click time. The constructor shows 0 with the default
 * format; setNumberFormat affects only later updates.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Func1;

public class KeyBoardView extends RelativeLayout {

    /**
     * Caps the digits entered by clicks; nine digits keep every typed value below one billion.
     */
    public static final int MAX_LENGTH = 9;
    @Bind(R.id.keyboard_number_tv)
    TextView mNumberTv;
    @Bind(R.id.keyboard_backspace)
    TextView mBackspaceView;

    @Bind(R.id.keyboard_left_tv)
    TextView mLeftTv;
    @Bind(R.id.keyboard_right_tv)
    TextView mRightTv;

    @Bind(R.id.keyboard_n0)
    Button mN0;
    @Bind(R.id.keyboard_n1)
    Button mN1;
    @Bind(R.id.keyboard_n2)
    Button mN2;
    @Bind(R.id.keyboard_n3)
    Button mN3;
    @Bind(R.id.keyboard_n4)
    Button mN4;
    @Bind(R.id.keyboard_n5)
    Button mN5;
    @Bind(R.id.keyboard_n6)
    Button mN6;
    @Bind(R.id.keyboard_n7)
    Button mN7;
    @Bind(R.id.keyboard_n8)
    Button mN8;
    @Bind(R.id.keyboard_n9)
    Button mN9;


    @Bind(R.id.keyboard_cancel)
    Button mCancel;
    @Bind(R.id.keyboard_confirm)
    Button mConfirm;

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_keyboard2, this);
        ButterKnife.bind(this);
        // The list order gives each button its index, so mN0 enters 0 and mN9 enters 9.
        List<Button> nButtonList = Arrays.asList(mN0, mN1, mN2, mN3, mN4, mN5, mN6, mN7, mN8, mN9);
        ButterKnife.apply(nButtonList, (button, index) ->
                button.setOnClickListener(v -> onNumberClick(index)));

        mBackspaceView.setOnClickListener(v -> onBackspaceClick());

         /*点击穿透*/
        setOnClickListener(v -> {});
        setNumber(0);
    }


    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }


    /**
     * Starts as a no-op so onNumberChanged can call it without a null check.
     */
    private OnNumberChangeListener onNumberChangeListener = (number) -> {

    };

    public void setOnNumberChangeListener(@NonNull OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }


    private Func1<Long, CharSequence> numberFormat = String::valueOf;

    public void setLeftIntro(CharSequence leftIntro) {
        mLeftTv.setText(leftIntro);
    }

    public void setRightIntro(CharSequence rightIntro) {
        mRightTv.setText(rightIntro);
    }

    /**
     * Unlike clicks, this doesn't call the change listener; setNumber(120) fills the deque with 1,
     * 2, 0 and displays 120.
     */
    public void setNumber(long number) {
        if (number < 0)
            throw new IllegalArgumentException("must >= 0");
        setNumberInner(number);
    }

    public void setNumberFormat(@NonNull Func1<Long, CharSequence> numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setOnCancelClickListener(@NonNull OnClickListener cancelClickListener) {
        mCancel.setOnClickListener(cancelClickListener);
    }

    public void setOnConfirmClickListener(@NonNull OnConfirmClickListener confirmClickListener) {
        mConfirm.setOnClickListener(v -> confirmClickListener.onConfirm(mConfirm, currentNumber()));
    }

    private void showNumberInner(long number) {
        mNumberTv.setText(numberFormat.call(number));
    }

    private void onNumberChanged(long number) {
        showNumberInner(number);
        onNumberChangeListener.onNumberChange(number);
    }

    private Deque<Integer> currentNumbers = new LinkedList<>();

    /**
     * Zero leaves the deque empty rather than holding one 0 digit, so the first click replaces the
     * shown 0. Lengths aren't capped here, so a value with more than MAX_LENGTH digits blocks
     * digit clicks until backspace shortens it.
     */
    private void setNumberInner(long number) {
        currentNumbers.clear();
        if (number == 0) {
            showNumberInner(0);
        } else {
            char[] chars = String.valueOf(number).toCharArray();
            for (char aChar : chars) {
                currentNumbers.addLast(Integer.valueOf(String.valueOf(aChar)));
            }
            showNumberInner(currentNumber());
        }

    }

    private void onNumberClick(int number) {

        // Leading zeros are kept in the deque and count toward the cap: tapping 0 then 5 stores
        // two digits but yields 5.
        if (currentNumbers.size() < MAX_LENGTH) {
            currentNumbers.addLast(number);
            onNumberChanged(currentNumber());
        }
    }


    public long currentNumber() {
        // Joins the digits into a string and parses it; an empty deque gives 0 without parsing.
        String join = TextUtils.join("", new ArrayList<>(currentNumbers));
        if (TextUtils.isEmpty(join))
            return 0L;

        return Long.parseLong(join);
    }


    private void onBackspaceClick() {

        if (currentNumbers.size() > 0) {
            currentNumbers.removeLast();
            onNumberChanged(currentNumber());
        }
    }


    public interface OnNumberChangeListener {
        void onNumberChange(long number);
    }

    public interface OnConfirmClickListener {
        void onConfirm(View view, long number);
    }


}
