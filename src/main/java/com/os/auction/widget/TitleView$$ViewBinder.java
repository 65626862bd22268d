/*
 * Binds TitleView's title text and back button to views found by id in the source, then uses the
 * source's context to resolve four color resources into int fields. Both view lookups are
 * required, so a missing id makes bind fail. unbind clears only the two view references; the color
 * ints stay set.
 */
package com.os.auction.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;

public class TitleView$$ViewBinder<T extends TitleView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_content, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title_content, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.title_back_btn, "field 'mBackBtn'");
        target.mBackBtn = finder.castView(view, R.id.title_back_btn, "field 'mBackBtn'");
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.whiteBackground = res.getColor(R.color.bg_white);
        target.blackBackground = res.getColor(R.color.bg_black);
        target.textWhite = res.getColor(R.color.text_white);
        target.textBlack = res.getColor(R.color.text_black);
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mBackBtn = null;
    }
}
