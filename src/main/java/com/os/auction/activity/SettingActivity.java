/*
 * Settings screen that shows the image cache size and app version. Taps open static web pages or
 * the reminder settings screen, ask to confirm logout, or clear the cache. ButterKnife.bind in
 * onCreate fills the view fields and wires the annotated click handlers, so it must run before any
 * field is read.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.auction.BuildConfig;
import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.ConfirmDialog;
import com.os.auction.utils.CustomGlideModule;
import com.os.auction.utils.StaticPages;
import com.os.auction.utils.Toasts;

import java.util.Locale;

/**
 * SettingActivity
 */

public class SettingActivity extends BaseActivity {

    @Bind(R.id.at_setting_clear_cache_count_tv) TextView mClearCacheCountTv;
    @Bind(R.id.at_setting_version_name) TextView mVersionName;

    /**
     * Launches with a plain intent that carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,SettingActivity.class));
    }



    @OnClick(R.id.at_setting_contact_us)
    public void onContactUsClick(View v){
        WebContentActivity.startWithUrl(v.getContext(), StaticPages.contact());
    }

    @OnClick(R.id.at_setting_about_us_container)
    public void onAboutUsClick(View v){
        WebContentActivity.startWithUrl(v.getContext(),StaticPages.aboutUs());
    }

    @OnClick(R.id.at_setting_remind_setting)
    public void onRemindClick(View v){
        RemindSettingActivity.start(v.getContext());
    }

    @OnClick(R.id.at_setting_log_out)
    public void onLogOutClick(View v){
        // Logout happens only when the positive button is pressed: saved user info is deleted and
        // this screen finishes. Dismissing the dialog changes nothing.
        new ConfirmDialog.Builder(this)
                .message("确定退出?")
                .onPositiveClick((dialog, which) -> {
                    UserInfoBo.deleteUserInfo();
                    finish();
                })
                .show();
    }

    @OnClick(R.id.at_setting_clear_cache_container)
    public void onClearCacheClick(View v){
        // The label is set to a fixed 0.00MB afterwards instead of measuring the cache again.
        CustomGlideModule.clearImageCache(this);
        Toasts.show(this, "缓存清理成功");
        mClearCacheCountTv.setText("0.00MB");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before the setText calls below, or the fields would still be null.
        ButterKnife.bind(this);

        // The size is treated as bytes and divided by 1048576. For example, 3145728 bytes gives
        // 3.0, which is shown as "3.00MB" with two decimals.
        double cacheSize = CustomGlideModule.getImageCacheSize(this) / (1024d * 1024d);
        mClearCacheCountTv.setText(String.format(Locale.CHINA, "%.2fMB", cacheSize));
        mVersionName.setText("v" + BuildConfig.VERSION_NAME);
    }

}
