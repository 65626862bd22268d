/*
 * Before each draw, measures the whole text on one line and shrinks the text size in proportion
 * when it is wider than the content width.
 */
package com.os.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 字体大小动态缩放的textView.当出现文本长度过长,控件长度显示不下的时候,就会将字号大小缩放
 */
public class DynamicSizeTextView extends TextView {

    public DynamicSizeTextView(Context context) {
        this(context, null);
    }

    public DynamicSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onPreDraw() {
        float originTextSize = getTextSize();
        CharSequence text = getText();
        float needWidth = getPaint().measureText(text, 0, text.length());
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (needWidth > maxWidth) {
            // Example: at size 30 px, text needing 200 px in 150 px of room becomes 30 × 150 / 200
            // = 22.5 px. The size is never enlarged again, so shorter text set later stays at the
            // reduced size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * maxWidth / needWidth);
        }
        return super.onPreDraw();
    }
}
