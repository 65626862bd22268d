package com.os.auction.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.os.auction.R;
import com.os.auction.activity.RemindSettingActivity;
import com.os.auction.activity.SettingActivity;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.receiver.RemindManager;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/** The settings screen: contact and about pages, reminder settings, clearing the image cache. */
public class SettingsTest extends AccountScreens {

    private static String openPage(SettingActivity setting, int entry) throws Exception {
        click(setting, entry);
        WebContentActivity web = next(WebContentActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.at_web_content_webview)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        return url;
    }

    @Test
    public void opensTheContactAndAboutPages() throws Exception {
        logIn("13900000001", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        assertTrue(openPage(setting, R.id.at_setting_contact_us).endsWith("/contact.html"));
        assertTrue(openPage(setting, R.id.at_setting_about_us_container).endsWith("/aboutus.html"));
    }

    @Test
    public void turnsReminderNotificationsOffAndOn() {
        logIn("13900000001", "abc123");
        click(start(SettingActivity.class), R.id.at_setting_remind_setting);
        RemindSettingActivity remind = next(RemindSettingActivity.class);
        CompoundButton toggle = remind.findViewById(R.id.at_remind_setting_witch_btn);
        TextView indicator = remind.findViewById(R.id.at_remind_setting_indicator_tv);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(RemindManager.acceptRemind());
        assertEquals("\u65e0\u6cd5\u83b7\u53d6\u4efb\u4f55\u63d0\u9192\u901a\u77e5", indicator.getText().toString());
        assertFalse(((CompoundButton) start(RemindSettingActivity.class)
                .findViewById(R.id.at_remind_setting_witch_btn)).isChecked());
        toggle.performClick();
        assertTrue(RemindManager.acceptRemind());
        assertEquals("\u5f00\u62cd\u63d0\u9192\u53ca\u7ed3\u675f\u524d30\u5206\u949f\u63d0\u9192", indicator.getText().toString());
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        // Each test has a new cache dir, but Glide keeps the first one in statics: start it anew, as a new process would.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        File cache = new File(app().getCacheDir(), "image_cache");
        assertTrue(cache.isDirectory() || cache.mkdirs());
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "picture.0"), "rw")) {
            file.setLength(1024 * 1024);
        }
        logIn("13900000001", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        TextView size = setting.findViewById(R.id.at_setting_clear_cache_count_tv);
        assertEquals("1.00MB", size.getText().toString());
        click(setting, R.id.at_setting_clear_cache_container);
        assertEquals("缓存清理成功", toast());
        assertEquals("0.00MB", size.getText().toString());
        waitUntil(() -> !new File(cache, "picture.0").exists());
    }
}
