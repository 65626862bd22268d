/*
 * Runs the app's single push-server websocket and hands its messages to the push receivers. start
 * registers on the event bus, calls initSocket and schedules the heartbeat. initSocket fetches the
 * socket URL once and caches it, and connection opens a signed connection. The open event and
 * login events both trigger the login handshake. Each incoming frame is parsed as a JSON array
 * whose elements become PushMessages, offered to the receivers in list order. stop cancels the
 * heartbeat, disconnects and clears isUse, so the close that follows does not schedule a
 * reconnect.
 */
package com.os.auction.socket;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.auction.socket.pushreceiver.BidResultReceiver;
import com.os.auction.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.auction.socket.pushreceiver.NewCouponReceiver;
import com.os.auction.socket.pushreceiver.PushReceiver;
import com.os.auction.socket.pushreceiver.ThirdPartyPayResultReceiver;
import com.os.auction.socket.pushreceiver.UserAuctionBalanceReceiver;
import com.os.auction.socket.pushreceiver.UserRebateReceiver;
import com.os.auction.socket.pushreceiver.UserStatusChangeReceiver;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.EncryAndDecry;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.StaticHandler;
import com.os.soft.rad.beans.OSResponse;
import com.squareup.otto.Subscribe;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket 通信逻辑
 */
public enum SocketManager {
    Instance;

    public static final String TAG = Instance.getClass().getSimpleName();

    private final WebSocketConnection mWebSocketConnection = new WebSocketConnection();

    /**
     * True from a successful open until stop(), and onClose reconnects only while it is true.
     */
    private Boolean isUse = false;
    private Object lock = new Object();

    /**
     * Updated by every frame sent or received, and the heartbeat sends only after 30 s with
     * neither.
     */
    private long lastMessage = System.currentTimeMillis();

    /**
     * Each scheduling site cancels this runnable first, so at most one reconnect is ever pending.
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            Instance.initSocket();
        }
    };

    /**
     * Every 30 s, sends an empty text frame if nothing has passed for more than 30 s. When
     * disconnected, sendMessage starts a reconnect instead. The task reschedules itself until stop()
     * cancels it; start() schedules it again.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            if (System.currentTimeMillis() - lastMessage > 30000) {
                sendMessage("");
            }

            StaticHandler.delay(30000, TimeUnit.MILLISECONDS, heartBeatRunnable);
        }
    };

    // Socket 连接地址 wsUrl
    private String socketUrl = null;

    // 所有需要服务器的推送消息通知的逻辑
    private final List<PushReceiver> mUpdateReceiver =
            Arrays.asList(
                    NewCouponReceiver.Instance,
                    AuctionUpdateReceiver.Instance,
                    ClearFinishedAuctionReceiver.Instance,
                    UserStatusChangeReceiver.Instance,
                    UserRebateReceiver.Instance,
                    ThirdPartyPayResultReceiver.Instance,
                    BidResultReceiver.Instance,
                    UserAuctionBalanceReceiver.Instance
            );

    private WebSocketConnectionHandler socketConnectionHandler = new WebSocketConnectionHandler() {
        @Override
        public void onOpen() {
            super.onOpen();

            onSocketOpen();

            Log.d(TAG, "socket连接成功");
            synchronized (lock) {
                isUse = true;
            }
        }

        @Override
        public void onTextMessage(String s) {
            super.onTextMessage(s);
            onReceiveSocketResult(s);
            // Updated after dispatch, so the heartbeat treats the connection as active again.
            lastMessage = System.currentTimeMillis();
        }

        @Override
        public void onClose(int code, String reason) {
            super.onClose(code, reason);
            Log.d(TAG, "socket关闭连接了");
            // 如果是异常断开，在次连接
            if (isUse) {
                StaticHandler.cancel(reconnectRunnable);
                // Reconnects after 1.1 s through initSocket, which reuses the cached URL if one is
                // set.
                StaticHandler.delay(1100, TimeUnit.MILLISECONDS, reconnectRunnable);
            }
        }
    };

    private void onSocketOpen() {
        BusProvider.getDefault().post(new WebSocketOpenEvent());
    }

    /**
     * Login handshake template, %d taking the user ID and %s the token. For example uid 7 with
     * token "t" gives {"a":"login","attrs":{"uid":7,"token":"t"}}.
     */
    public static final String LOGIN = "{\"a\":\"login\",\"attrs\":{\"uid\":%d,\"token\":\"%s\"}}";

    @SuppressWarnings("unchecked")
    public void start() {
        // Registering before connecting lets the WebSocketOpenEvent posted from onOpen reach
        // onWebSocketOpenEvent.
        BusProvider.getDefault().register(this);

        initSocket();

        StaticHandler.delay(30000, TimeUnit.MILLISECONDS, heartBeatRunnable);
    }

    private void initSocket() {
        // A cached URL skips the server lookup. connection() clears it on error, so the next
        // attempt fetches it again.
        if (!TextUtils.isEmpty(socketUrl)) {
            connection();
            return;
        }
        RequestParams requestParams = new RequestParams();
        // On success caches the returned URL and connects. On a network error retries the whole
        // lookup after 2 s.
        RequestManager.newRequest("getPushServer", String.class, requestParams, new rx.functions.Action1<OSResponse<String>>() {
            @Override
            public void call(OSResponse<String> response) {
                socketUrl = response.getObj();
                connection();
            }
        }, new rx.functions.Action1<VolleyError>() {
            @Override
            public void call(VolleyError volleyError) {
                StaticHandler.cancel(reconnectRunnable);
                StaticHandler.delay(2000, TimeUnit.MILLISECONDS, reconnectRunnable);
            }
        });

    }

