// Stand-in for de.tavendo.autobahn.WebSocketException (autobahn-android, not served by a
// registry): thrown by WebSocketConnection.connect for a URI it cannot use, or when already connected.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
