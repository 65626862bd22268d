/*
 * Collects request parameters as strings in a map preset with clientType 1 and version 3. It
 * offers chained put overloads plus helpers that add the device id, channel and token, and exports
 * the map as a copy or as a JSON string.
 */
package com.os.auction.utils;

import com.os.auction.bo.UserInfoBo;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {

    /**
     * Keys are unique: a later put with the same key, clientType and version included, replaces
     * the earlier value.
     */
    private Map<String, String> params = new HashMap<>();

    public RequestParams() {
        params.put("clientType", String.valueOf(1));
        params.put("version", String.valueOf(3));
    }

    public RequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestParams put(String key, double value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams put(String key, BigDecimal value) {
        // toPlainString avoids exponent form, e.g. 1E+3 becomes "1000"; a null value throws.
        params.put(key, Preconditions.checkNotNull(value).toPlainString());
        return this;
    }

    public RequestParams put(String key, float value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams put(String key, long value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams put(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams addDeviceId(){
        return put("idfa", DeviceId.getDeviceId());
    }

    public RequestParams addChannel(){
        return put("channel", Channels.getChannel());
    }

    public RequestParams addToken(){
        return put("token", UserInfoBo.getUserToken());
    }

    public Map<String, String> toMap() {
        // A copy, so changes to the returned map do not reach these params.
        return new HashMap<>(params);
    }

    public String toJson() {
        return new JSONObject(params).toString();
    }
}
