/*
 * Stores the logged-in user as a fastjson string in shared preferences and reads login state and
 * user fields back from it on every call, with no in-memory copy. Login and registration save the
 * returned user, which binds push to the mobile number and posts UserLoginSuccessEvent on the Otto
 * bus; deleteUserInfo undoes this and posts UserLogoutEvent. The other request builders cover
 * real-name checks, password resets and SMS codes, turning the server code into a ResultCode for
 * the caller's callbacks. Two helpers mask ID numbers and real names for display.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.auction.application.BDApplication;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserInfo;
import com.os.auction.push.Push;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.StarString;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.base.Preconditions;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 用户信息
 */
public class UserInfoBo {
    /**
     * Carries no data; save posts it, and RemindBo reloads its reminder list when it arrives.
     */
    public static class UserLoginSuccessEvent {

    }

    /**
     * Posted by deleteUserInfo, and only when a user was stored.
     */
    public static class UserLogoutEvent {

    }

    /**
     * Preference key for the user JSON; an empty value means no user is logged in.
     */
    public static final String USER_INFO = "user_info";
    public static final String TAG = UserInfoBo.class.getName();

    private UserInfoBo() {
    }

    public static boolean isMySelf(long uid) {
        // With no stored user getUserId returns -1, so the comparison is then made against -1.
        return getUserId() == uid;
    }

    /**
     * 获取用户的token信息
     *
     * @return : 用户的token信息
     */
    public static String getUserToken() {
        final UserInfo userInfo = getUserInfo();
        // Gives an empty string when logged out; RemindBo and TreasureBidBo put this value
        // straight into request params.
        return userInfo == null ? "" : userInfo.getToken();
    }

    /**
     * 获取用户Id
     *
     * @return : 用户Id
     */
    public static long getUserId() {
        final UserInfo userInfo = getUserInfo();
        return userInfo == null ? -1 : userInfo.getUid();
    }

    /**
     * 用户是否已登录
     *
     * @return : 用户是否已登陆
     */
    public static boolean isLogin() {
        // True whenever non-empty JSON is stored under USER_INFO; the token inside it is not
        // checked.
        return getUserInfo() != null;
    }

