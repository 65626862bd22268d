// Stand-in for de.tavendo.autobahn.WebSocketConnectionHandler (autobahn-android, not served by a
// registry): the callbacks of a WebSocketConnection, all called on the Android main thread.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    /**
     * Called when the connection closes, is lost, or could not be made. The code is the WebSocket
     * close code (1000 normal, 1006 lost, -1 never connected).
     */
    public void onClose(int code, String reason) {
    }
}
