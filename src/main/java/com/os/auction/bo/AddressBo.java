/*
 * Static helpers for the user's address data, built on RequestManager requests. getAddressList
 * serves a region address list from a static cache, then from JSON stored under ADDRESS_LIST in
 * shared preferences, then from a bundled raw resource. refreshAddressList fetches a new list from
 * the server into preferences. The other methods fetch, add, modify, delete and set the default
 * delivery address. Each takes a success callback and an optional error callback, which gets the
 * server's ResultCode or ResultCode.VolleyError on a network failure.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.application.BDApplication;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.SimpleAddress;
import com.os.auction.pojo.UserDeliveryAddress;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;
import rx.functions.Action0;
import rx.functions.Action1;

public class AddressBo {

    /**
     * Starts empty, so the first getAddressList call falls through to preferences or the raw file.
     */
    private static List<SimpleAddress> simpleAddressList = Collections.emptyList();

    public static List<SimpleAddress> getAddressList() {
        // 每次都更新地址缓存
        refreshAddressList();
        if (!simpleAddressList.isEmpty()) {
            // Returns a copy, so callers can change their list without touching the shared cache.
            return new ArrayList<>(simpleAddressList);
        }

        String addressJson = SharedPreferencesUtils.getPreference(ADDRESS_LIST, "");
        // A missing or empty preference falls back to the bundled raw address file.
        simpleAddressList = JSON.parseArray(
                TextUtils.isEmpty(addressJson) ? readAddressFromRaw() : addressJson,
                SimpleAddress.class);
        return new ArrayList<>(simpleAddressList);
    }

    @SneakyThrows
    private static String readAddressFromRaw() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            BDApplication.getApplication().getResources().openRawResource(R.raw.address),
                            "utf-8"
                    )
            );
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError("impossible");
        } finally {
            // The reader is closed on every path; a failure while closing is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新地址列表
     */
    public static void refreshAddressList() {
        // Only a success code with non-empty JSON text overwrites the stored list. No error
        // callback is passed, and a failed fetch saves nothing.
        RequestManager.newRequest("getAddress", SimpleAddress.class,
                new RequestParams(),
                response -> {
                    if (!ResultCode.isSuccess(response.getCode())) return;
                    final String responseJsonArray = JSON.toJSONString(response.getList());
                    if (!TextUtils.isEmpty(responseJsonArray)) {
                        SharedPreferencesUtils.savePreference(ADDRESS_LIST, responseJsonArray);
                    }
                });
    }

    /**
     * Preference key for the JSON address list; refreshAddressList writes it and getAddressList
     * reads it.
     */
    private static final String ADDRESS_LIST = "address_list";

    public static UserDeliveryAddress getDefaultAddress(@NonNull List<UserDeliveryAddress> addressList) {
        Preconditions.checkNotNull(addressList);
        // Returns the first address marked default, or null if none is.
        return FluentIterable.from(addressList)
                .firstMatch(UserDeliveryAddress::isDefault)
                .orNull();
    }

    /**
     * 获取我的地址列表
     *
     * @param action  成功时拿到地址列表
     * @param onError 发生错误时候的处理
     */
    public static Request getMyAddressList(@NonNull Action1<List<UserDeliveryAddress>> action,
                                           @Nullable Action1<ResultCode> onError) {
        Preconditions.checkNotNull(action);
        // Server error codes reach onError through ResultCode.of, and network errors arrive as
        // ResultCode.VolleyError; with onError null, both are dropped.
        return RequestManager.newRequest("myAddrs", UserDeliveryAddress.class,
                new RequestParams().addToken(), response -> {
                    if (ResultCode.of(response.getCode()) == ResultCode.Success) {
                        action.call(response.getList());
                    } else {
                        if (onError != null) {
                            onError.call(ResultCode.of(response.getCode()));
                        }
                    }
                }, (e) -> {
                    if (onError != null) {
                        onError.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 删除地址
     *
     * @param addrId 地址id
     * @param action 删除成功时候的回调
     * @param onErr  删除失败或者回调有错误时候的回调
     * @return request
     */
    public static Request delAddress(long addrId, Action0 action, Action1<ResultCode> onErr) {
        Preconditions.checkNotNull(action);
        // Sends the address id as addrid together with the user token; the success callback takes
        // no data.
        return RequestManager.newRequest("deladdr", String.class,
                new RequestParams().addToken().put("addrid", addrId), response -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        action.call();
                    } else {
                        if (onErr != null) {
                            onErr.call(code);
                        }
                    }
                }, (e) -> {
                    if (onErr != null) {
                        onErr.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 添加地址
     *
     * @param addr    地址实体
     * @param aidHook 添加成功的时候拿到新增地址的服务器生成的 id
     * @param onErr   回调的时候发生错误
     * @return request
     */
    public static Request addAddress(@NonNull UserDeliveryAddress addr,
                                     @NonNull Action1<Long> aidHook,
                                     @Nullable Action1<ResultCode> onErr) {
        Preconditions.checkNotNull(aidHook);
        Preconditions.checkNotNull(addr);
        // Parameters come from addr.toParams plus the token; on success, the server-generated id
        // in the response object goes to aidHook.
        return RequestManager.newRequest("addaddr", Long.class, addr.toParams().addToken(),
                response -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        aidHook.call(response.getObj());
                    } else if (onErr != null) {
                        onErr.call(code);
                    }
                }, e -> {
                    if (onErr != null) {
                        onErr.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 修改地址
     *
     * @param addr 地址信息
     * @param hook 修改成功时候的回调函数
     * @param err  操作发生错误时候的回调函数
     * @return request
     */
    public static Request modifyAddress(@NonNull UserDeliveryAddress addr, @NonNull Action0 hook,
                                        @Nullable Action1<ResultCode> err) {
        Preconditions.checkNotNull(addr);
        Preconditions.checkNotNull(hook);
        // Built like addAddress but sent to the addr endpoint, and success carries no id.
        return RequestManager.newRequest("addr", String.class, addr.toParams().addToken(),
                response -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        hook.call();
                    } else if (err != null) {
                        err.call(code);
                    }
                }, e -> {
                    if (err != null) {
                        err.call(ResultCode.VolleyError);
                    }
                });
    }

    /**
     * 修改默认地址
     *
     * @param newDefaultAddressId 新默认地址id
     * @param hook                操作成功时候的回调函数
     * @param err                 操作过程中发生后回调函数
     * @return request
     */
    public static Request changeDefaultAddress(long newDefaultAddressId, Action0 hook,
                                               Action1<ResultCode> err) {
        Preconditions.checkNotNull(hook);
        // Only the id of the new default address is sent.
        return RequestManager.newRequest("defaddr", String.class, new RequestParams().addToken()
                        .put("addrid", newDefaultAddressId),
                response -> {
                    ResultCode code = ResultCode.of(response.getCode());
                    if (code == ResultCode.Success) {
                        hook.call();
                    } else if (err != null) {
                        err.call(code);
                    }
                }, e -> {
                    if (err != null) {
                        err.call(ResultCode.VolleyError);
                    }
                });
    }
}
