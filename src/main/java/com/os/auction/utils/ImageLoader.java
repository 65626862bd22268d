/*
 * Starts a Glide request for a url with the app's loading placeholder and disk caching. It returns
 * the builder unfinished, so the caller still chooses scaling and calls into().
 */
package com.os.auction.utils;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.os.auction.R;

/**
 * 图片加载：Glide 请求加上应用统一的占位图和磁盘缓存，调用方再决定缩放方式和目标
 * <code>ImageLoader.loadImage(context, url).centerCrop().into(imageView)</code>
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * The url must already be absolute.
     */
    public static DrawableRequestBuilder<String> loadImage(Context context, String url) {
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so a
        // repeat load with the same transform can skip the network.
        return Glide.with(context)
                .load(url)
                .placeholder(R.drawable.img_placeholder_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
