/*
 * Draws a toggle as a rounded track with a sliding thumb. The checked state is mirrored in a
 * progress value from 0 to 1: setChecked animates it, and onDraw uses it both to blend the track
 * color from off to on and to place the thumb. Colors and sizes come from styled attributes, with
 * defaults given in dp. Measuring reserves room for two thumb widths plus margins, so by default
 * the thumb travels one thumb width.
 */
package com.os.auction.widget.switchbutton;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.os.auction.R;

/**
 * 滑动开关：圆角轨道上的滑块，点击切换，状态变化时滑块滑到另一端。
 * Reads the SwitchButton attrs onColor, offColor, thumbColor, thumb_width, thumb_height,
 * thumb_margin and radiuss; the others are not used.
 */
public class SwitchButton extends CompoundButton {

    private static final long ANIMATION_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private int mOnColor;
    private int mOffColor;
    private int mThumbColor;
    private float mThumbWidth;
    private float mThumbHeight;
    private float mThumbMargin;
    /**
     * Corner radius of the thumb; the track's is this plus the margin. Negative means round.
     */
    private float mRadius;
    /**
     * 0 is off (thumb at the left), 1 is on (thumb at the right).
     */
    private float mProgress;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mOnColor = ta.getColor(R.styleable.SwitchButton_onColor, ContextCompat.getColor(context, R.color.highlight));
        mOffColor = ta.getColor(R.styleable.SwitchButton_offColor, Color.parseColor("#E3E3E3"));
        mThumbColor = ta.getColor(R.styleable.SwitchButton_thumbColor, Color.WHITE);
        mThumbWidth = ta.getDimension(R.styleable.SwitchButton_thumb_width, 24 * density);
        mThumbHeight = ta.getDimension(R.styleable.SwitchButton_thumb_height, 24 * density);
        mThumbMargin = ta.getDimension(R.styleable.SwitchButton_thumb_margin, 2 * density);
        // Read with getInt rather than getDimension, so the value is used as raw pixels without
        // density scaling.
        mRadius = ta.getInt(R.styleable.SwitchButton_radiuss, -1);
        ta.recycle();

        // Makes a tap toggle the switch: CompoundButton's performClick calls toggle, which goes
        // through the setChecked override below.
        setClickable(true);
        // Syncs progress with a checked state that may have been set during construction, because
        // the early setChecked call returned before touching mProgress.
        mProgress = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        // Taken before super changes the state; it decides below whether to animate or jump.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // CompoundButton's constructor calls this before the fields above are set.
        if (mPaint == null) {
            return;
        }
        float target = checked ? 1 : 0;
        // Cancelling stops a running animation from overwriting mProgress; the new one starts from
        // wherever the thumb is, for example 0.4, not from an end.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Without a change, or while the view is not attached, the thumb jumps straight to its end
        // and is redrawn.
        if (!changed || !isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        // Runs from the current progress to the target over 200 ms; each frame stores the value
        // and redraws.
        mAnimator = ValueAnimator.ofFloat(mProgress, target).setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants two thumbs side by side plus a margin on each side, plus padding. With the 24 dp
        // and 2 dp defaults at density 2, that is 48*2+4*2 = 104 px wide and 48+4*2 = 56 px high
        // before padding.
        int width = (int) (mThumbWidth * 2 + mThumbMargin * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mThumbHeight + mThumbMargin * 2) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent size win, and caps the wanted size at the parent's
        // maximum.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A negative radius gives half the smaller thumb side, which rounds the thumb fully: a
        // 24x24 thumb gets 12.
        float thumbRadius = mRadius < 0 ? Math.min(mThumbWidth, mThumbHeight) / 2 : mRadius;

        mRect.set(left, top, right, bottom);
        // ArgbEvaluator blends each channel linearly, so at progress 0.5 the track is halfway
        // between the off and on colors.
        mPaint.setColor((int) mArgbEvaluator.evaluate(mProgress, mOffColor, mOnColor));
        // The track's corner radius is the thumb radius plus the margin, so its curve stays
        // concentric with the thumb's.
        canvas.drawRoundRect(mRect, thumbRadius + mThumbMargin, thumbRadius + mThumbMargin, mPaint);

        // Travel is the inner width left after one thumb and both margins. At the measured 104 px
        // with a 48 px thumb and 4 px margins, that is 104-48-8 = 48 px, so progress 0.5 puts the
        // thumb 24 px right of its start.
        float travel = right - left - mThumbWidth - mThumbMargin * 2;
        float thumbLeft = left + mThumbMargin + travel * mProgress;
        // Centres the thumb vertically in the padded area, whatever height the layout gave the
        // view.
        float thumbTop = top + (bottom - top - mThumbHeight) / 2;
        mRect.set(thumbLeft, thumbTop, thumbLeft + mThumbWidth, thumbTop + mThumbHeight);
        mPaint.setColor(mThumbColor);
        canvas.drawRoundRect(mRect, thumbRadius, thumbRadius, mPaint);
    }
}
