package com.os.auction;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.os.auction.activity.SplashActivity;
import com.os.auction.activity.TabActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as the README's start command runs it: BDApplication from the manifest, the
 * launcher activity, the intro pages on the first start of the version, then the tab screen with
 * the server's auctions. Prints the screen's texts and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartShowsIntroThenTabsLaterStartsGoStraightToTabs() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.view_intro_btn_7).performClick();
        TabActivity tabs = next(TabActivity.class);
        waitForText(tabs, "无线降噪耳机");
        String shown = shown(tabs);
        System.out.println("The screen shows:\n" + shown);
        writePicture(tabs.getWindow().getDecorView(), "target/start-screen.png");

        start(SplashActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next(TabActivity.class);
    }

    private static void writePicture(View root, String path) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
