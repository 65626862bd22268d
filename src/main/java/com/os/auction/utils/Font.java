/*
 * Wraps a char sequence as a SpannableString whose styling methods each attach one span over the
 * whole current text and return the same object, so calls can be chained. compose first joins
 * several parts, each possibly styled already, into one Font; later calls on the result then cover
 * the joined whole. Every styling method goes through the private span helper, so all spans share
 * the same bounds and flags.
 */
package com.os.auction.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * 文字样式构造：每个方法都作用于整段文字并返回自身，可以链式调用。
 * <code>new Font("100").bold().color(Color.RED)</code>
 */
public class Font extends android.text.SpannableString {

    public Font(CharSequence source) {
        super(source);
    }

    /**
     * Joins the parts in order, keeping the spans each part carries.
     */
    public static Font compose(CharSequence... parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence part : parts) {
            builder.append(part);
        }
        // The SpannableString constructor copies the builder's spans, so styles set on a part
        // before joining stay on that part alone.
        return new Font(builder);
    }

    public Font bold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public Font color(int argb) {
        return span(new ForegroundColorSpan(argb));
    }

    public Font color(Context context, int colorRes) {
        // Resolves the resource to an ARGB int first, then applies it exactly like color(int).
        return color(ContextCompat.getColor(context, colorRes));
    }

    public Font relativeSize(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    /**
     * The text is shown as the drawable instead.
     */
    public Font image(Context context, int drawableRes) {
        return span(new ImageSpan(context, drawableRes));
    }

    /**
     * The TextView showing it needs LinkMovementMethod for the click to arrive.
     */
    public Font clickableWithUnderline(final View.OnClickListener listener, final int color) {
        // onClick only forwards the tap; updateDrawState replaces the default link paint, so the
        // text is drawn in the given color and underlined, not in the theme's link color.
        return span(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        });
    }

    private Font span(Object what) {
        // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length() covers exactly the current text; a
        // SpannableString's characters cannot change, so the bounds never need updating.
        setSpan(what, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
