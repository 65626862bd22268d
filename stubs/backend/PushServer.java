// Stand-in for the app's backend: the WebSocket push server the app reaches through getPushServer.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the app's socket at /push?time=..&sign=MD5(time + key), its login frame
 * {"a":"login","attrs":{"uid":..,"token":".."}} and its empty heartbeat frames, and sends JSON arrays of
 * {code, message, systime, obj:{flag, <type>: payload}}.
 */
final class PushServer extends WebSocketServer {

    static final String PATH = "/push";
    static final String SIGN_KEY = "YOUR_SOCKET_SIGN_KEY";

    private final AuctionServer owner;
    private final CountDownLatch started = new CountDownLatch(1);
    final AtomicInteger heartbeats = new AtomicInteger();

    PushServer(AuctionServer owner) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.owner = owner;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("push server did not start");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        int q = resource.indexOf('?');
        Map<String, String> query = AuctionServer.form(q >= 0 ? resource.substring(q + 1) : null);
        String path = q >= 0 ? resource.substring(0, q) : resource;
        String time = query.getOrDefault("time", "");
        if (!PATH.equals(path) || time.isEmpty()
                || !AuctionServer.md5(time + SIGN_KEY).equalsIgnoreCase(query.getOrDefault("sign", ""))) {
            System.out.println("[push] refused " + resource);
            conn.close(CloseFrame.POLICY_VALIDATION, "bad sign");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.trim().isEmpty()) {
            heartbeats.incrementAndGet();
            return; // heartbeat
        }
        try {
            JSONObject frame = JSON.parseObject(message);
            if ("login".equals(frame.getString("a")) && frame.getJSONObject("attrs") != null) {
                JSONObject attrs = frame.getJSONObject("attrs");
                long uid = owner.uidOfToken(attrs.getString("token"));
                if (uid > 0 && uid == attrs.getLongValue("uid")) {
                    conn.setAttachment(uid);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[push] ignored frame " + message);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[push] " + ex);
    }

    /** Sends one message of the given type to every socket (uid 0) or to the sockets logged in as uid. */
    void push(long uid, String type, Object payload) {
        String text = AuctionServer.json(AuctionServer.list(
                AuctionServer.envelope(AuctionServer.SUCCESS, "", AuctionServer.obj("flag", type, type, payload))));
        for (WebSocket conn : new ArrayList<>(getConnections())) {
            if (conn.isOpen() && (uid == 0 || Long.valueOf(uid).equals(conn.getAttachment()))) {
                conn.send(text);
            }
        }
    }

    void dropAll() {
        for (WebSocket conn : new ArrayList<>(getConnections())) {
            conn.close(CloseFrame.GOING_AWAY, "dropped");
        }
    }

    int count(long uid) {
        int n = 0;
        for (WebSocket conn : getConnections()) {
            if (conn.isOpen() && (uid == 0 || Long.valueOf(uid).equals(conn.getAttachment()))) {
                n++;
            }
        }
        return n;
    }
}
