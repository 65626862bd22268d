/*
 * Title bar that inflates its own layout and configures itself from the showBackBtn, mTitle and
 * whiteMode XML attributes. Light mode gives a white background, black title text and the
 * back_dark icon; otherwise it uses a black background, white text and the back icon. The back
 * button finishes the hosting Activity, so the view's context must be an Activity. Setting alpha
 * also fades the title and the button.
 */
package com.os.auction.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.utils.Resources;

public class TitleView extends RelativeLayout {


    @Bind(R.id.title_content)
    TextView mTitle;
    @Bind(R.id.title_back_btn)
    ImageButton mBackBtn;

    @BindColor(R.color.bg_white)
    int whiteBackground;
    @BindColor(R.color.bg_black)
    int blackBackground;
    @BindColor(R.color.text_white)
    int textWhite;
    @BindColor(R.color.text_black)
    int textBlack;

    /**
     * mTitle is bound in the constructor, and that step is skipped in edit mode.
     */
    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.view_title, this);

        if (isInEditMode()) return;

        ButterKnife.bind(this);

        // defStyleAttr is passed through so theme defaults apply. When unset, both booleans
        // default to false and the title to null.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView, defStyleAttr, 0);
        boolean hasBackBtn = attributes.getBoolean(R.styleable.TitleView_showBackBtn, false);
        String title = attributes.getString(R.styleable.TitleView_mTitle);

        boolean lightMode = attributes.getBoolean(R.styleable.TitleView_whiteMode, false);

        // All values are read into locals first, because the TypedArray must not be used after
        // recycle.
        attributes.recycle();

        setBackgroundColor(lightMode ? whiteBackground : blackBackground);
        mBackBtn.setImageDrawable(Resources.drawable(lightMode ? R.drawable.back_dark : R.drawable.back));
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mBackBtn.setVisibility(hasBackBtn ? VISIBLE : INVISIBLE);
        mBackBtn.setOnClickListener(view -> ((Activity) getContext()).finish());
        mTitle.setTextColor(lightMode ? textBlack : textWhite);
        mTitle.setText(title);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        mTitle.setAlpha(alpha);
        mBackBtn.setAlpha(alpha);
    }

    /**
     * Shows the back button at runtime even when the showBackBtn attribute was false.
     */
    public void showBackBtn() {
        mBackBtn.setVisibility(VISIBLE);
    }
}