    /**
     * 是否实名认证
     */
    public static boolean isIdentified() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isIdentified();
    }

    /**
     * 是否已设置支付密码
     */
    public static boolean hasSetPayPwd() {
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // False when logged out, or when the pay password field is null or empty.
        return !(userInfo == null || TextUtils.isEmpty(userInfo.getPaypwd()));
    }


    /**
     * 获取用户昵称
     *
     * @return : 获取用户昵称
     */
    public static String getUserNicky() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getNikcy();
    }

    /**
     * 保存用户个人信息
     *
     * @param userInfo : {@code UserInfo} 用户个人信息
     */
    public static void save(UserInfo userInfo) {
        // An empty token is only logged; the user is still saved, bound and announced, so isLogin
        // becomes true.
        if (TextUtils.isEmpty(userInfo.getToken())) {
            Log.d(TAG, "save() called with: " + "info = [" + userInfo + "]");
        }
        // The JSON is written before the event is posted, so subscribers such as RemindBo already
        // see isLogin true and the token when they react.
        SharedPreferencesUtils.savePreference(USER_INFO, JSON.toJSONString(userInfo));
        Push.bindUser(BDApplication.getApplication(), userInfo.getMobile());
        Log.d("发布登录成功消息", "登录成功");
        BusProvider.getDefault().post(new UserLoginSuccessEvent());
    }

    /**
     * 获取用户参数
     *
     * @return : 返回当前用户的用户参数
     */
    @Nullable
    public static UserInfo getUserInfo() {
        // Parses again on each call, so every getter works on a fresh object, and edits to it are
        // kept only if passed to save.
        final String json = SharedPreferencesUtils.getPreference(USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, UserInfo.class);
    }

    /**
     * 删除用户信息
     */
    public static void deleteUserInfo() {
        final UserInfo userInfo = getUserInfo();
        // When no user is stored nothing is unbound, written or posted.
        if (userInfo != null) {
            Push.unbindUser(BDApplication.getApplication(), userInfo.getMobile());
            // Overwriting with an empty value makes getUserInfo return null, so isLogin turns
            // false from here on.
            SharedPreferencesUtils.savePreference(USER_INFO, "");
            BusProvider.getDefault().post(new UserLogoutEvent());
            Log.d(TAG, "deleteUserInfo: " + userInfo.toString());
        }
    }

    public static CharSequence getHideMiddleIDNumber(UserInfo mUserInfo) {
        String idCard = mUserInfo.getIdcardno();
        // Values shorter than six characters are returned unmasked; otherwise the first and last
        // three are kept and StarString gets the remaining count, so 18 characters pass 12 and
        // exactly 6 pass 0.
        if (idCard.length() < 6) return idCard;
        String s1 = idCard.substring(0, 3);
        String s2 = idCard.substring(idCard.length() - 3, idCard.length());
        return s1 + StarString.getStarByCount(idCard.length() - 6) + s2;
    }

    public static CharSequence getHideEndRealName(UserInfo mUserInfo) {
        String realName = mUserInfo.getRealname();
        // An empty or one-character name comes back unchanged; otherwise the first character is
        // kept and StarString gets length minus one, so a three-character name passes 2.
        if (realName.length() <= 1) {
            return realName;
        }
        return realName.substring(0, 1) + StarString.getStarByCount(realName.length() - 1);
    }

    /**
     * 认证真实姓名
     *
     * @param realName      : 真实姓名
     * @param cardNo        : 身份证号码
     * @param successAction : 认证成功回调
     * @param errorAction   : 认证失败回调
     */
    public static Request realNameAuth(@NonNull final String realName, @NonNull final String cardNo, @NonNull final Action0
            successAction,
                                       final Action1<ResultCode> errorAction) {
        // Only successAction is checked; errorAction may be null. A non-Success code is passed
        // through as its ResultCode, and a transport error becomes VolleyError.
        Preconditions.checkNotNull(successAction);
        return RequestManager.newRequest("identify", String.class,
                new RequestParams().addToken().put("realname", realName).put("cardno", cardNo),
                response -> {
                    ResultCode result = ResultCode.of(response.getCode());
                    if (result == ResultCode.Success) {
                        successAction.call();
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    if (errorAction != null) {
                        errorAction.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param mobile        : 手机
     * @param validCode     : 验证码
     * @param newPwd        : 新密码
     * @param successAction : 修改密码成功回调
     * @param errorAction   : 修改密码失败回调
     */
    public static Request resetLoginPassword(@NonNull final String mobile, @NonNull final String validCode, @NonNull final String
            newPwd, @NonNull final Action1<UserInfo> successAction,
                                             @Nullable final Action1<ResultCode> errorAction) {
        // A null mobile, code, password or successAction throws NullPointerException before the
        // request is built; errorAction stays optional.
        Preconditions.checkNotNull(mobile);
        Preconditions.checkNotNull(validCode);
        Preconditions.checkNotNull(successAction);
        Preconditions.checkNotNull(newPwd);
        return RequestManager.newRequest("resetpwd", UserInfo.class, new RequestParams()
                        .put("mobile", mobile).put("validcode", validCode).put("newPwd", newPwd),
                response -> {
                    final ResultCode result = ResultCode.of(response.getCode());
                    if (result == ResultCode.Success) {
                        // The returned UserInfo goes to the caller but is not saved, so this call
                        // does not change login state.
                        successAction.call(response.getObj());
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    if (errorAction != null) {
                        errorAction.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 修改支付密码
     *
     * @param mobile        : 手机
     * @param validCode     : 验证码
     * @param payPwd        : 支付密码
     * @param successAction : 修改支付密码成功回调
     * @param errorAction   : 修改支付密码失败回调
     */
    public static Request resetPayPassword(@NonNull final String mobile, @NonNull final String validCode, @NonNull final String
            payPwd, @NonNull final Action0 successAction,
                                           @Nullable final Action1<ResultCode> errorAction) {
        // No argument checks run here and no token is added; only the mobile and the code go with
        // the new pay password.
        return RequestManager.newRequest("paypwd", String.class,
                new RequestParams().put("mobile", mobile).put("validcode", validCode).put("paypwd", payPwd),
                response -> {
                    final ResultCode result = ResultCode.of(response.getCode());
                    if (result == ResultCode.Success) {
                        successAction.call();
                    } else {
                        if (errorAction != null) {
                            errorAction.call(result);
                        }
                    }
                }, error -> {
                    if (errorAction != null) {
                        errorAction.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 发送注册验证码
     *
     * @param mobile : 手机
     */
    public static Request sendVerificationCodeForRegister(String mobile, Action1<ResultCode> action) {
        // SMS code type 1 is used for registration.
        return sendVerificationCode(mobile, 1, action);
    }

    /**
     * 发送修改密码验证码
     *
     * @param mobile : 手机
     */
    public static Request sendVerificationCodeForResetPassword(String mobile, Action1<ResultCode> action) {
        // SMS code type 2 is used for the login password reset.
        return sendVerificationCode(mobile, 2, action);
    }

    /* 发送短信验证码 */
    private static Request sendVerificationCode(@NonNull String mobile, int smsCodeType, @NonNull final Action1<ResultCode>
            action) {
        // Only a response listener is passed, and action gets ResultCode.of for every server
        // reply, whether it succeeded or failed.
        return RequestManager.newRequest("smscode", String.class,
                new RequestParams().put("mobile", mobile).put("smsCodeType", smsCodeType),
                response -> {
                    Log.d("发送验证码", response.getMessage());
                    final ResultCode result = ResultCode.of(response.getCode());
                    action.call(result);
                }
        );
    }

    /**
     * 登录
     *
     * @param mobile        : 手机号码
     * @param pwd           : 登录密码
     * @param successAction : 登录成功回调
     * @param errorAction   : 登录失败回调
     */
    public static Request login(@NonNull final String mobile, @NonNull final String pwd, @NonNull final Action1<UserInfo>
            successAction, @Nullable final Action1<ResultCode> errorAction) {
        return RequestManager.newRequest("login", UserInfo.class,
                new RequestParams().put("mobile", mobile).put("pwd", pwd),
                response -> {
                    ResultCode resultCode = ResultCode.of(response.getCode());
                    if (resultCode == ResultCode.Success) {
                        // save runs before successAction, so the preferences are written and the
                        // login event posted by the time the caller's callback runs.
                        save(response.getObj());
                        successAction.call(response.getObj());
                    } else if (errorAction != null) {
                        errorAction.call(resultCode);
                    }
                }, error -> {
                    // A transport error is mapped to VolleyError, and is ignored without an
                    // errorAction.
                    if (errorAction != null)
                        errorAction.call(ResultCode.VolleyError);
                });
    }

    /**
     * 注册
     *
     * @param mobile        : 手机号码
     * @param validCode     : 验证码
     * @param pwd           : 密码
     * @param successAction : 注册成功回调
     * @param errorAction   : 注册失败回调
     */
    public static Request register(@NonNull final String mobile, @NonNull final String validCode, @NonNull final String pwd, @NonNull
    final Action1<UserInfo> successAction,
                                   @Nullable final Action1<ResultCode> errorAction) {
        // Registration also sends channel and device id params, and on Success saves the user
        // exactly as login does.
        return RequestManager.newRequest("regist", UserInfo.class,
                new RequestParams().addChannel().addDeviceId()
                        .put("mobile", mobile).put("pwd", pwd).put("validcode", validCode), response -> {
                    ResultCode resultCode = ResultCode.of(response.getCode());
                    if (resultCode == ResultCode.Success) {
                        save(response.getObj());
                        successAction.call(response.getObj());
                    } else if (errorAction != null) {
                        errorAction.call(resultCode);
                    }
                }, error -> {
                    if (errorAction != null)
                        errorAction.call(ResultCode.VolleyError);
                });
    }

}
