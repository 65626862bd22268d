/*
 * Shows the nick name, masked phone number and verification state from UserInfoBo, and opens
 * separate screens to edit each of them or the delivery address. Fields are bound in onCreate and
 * refreshed in every onResume, so edits made on the screens opened from here show up on return.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.pojo.UserInfo;

public class PersonalActivity extends BaseActivity {

    public static void start(@NonNull final Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @Bind(R.id.personal_nick_name)
    TextView mNickName;

    @Bind(R.id.personal_phone_number)
    TextView mPhoneNumber;

    @Bind(R.id.personal_real_name_authentication_indicator)
    TextView mIndicator;

    @OnClick(R.id.personal_modify_nick_name)
    public void onModifyNickNameClick(final View view) {
        ModifyNickNameActivity.start(view.getContext());
    }

    @OnClick(R.id.personal_modify_login_password)
    public void onModifyLoginPasswordClick(final View view) {
        ResetLoginPasswordActivity.start(view.getContext());
    }

    @OnClick(R.id.personal_modify_pay_password)
    public void onModifyPayPasswordClick(final View view) {
        ResetPayPasswordActivity.start(view.getContext());
    }

    @OnClick(R.id.personal_real_name_authentication_container)
    public void onRealNameAuthClick(final View view) {
        RealNameAuthenticationActivity.start(view.getContext());
    }

    @OnClick(R.id.personal_modify_delivery_address)
    public void onModifyDeliveryAddressClick(final View view) {
        startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading in onResume rather than onCreate picks up changes made in the screens started
        // from this one.
        showUserInfo(UserInfoBo.getUserInfo());
    }

    private void showUserInfo(@Nullable final UserInfo info) {
        // A null info leaves the views with whatever they last showed.
        if (info != null) {
            mNickName.setText(info.getNikcy());
            mPhoneNumber.setText(getPhoneNumber(info));

            final boolean identified = info.isIdentified();
            mIndicator.setText(identified ? "已认证" : "立即认证");
        }
    }

    private CharSequence getPhoneNumber(final UserInfo info) {
        final String mobile = info.getMobile();
        // Numbers shorter than 11 characters are shown whole. Longer ones keep the first three and
        // last three digits around five stars, so 13812345678 becomes 138*****678.
        if (mobile.length() < 11) {
            return "手机号码：" + info.getMobile();
        } else {
            // For lengths above 11 the star count stays at five, so the masked text is shorter
            // than the number.
            final int length = mobile.length();
            return String.format("手机号： %1$s*****%2$s"
                    , mobile.substring(0, 3)
                    , mobile.substring(length - 3, length));
        }
    }
}
