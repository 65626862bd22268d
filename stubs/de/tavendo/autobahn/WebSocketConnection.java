// Stand-in for de.tavendo.autobahn.WebSocketConnection (autobahn-android, not served by a
// registry): hands on to Java-WebSocket's org.java_websocket.client.WebSocketClient and delivers
// the callbacks on the Android main thread. A connection that drops after it was open is made
// again after the options' reconnect interval; one closed by disconnect() is not.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Each open() puts a fresh Java-WebSocket client in mClient and closes the old one. Every callback
 * is posted to the main looper and dropped unless its client is still current, so a late close
 * from a replaced client neither reaches the handler nor schedules a reconnect. Errors are only
 * logged, and the handler hears nothing of them.
 */
public class WebSocketConnection {

    private static final String TAG = "WebSocketConnection";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReconnect = this::open;

    private URI mUri;
    private WebSocketConnectionHandler mConnectionHandler;
    private WebSocketOptions mOptions;

    /** The current client; callbacks of older clients are dropped. */
    private volatile Client mClient;

    public void connect(String wsUri, WebSocketConnectionHandler handler, WebSocketOptions options)
            throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSockets URI: " + wsUri);
        }
        mUri = uri;
        mConnectionHandler = handler;
        mOptions = options;
        open();
    }

    public boolean isConnected() {
        Client client = mClient;
        return client != null && client.isOpen();
    }

    public void sendTextMessage(String payload) {
        try {
            mClient.send(payload);
        } catch (WebsocketNotConnectedException e) {
            Log.w(TAG, "sendTextMessage: not connected", e);
        }
    }

    public void disconnect() {
        mMainHandler.removeCallbacks(mReconnect);
        Client client = mClient;
        if (client != null) {
            client.mDisconnected = true;
            client.close();
        }
    }

    private void open() {
        mMainHandler.removeCallbacks(mReconnect);
        Client old = mClient;
        mClient = new Client(mUri);
        if (old != null) {
            old.close();
        }
        mClient.connect();
    }

    private final class Client extends WebSocketClient {

        volatile boolean mDisconnected;
        volatile boolean mOpened;

        Client(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            mOpened = true;
            mMainHandler.post(() -> {
                if (mClient == this) mConnectionHandler.onOpen();
            });
        }

        @Override
        public void onMessage(String message) {
            mMainHandler.post(() -> {
                if (mClient == this) mConnectionHandler.onTextMessage(message);
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            mMainHandler.post(() -> {
                if (mClient != this) return;
                mConnectionHandler.onClose(code, reason);
                int interval = mOptions.getReconnectInterval();
                if (mOpened && !mDisconnected && interval > 0) {
                    mMainHandler.postDelayed(mReconnect, interval);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            Log.w(TAG, "WebSocket error", ex);
        }
    }
}
