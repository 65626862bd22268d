/*
 * Covers content with a loading indicator that moves between Loading, Success and Fail states.
 * Loading shows a loading image and prompt, Success hides the whole view, and Fail shows a failure
 * image with a reload link that returns to Loading and calls the reload listener. Callers report
 * outcomes through onLoadingSuccess and onLoadingFail; repeating the current outcome does nothing.
 */
package com.os.auction.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.os.auction.R;
import com.os.auction.utils.Font;
import com.os.auction.utils.Resources;
import com.os.auction.utils.SmartScale;

public class LoadingView extends RelativeLayout {

    @Bind(R.id.view_loading_img)
    ImageView mImg;
    @Bind(R.id.view_loading_prompt)
    TextView mPrompt;

    /**
     * Volatile so isLoadingSuccess sees the latest written status from any thread.
     */
    private volatile Status mStatus = Status.Loading;

    private OnClickListener reloadListener;


    public void setReloadListener(OnClickListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public boolean isLoadingSuccess() {
        return mStatus == Status.Success;
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_loading, this);
        // In the layout editor only the inflated layout is shown; binding, the Loading state and
        // the click handler are skipped.
        if (isInEditMode())
            return;
        ButterKnife.bind(this);
        switch2LoadingState();
        setOnClickListener(v -> {});           //点击穿透
    }

    /**
     * Works from Loading or Fail; a later onLoadingFail makes the view visible again.
     */
    public void onLoadingSuccess() {
        if (mStatus == Status.Success)
            return;
        switch2SuccessState();
    }

    public void onLoadingFail() {
        if (mStatus == Status.Fail)
            return;
        switch2FailState();
    }

    private void switch2SuccessState() {
        mStatus = Status.Success;
        this.setVisibility(GONE);
    }


    private void switch2FailState() {
        mStatus = Status.Fail;
        this.setVisibility(VISIBLE);
        mImg.setImageResource(R.drawable.loading_fail);
        // The switch to Loading comes before the reload listener, so a result the listener
        // reports at once is kept. It receives mPrompt as its view.
        Font span = new Font("重新加载").clickableWithUnderline(v -> {
            this.switch2LoadingState();
            if (reloadListener != null)
                reloadListener.onClick(mPrompt);
        }, Resources.color(R.color.highlight));
        // Without LinkMovementMethod the TextView doesn't pass taps to the clickable span, so the
        // reload link wouldn't respond.
        mPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        mPrompt.setText(new SpannableStringBuilder("加载失败，").append(span));

    }

    private void switch2LoadingState() {
        mStatus = Status.Loading;
        this.setVisibility(VISIBLE);


        // The image is requested again on each entry to Loading, sized to SmartScale.len(180) in
        // both dimensions, with no Glide transition.
        Glide.with(getContext())
                .load(R.drawable.loading_large)
                .dontAnimate()
                .override(SmartScale.len(180), SmartScale.len(180))
                .into(mImg);
        mPrompt.setText("数据加载中...");
    }


    private enum Status {
        Loading, Success, Fail
    }

}