    private void connection() {
        try {
            String time = String.valueOf(System.currentTimeMillis());
            String key = "YOUR_SOCKET_SIGN_KEY";
            // The query carries the current millisecond time and the MD5 of that time followed by
            // key.
            String sign = EncryAndDecry.getMd5String(time + key);

            // Already connected, so no second connect is started. The signature is computed anyway
            // but not used.
            if (mWebSocketConnection.isConnected()) {
                return;
            }

            mWebSocketConnection.connect(socketUrl + "?time=" + time + "&sign=" + sign, socketConnectionHandler, getOptions());
        } catch (Exception e) {
            Log.e(TAG, "socket出错", e);
            // A failed connect drops the URL, so the retry one second later asks the server for it
            // again.
            socketUrl = null;
            StaticHandler.cancel(reconnectRunnable);
            StaticHandler.delay(1000, TimeUnit.MILLISECONDS, reconnectRunnable);
        }
    }

    // 关闭socket
    public void stop() {
        StaticHandler.cancel(heartBeatRunnable);
        if (mWebSocketConnection.isConnected()) {
            mWebSocketConnection.disconnect();
        }
        synchronized (lock) {
            isUse = false;
        }
        BusProvider.getDefault().unregister(this);
    }


    private WebSocketOptions getOptions() {
        WebSocketOptions options = new WebSocketOptions();
        // Asks the websocket library to use a 1000 ms reconnect interval.
        options.setReconnectInterval(1000);
        return options;
    }

    /**
     * socket消息回来，开始分发逻辑
     *
     * @param payload 服务器发过来的推动
     */
    private void onReceiveSocketResult(String payload) {
        Log.d(TAG, "onReceiveSocketResult() called with: payload = [" + payload + "]");
        try {
            // The payload must be a JSON array. A bare object throws here, and the whole frame is
            // logged and dropped.
            JSONArray array = new JSONArray(payload);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);

                String json = jo.toString();
                // Elements without a code are skipped individually.
                if (!jo.has(PushMessage.CODE)) {
                    Log.e(TAG, "服务器返回消息不合法，不处理了");
                    continue;
                }
                PushMessage pushMessage = parsePushMessage(json);
                // A parse failure stops the loop, so any later elements in the same frame are not
                // delivered.
                if (pushMessage == null) {
                    // 解析消息异常
                    break;
                }
                // The raw payload is passed only so an unhandled message can be logged.
                deliverPushMessage(payload, pushMessage);
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析服务器推送消息失败：" + payload, e);
        }
    }

    @Nullable
    private PushMessage parsePushMessage(String json) {
        PushMessage pushMessage;
        try {
            pushMessage = PushMessage.parse(json);
        } catch (JSONException e) {
            Log.e(TAG, json, e);
            return null;
        }
        return pushMessage;
    }

    /**
     * 分发推送消息给具体的逻辑处理
     *
     * @param payload     原始数据
     * @param pushMessage 转换好的数据
     */
    private void deliverPushMessage(String payload, PushMessage pushMessage) {
        boolean handled = false;
        // The first receiver to return true consumes the message, so the list order sets the
        // priority.
        for (PushReceiver receiver : mUpdateReceiver) {
            handled = receiver.apply(pushMessage);
            if (handled) {
                break;
            }
        }
        if (!handled) {
            Log.d("服务器推送消息 没有接收者 ：->", payload);
        }
    }

    @Subscribe
    public void onUserLogin(UserInfoBo.UserLoginSuccessEvent event) {
        handshake();
    }

    @Subscribe
    public void onWebSocketOpenEvent(WebSocketOpenEvent event) {
        handshake();
    }

    private void handshake() {
        // Without a logged-in user nothing is sent, and the later login event calls this again.
        if (!UserInfoBo.isLogin()) {
            return;
        }
        String s = String.format(LOGIN, UserInfoBo.getUserId(), UserInfoBo.getUserToken());
        // Only one retry, after 1 s. A send on a closed socket has already started a reconnect,
        // and the open event that follows sends the handshake again.
        if (!sendMessage(s)) {
            // Only one retry, after 1 s. A send on a closed socket has already started a reconnect,
            // and the resulting open event sends the handshake again.
            StaticHandler.delay(1000, TimeUnit.MILLISECONDS, () -> sendMessage(s));
        }
    }

    private boolean sendMessage(String msg) {
        // Locking on the connection lets only one thread at a time check the connection and send.
        synchronized (mWebSocketConnection) {
            if (!mWebSocketConnection.isConnected()) {
                // Not connected: starts a reconnect and reports failure, so callers such as
                // handshake can retry.
                initSocket();
                return false;
            }
            try {
                mWebSocketConnection.sendTextMessage(msg);
            } catch (NullPointerException e) {
                Log.e(TAG, "sendMessage: error", e);
                return false;
            }

            lastMessage = System.currentTimeMillis();
            return true;
        }
    }
}
