/*
 * Checks the settings screen against the server: its contact and about entries open the right
 * pages, and the cache entry shows and clears the image cache. The cache test restarts Glide on
 * this test's cache directory and writes a file of exactly one megabyte there. It then reads the
 * shown size before and after clearing.
 */
package com.os.auction.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.os.auction.R;
import com.os.auction.activity.SettingActivity;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The settings screen: contact and about pages, clearing the image cache (its reminder settings: RemindTest). */
public class SettingsTest extends AccountScreens {

    @Test
    public void opensTheContactAndAboutPages() {
        logIn("13900000001", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        // openPage taps the entry and returns the URL that the page screen loads.
        assertTrue(openPage(setting, R.id.at_setting_contact_us).endsWith("/contact.html"));
        assertTrue(openPage(setting, R.id.at_setting_about_us_container).endsWith("/aboutus.html"));
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        // Each test has a new cache dir, but Glide keeps the first one in statics: start it anew, as a new process would.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Also clears the static wrapper field, the second static that must be emptied so the
        // restart uses the new directory.
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        File cache = new File(app().getCacheDir(), "image_cache");
        assertTrue(cache.isDirectory() || cache.mkdirs());
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "picture.0"), "rw")) {
            // 1024 * 1024 = 1,048,576 bytes, which the screen shows as 1.00MB.
            file.setLength(1024 * 1024);
        }
        logIn("13900000001", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        TextView size = setting.findViewById(R.id.at_setting_clear_cache_count_tv);
        assertEquals("1.00MB", size.getText().toString());
        click(setting, R.id.at_setting_clear_cache_container);
        assertEquals("缓存清理成功", toast());
        // The label changes at once, while the file is deleted later, so the test waits for the
        // file to go.
        assertEquals("0.00MB", size.getText().toString());
        waitUntil(() -> !new File(cache, "picture.0").exists());
    }
}
