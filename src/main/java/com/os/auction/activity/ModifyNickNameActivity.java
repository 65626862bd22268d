/*
 * Nickname editor: the field is prefilled with the cached user's nickname, and a save tap runs
 * local checks, then posts the new name to the "nicky" request along with the user's token. On a
 * Success result code the cached UserInfo is updated and the screen closes. Any other code or a
 * network error only shows a toast and leaves the screen open for another try.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.Toasts;

public class ModifyNickNameActivity extends BaseActivity {
    @Bind(R.id.at_edit_nick_name_et)
    EditText mEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyNickNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        ButterKnife.bind(this);
        final UserInfo userInfo = UserInfoBo.getUserInfo();
        if (userInfo != null) {
            String nikcy = userInfo.getNikcy();
            mEt.setText(nikcy);
            // Places the cursor after the last character; with no cached user the field stays
            // empty.
            mEt.setSelection(nikcy.length());
        }
    }

    @OnClick(R.id.at_edit_nick_name_save_btn)
    public void onSaveNickClick(View view) {
        final String nickName = mEt.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            Toasts.show(this, "请填写昵称");
            return;
        }
        // Length counts UTF-16 units, and each character in the allowed Chinese range is one unit:
        // three Chinese characters count as 3 and pass, while "ab" fails here.
        if (nickName.length() < 3) {
            Toasts.show(this, "不能少于3个字符");
            return;
        }

        if (nickName.length() > 16) {
            Toasts.show(this, "不能超过16个字符");
            return;
        }

        // Allows only ASCII letters, digits and the CJK range U+4E00 to U+9FA5; "abc_1" passes the
        // length checks but fails here because of the underscore.
        if(!nickName.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]*$")) {
            Toasts.show(this.getContext(), "只能使用数字、英文和汉字");
            return;
        }

        modifyNicky(nickName);
    }

    private void modifyNicky(final String nickName) {
        final CycleProgressDialog dialog = new CycleProgressDialog.Builder(this.getContext()).message("正在保存...").show();
        final Request request = RequestManager.newRequest("nicky", String.class, new RequestParams().addToken().put("nicky", nickName), response -> {
            dialog.cancel();
            // The server's numeric code is mapped to a ResultCode, and that code's reason text is
            // shown for every non-success result.
            ResultCode resultCode = ResultCode.of(response.getCode());
            if (resultCode == ResultCode.Success) {
                Toasts.show(this, "保存成功");
                // The cached nickname is changed only after the server reports Success, so a
                // rejected name never reaches the local UserInfo.
                updateUserInfo(nickName);
                finish();
            } else if (resultCode == ResultCode.NickAlreadyExist) {
                Toasts.show(this.getContext(), resultCode.reason);
            } else {
                Toasts.show(this.getContext(), resultCode.reason);
            }
        }, error -> {
            dialog.cancel();
            Toasts.show(this, "网络不畅，请重试");
        }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(request::cancel);
    }

    private void updateUserInfo(String nickName) {
        UserInfo userInfo = UserInfoBo.getUserInfo();
        if (userInfo != null) {
            userInfo.setNikcy(nickName);
            UserInfoBo.save(userInfo);
        }
    }
}
