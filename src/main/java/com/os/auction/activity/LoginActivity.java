/*
 * Login screen: the user types an 11-character phone number and a password, the input is checked
 * locally, then it is sent through UserInfoBo.login while a progress dialog runs. A successful
 * login ends this activity with RESULT_OK, and so does a RESULT_OK return from the forgot-password
 * or register screens started with REQUEST_CODE. View fields are filled by ButterKnife.bind in
 * onCreate, which must run after setContentView and before any click handler.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.os.auction.utils.Toasts;

public class LoginActivity extends BaseActivity {
    /**
     * Both child screens are started with this code, and onActivityResult reacts only to it.
     */
    private static final int REQUEST_CODE =1;
    public static void startForLogin( @NonNull  final Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE&&resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Bind(R.id.at_login_phone_number_et)
    EditText mPhoneNumberEt;

    @Bind(R.id.at_login_pw_et)
    EditText mPassWdEt;

    @Bind(R.id.at_login_btn)
    Button mLoginBtn;

    @OnClick(R.id.at_login_forget_pw_tv)
    public void onForgetPassWd(View view){
        FindBackPassWordActivity.start(this,REQUEST_CODE);
    }

    @OnClick(R.id.at_login_register_btn)
    public void onRegisterClick(View view){
        RegisterActivity.start(this,REQUEST_CODE);
    }

    @OnClick(R.id.at_login_btn)
    public void onLoginClick(View view){
        String phoneNumber = mPhoneNumberEt.getText().toString();
        String passWd = mPassWdEt.getText().toString();
        // validateUserInput returns true when the input is rejected, so true means stop here; it
        // has already shown the toast and moved focus.
        if(validateUserInput(phoneNumber,passWd)) return;
        login(view,phoneNumber,passWd);
    }

    private boolean validateUserInput(String phoneNumber, String passWd) {
        if (phoneNumber.isEmpty()) {
            Toasts.show(this, "请输入手机号码");
            mPhoneNumberEt.requestFocus();
            return true;
        }
        // Only the length is checked: "1380013800" has 10 characters and is rejected, while any 11
        // characters pass, digits or not.
        if (phoneNumber.length() != 11) {
            Toasts.show(this, "您输入的手机号码有误");
            mPhoneNumberEt.requestFocus();
            return true;
        }
        if (passWd.isEmpty()) {
            Toasts.show(this, "请输入密码");
            mPassWdEt.requestFocus();
            return true;
        }
        return false;
    }

    private void login(final View view, String phoneNumber, String passWd) {
        // The button stays disabled until one of the two callbacks runs, so a second tap cannot
        // send a second login; both callbacks close the dialog and re-enable the button.
        mLoginBtn.setEnabled(false);

        final CycleProgressDialog dialogShow = new CycleProgressDialog.Builder(this).message("正在登录...").show();
        final Request request = UserInfoBo.login(phoneNumber, passWd, data -> {
            dialogShow.cancel();
            mLoginBtn.setEnabled(true);
            Toasts.show(view.getContext(), "登录成功");
            setResult(RESULT_OK);
            finish();
        }, data -> {
            dialogShow.cancel();
            mLoginBtn.setEnabled(true);
            Toasts.show(view.getContext(), data.reason);
        });
        // The pending request's cancel is handed to beforeOnDestroy.
        beforeOnDestroy(request::cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }
}
