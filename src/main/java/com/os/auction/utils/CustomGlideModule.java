package com.os.auction.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

/**
 * Glide 配置：图片磁盘缓存放在 cacheDir/image_cache，最大 100MB。
 * 需要在 AndroidManifest.xml 中声明
 * &lt;meta-data android:name="com.os.auction.utils.CustomGlideModule" android:value="GlideModule"/&gt;
 */
public class CustomGlideModule implements GlideModule {

    private static final String IMAGE_CACHE_DIR = "image_cache";
    private static final int IMAGE_CACHE_SIZE = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, IMAGE_CACHE_DIR, IMAGE_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    /**
     * Bytes the image disk cache holds now.
     */
    public static long getImageCacheSize(Context context) {
        return sizeOf(new File(context.getCacheDir(), IMAGE_CACHE_DIR));
    }

    /**
     * Call on the main thread: the memory cache is cleared at once, the disk cache on a worker
     * thread.
     */
    public static void clearImageCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(glide::clearDiskCache).start();
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
