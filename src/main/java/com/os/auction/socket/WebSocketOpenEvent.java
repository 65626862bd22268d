/*
 * Marker event posted when the socket opens, which SocketManager answers with the login handshake.
 */
package com.os.auction.socket;

public class WebSocketOpenEvent {
}
