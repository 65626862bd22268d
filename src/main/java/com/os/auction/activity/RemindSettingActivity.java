package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.receiver.RemindManager;
import com.os.auction.widget.switchbutton.SwitchButton;

public class RemindSettingActivity extends BaseActivity {

    @Bind(R.id.at_remind_setting_indicator_tv)
    TextView mIndicatorTv;

    @Bind(R.id.at_remind_setting_witch_btn)
    SwitchButton mAcceptRemindSwitch;

    public static void start(Context context) {
        context.startActivity(new Intent(context ,RemindSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remaind_setting);
        ButterKnife.bind(this);
        // The saved state is applied before the listener is attached, so it is not written back.
        // The indicator is set to describe it here, since the listener does not run for it.
        mAcceptRemindSwitch.setChecked(RemindManager.acceptRemind());
        mIndicatorTv.setText(getRemindIntro(mAcceptRemindSwitch.isChecked()));
        mAcceptRemindSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            RemindManager.setAcceptRemind(isChecked);
            mIndicatorTv.setText(getRemindIntro(isChecked));
        });
    }

    /**
     * The text shown depends only on the switch state.
     */
    private CharSequence getRemindIntro(boolean enableRemind) {
        return enableRemind ? "\u5f00\u62cd\u63d0\u9192\u53ca\u7ed3\u675f\u524d30\u5206\u949f\u63d0\u9192" : "\u65e0\u6cd5\u83b7\u53d6\u4efb\u4f55\u63d0\u9192\u901a\u77e5";
    }
}
