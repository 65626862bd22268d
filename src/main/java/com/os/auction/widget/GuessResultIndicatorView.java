/*
 * Shows the outcome of a guess by making at most one image in a container visible and setting a
 * label. The constructor inflates the layout, binds the fields, then calls showGuessResult with an
 * absent result, so all images start hidden and the label holds its default text.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.enums.GuessResult;
import com.os.auction.utils.ViewIterable;
import com.google.common.base.Optional;

/**
 * 竞拍结果指示器
 */
public class GuessResultIndicatorView extends RelativeLayout {
    @Bind(R.id.view_guess_indicator_img_indicator_container)
    LinearLayout mImgIndicatorContainer;

    @Bind(R.id.view_guess_indicator_guessed_tv)
    TextView mGuessedTv;

    public GuessResultIndicatorView(Context context) {
        this(context, null);
    }

    public GuessResultIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessResultIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_guess_indicator, this);
        ButterKnife.bind(this);
        showGuessResult(Optional.<Pair<GuessResult, CharSequence>>absent());
    }


    /**
     * Hides every child first so a previous result never stays on screen; INVISIBLE keeps their
     * layout space, so the label doesn't shift.
     */
    public void showGuessResult(@NonNull Optional<Pair<GuessResult, CharSequence>> resultOptional) {
        ViewIterable it = new ViewIterable(mImgIndicatorContainer);
        for (View view : it) {
            view.setVisibility(View.INVISIBLE);
        }

        if (!resultOptional.isPresent()) {
            mGuessedTv.setText("猜中");
            return;
        }
        Pair<GuessResult, CharSequence> result = resultOptional.get();
        // The container's children must follow the GuessResult declaration order: the constant
        // with ordinal 2 shows the third child.
        mImgIndicatorContainer.getChildAt(result.first.ordinal()).setVisibility(View.VISIBLE);
        // Only an exact guess shows the caller's text; other results fall back to the default
        // label and ignore the pair's second element.
        if (result.first == GuessResult.JustRight) {
            mGuessedTv.setText(result.second);
        } else {
            mGuessedTv.setText("猜中");
        }
    }


}
