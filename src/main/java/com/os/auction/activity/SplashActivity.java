/*
 * Entry screen that chooses, per app version name, between a short delay before opening the tab
 * screen and a one-time intro. A boolean preference under a version-specific key records whether
 * the intro was shown. The flag is written before the intro inflates, so a later start of the same
 * version skips the intro even if it was left early. Both paths end in gotoTab.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.BuildConfig;
import com.os.auction.R;
import com.os.auction.utils.StaticHandler;
import com.os.auction.widget.UserIntroView;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Prefix of the preference key; getVersionKey appends the version name to it.
     */
    public static final String HAS_SHOW_GUIDE = "has_show_guide";

    @Bind(R.id.at_splash_guide)
    ViewStub mSplashGuide;

    public static Intent getStartIntent(Context context){
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // After 800 ms the tab screen opens. gotoTab finishes this activity, so pressing back from
        // the tabs never returns here. Leaving before then cancels it. The first start of a
        // version shows the intro pages instead.
        if (SharedPreferencesUtils.getPreference(getVersionKey(), false)) {
            Runnable gotoTab = this::gotoTab;
            StaticHandler.delay(800, TimeUnit.MILLISECONDS, gotoTab);
            beforeOnDestroy(() -> StaticHandler.cancel(gotoTab));
        } else {
            SharedPreferencesUtils.savePreference(getVersionKey(), true);
            showIntroImages();
        }
    }

    private void gotoTab() {
        startActivity(new Intent(getContext(), TabActivity.class));
        finish();
    }


    /**
     * inflate replaces the ViewStub with its layout, which is cast to UserIntroView. A stub can be
     * inflated only once, and that holds here because this runs only on the first start of a
     * version. A tap on the last intro page opens the tabs.
     */
    private void showIntroImages() {
        ((UserIntroView) mSplashGuide.inflate())
                .setOnLastIntroClickListener(v -> gotoTab());
    }


    @NonNull
    private String getVersionKey() {
        // Each version name gives a different key, so moving to a new version name shows the intro
        // again.
        return HAS_SHOW_GUIDE + BuildConfig.VERSION_NAME;
    }
}
