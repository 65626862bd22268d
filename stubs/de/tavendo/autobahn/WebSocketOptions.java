// Stand-in for de.tavendo.autobahn.WebSocketOptions (autobahn-android, not served by a registry):
// only the reconnect interval.
package de.tavendo.autobahn;

public class WebSocketOptions {

    /** Milliseconds between a dropped connection and the next attempt; 0 means no reconnect. */
    private int mReconnectInterval = 0;

    public void setReconnectInterval(int reconnectInterval) {
        mReconnectInterval = reconnectInterval;
    }

    public int getReconnectInterval() {
        return mReconnectInterval;
    }
}
