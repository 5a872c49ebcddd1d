package org.renvano.gmc.connector.client.ws;

/**
 * State of the WebSocket connection to Control Center.
 */
public enum WebSocketConnectionStatus {
    /** Handshake in progress. */
    CONNECTING,

    /** Connection established. */
    CONNECTED,

    /** Not connected: never connected, failed to connect or closed. */
    DISCONNECTED
}
