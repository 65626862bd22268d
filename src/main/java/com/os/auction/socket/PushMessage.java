/*
 * Holds one decoded server push message, with its payload kept as a raw JSON string. parse reads
 * code, message and systime from the top-level object and syncs the local clock with systime. It
 * then takes flag from the nested obj and picks the payload's key as messageType. Receivers decode
 * the json field themselves according to messageType.
 */
package com.os.auction.socket;

import com.os.auction.enums.ResultCode;
import com.os.auction.utils.SysTime;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    public static final String CODE = "code";

    public static final String MESSAGE = "message";

    public static final String SYS_TIME = "systime";

    public static final String OBJ = "obj";

    public static final String FLAG = "flag";

    public final ResultCode code;

    public final String message;

    /**
     * 消息标签
     */
    public final String flag;

    /**
     * 消息内容
     */
    public final String json;

    /**
     * 消息类型
     */
    public final String messageType;

    public PushMessage(ResultCode code, String message, String flag, String messageType, String json) {
        this.code = code;
        this.message = message;
        this.flag = flag;
        this.json = json;
        this.messageType = messageType;
    }

    /**
     * Throws JSONException if code, message, systime or obj is missing or has the wrong type.
     */
    static PushMessage parse(String json) throws JSONException {

        JSONObject j = new JSONObject(json);
        int code = j.getInt(CODE);
        String message = j.getString(MESSAGE);
        long serverTime = j.getLong(SYS_TIME);
        // The clock is synced before obj is read, so it is updated even when the rest of the parse
        // then throws.
        SysTime.syncTime(serverTime);


        JSONObject jo = j.getJSONObject(OBJ);
        // Gives null, not an empty string, when obj has no flag.
        String flag = jo.optString(FLAG, null);

        String messageType = "";

        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // If obj holds several other keys, the last one iterated wins, and JSONObject gives no
            // fixed key order. If it holds none, messageType stays "".
            if (key.equals(FLAG) || key.equals(SYS_TIME)) {
                continue;
            }
            // 遍历，找出唯一的单出现的Key，实体类的key
            messageType = key;
        }
        // 消息内容转成json字符串取出
        String myJson = jo.has(messageType) && !jo.isNull(messageType) ? jo.get(messageType).toString() : "";

        // The raw integer code is mapped to a ResultCode through ResultCode.of.
        return new PushMessage(ResultCode.of(code), message, flag, messageType, myJson);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PushMessage{");
        sb.append("code=").append(code);
        sb.append(", message='").append(message).append('\'');
        sb.append(", flag='").append(flag).append('\'');
        sb.append(", json='").append(json).append('\'');
        sb.append(", messageType='").append(messageType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
