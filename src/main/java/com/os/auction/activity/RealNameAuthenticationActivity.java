/*
 * Collects a real name and an ID number, sends them for verification, and on success updates the
 * locally stored user info and closes. The button handler checks that both fields are non-empty,
 * shows a progress dialog, and hands the request's cancel to beforeOnDestroy. If the stored user
 * is already identified, onCreate fills in the masked values and disables every input.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserInfo;
import com.os.auction.utils.Toasts;

public class RealNameAuthenticationActivity extends BaseActivity {
    @Bind(R.id.real_name_auth_name_et)
    EditText mNameEt;
    @Bind(R.id.real_name_auth_id_et)
    EditText mIdEt;
    @Bind(R.id.real_name_auth_agree_btn)
    Button mAgreeBtn;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RealNameAuthenticationActivity.class));
    }

    @OnClick(R.id.real_name_auth_agree_btn)
    public void onRealNameAuthClick(View view) {
        // The text is not trimmed, so input made only of spaces passes the emptiness checks below.
        final String name = mNameEt.getText().toString();
        final String idNumber = mIdEt.getText().toString();
        if (name.isEmpty()) {
            Toasts.show(this, "请输入姓名");
            return;
        }
        if (idNumber.isEmpty()) {
            Toasts.show(this, "请输入身份证号");
            return;
        }
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(getContext()).message("认证中...").show();
        // On success the local copy is updated before finish. On failure only the dialog closes
        // and the screen stays open for a retry. ResultCode.Fail gets a fixed input-error message,
        // while any other code shows its own reason.
        Request request = UserInfoBo.realNameAuth(name, idNumber, () -> {
            Toasts.show(this, "认证成功");
            updateUserInfo(name, idNumber);
            dialog.cancel();
            finish();
        }, code -> {
            dialog.cancel();
            if (code == ResultCode.Fail) {
                Toasts.show(getContext(), "输入信息有误");
            } else {
                Toasts.show(getContext(), code.reason);
            }
        });
        beforeOnDestroy(request::cancel);
    }

    /**
     * Does nothing when no user info is stored. Otherwise it records the name, the ID number and
     * the identified flag and saves them through UserInfoBo.
     */
    private void updateUserInfo(String name, String idNumber) {
        UserInfo userInfo = UserInfoBo.getUserInfo();
        if (userInfo != null) {
            userInfo.setRealname(name);
            userInfo.setIdcardno(idNumber);
            userInfo.setIdentified(true);
            UserInfoBo.save(userInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        ButterKnife.bind(this);

        UserInfo userInfo = UserInfoBo.getUserInfo();
        // The shown values are masked, so the fields and the button are disabled to stop the
        // masked text from being submitted as real input.
        if (userInfo != null && userInfo.isIdentified()) {
            mNameEt.setText(UserInfoBo.getHideEndRealName(userInfo));
            mNameEt.setEnabled(false);
            mIdEt.setText(UserInfoBo.getHideMiddleIDNumber(userInfo));
            mIdEt.setEnabled(false);
            mAgreeBtn.setEnabled(false);
            mAgreeBtn.setText("已认证");
        }
    }
}
