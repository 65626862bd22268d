/*
 * Creates POST requests to the API and handles each reply before the caller sees it. newRequest
 * logs the parameters with the token masked and posts them through OSHttpUtils. The reply callback
 * syncs SysTime with the server time and patches empty success replies. It then either passes the
 * reply to the listener or, for a ReLogin code while the user is logged in, sends it to reLogin.
 */
package com.os.auction.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.SplashActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.NotifyDialog;
import com.os.auction.enums.ResultCode;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.utils.OSHttpUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class RequestManager {

    /**
     * 新建请求
     *
     * @param api      接口名称
     * @param model    返回的 model 类型
     * @param params   请求参数
     * @param listener 回调监听器
     * @param <T>      泛型
     * @return 新创建的请求
     */
    @SafeVarargs
    public static <T> Request newRequest(@NonNull String api,
                                         @NonNull Class<T> model,
                                         @NonNull RequestParams params,
                                         @NonNull Action1<OSResponse<T>> listener,
                                         Action1<VolleyError>... errorListeners) {
        Preconditions.checkNotNull(params, "params == null");
        Preconditions.checkNotNull(api);
        Preconditions.checkNotNull(model);
        Preconditions.checkNotNull(listener);

        // toMap returns a copy, and that one map feeds both the log line and the post. Logged
        // pairs follow HashMap order, e.g. token=abc and id=5 may log as id=5&token=*** or
        // token=***&id=5.
        final Map<String, String> map = params.toMap();
        // 日志中隐藏 token
        List<String> list = FluentIterable.from(map.keySet())
                .transform(key -> key + '=' + ("token".equals(key) ? "***" : map.get(key)))
                .toList();
        Log.d("API 请求：", Api.httpRequestApi(api) + "/?" + Joiner.on("&").join(list));
        // Only the first error listener is wired in; any further ones are ignored.
        return OSHttpUtils.post(Api.httpRequestApi(api),
                model,
                map,
                response -> {
                    Log.d("API 请求结果：", response.toString());
                    SysTime.syncTime(response.getSystime());
                    // A success reply with neither obj nor list gets a new model instance and an
                    // empty list, so listeners can read them without null checks. If model cannot
                    // be instantiated, obj stays null.
                    ResultCode code = ResultCode.of(response.getCode());
                    if (response.getObj() == null && response.getList() == null &&
                            ResultCode.fromResponse(response) == ResultCode.Success) {
                        Log.e("TAG", "invalid api result: " + response);
                        response.setObj(getNewInstance(model));
                        response.setList(Collections.emptyList());
                    }
                    // When the user is logged in, a ReLogin reply never reaches the listener; for
                    // a logged-out user it is passed on like any other reply.
                    if (code == ResultCode.ReLogin && UserInfoBo.isLogin()) {
                        reLogin(response, code);
                    } else {
                        listener.call(response);
                    }
                },
                errorListeners.length > 0 ? new Response.ErrorListener[]{errorListeners[0]::call} : new Response.ErrorListener[0]);
    }

    private static <T> void reLogin(OSResponse<T> response, ResultCode code) {

        Log.d("身份认证失效，用户需要重新登录", response.toString());
        // User info is cleared before the activity check, so the session is dropped even when no
        // dialog can be shown, such as while the splash screen is active.
        UserInfoBo.deleteUserInfo();

        Activity activeActivity = AppContext.activeActivity;
        if (activeActivity == null || activeActivity instanceof SplashActivity)
            return;

        new NotifyDialog.Builder(activeActivity)
                .message(code.reason)
                .confirmBtnName("确定")
                .cancelOnTouchOutSide(false)
                .onDismiss(di -> {
                    // Login starts only when the dialog closes; touches outside it do not close
                    // it.
                    LoginActivity.startForLogin(activeActivity);
                })
                .show();
    }

    /**
     * Needs an accessible no-arg constructor; on either reflection failure it prints the stack
     * trace and returns null.
     */
    private static <T> T getNewInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
