/*
 * A full-screen black dialog that pages through images loaded from URLs. The constructor only
 * inflates the layout and binds the pager and indicator. setImageUrlList must be called afterwards
 * to attach a StaticPagerAdapter, whose pages come from the view factory returned by
 * getImageItemSupplier, to link the indicator, and to open at the starting page.
 */
package com.os.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.os.auction.R;
import com.os.auction.adapter.StaticPagerAdapter;
import com.os.auction.widget.CircleViewPagerIndicator;

import java.util.List;

import rx.functions.Func2;

public class ImageBrowser extends Dialog {
    @Bind(R.id.image_browser_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.image_browser_view_pager_indicator)
    CircleViewPagerIndicator mViewPagerIndicator;

    public ImageBrowser(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        setContentView(R.layout.dialog_image_browser);
        ButterKnife.bind(this);
    }

    /**
     * The adapter is set first because ViewPager ignores setCurrentItem while it has no adapter.
     * The jump is made without animation, so initPos 2 opens directly on the third URL. The same
     * dialog is returned for chaining before show().
     */
    public ImageBrowser setImageUrlList(List<String> imageUrlList, int initPos) {
        mViewPager.setAdapter(new StaticPagerAdapter<>(imageUrlList, getImageItemSupplier()));
        mViewPagerIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(initPos, false);
        return this;
    }

    @NonNull
    public Func2<Context, String, View> getImageItemSupplier() {
        // For each URL the factory inflates a fresh page layout and enables the PhotoView. Glide
        // then loads the image into it, showing the placeholder until it arrives, caching both
        // source and resized images on disk, skipping the fade-in and fitting the image inside the
        // view.
        return (context, url) -> {
            View view = View.inflate(context, R.layout.widget_photo_view, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.image_browser_photo_item);
            photoView.enable();
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .fitCenter()
                    .into(photoView);

            return view;
        };
    }
}
