package org.renvano.gmc.connector.client.ws;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.WebSocketClient;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.AbstractWebSocketHandler;

/**
 * Keeps the WebSocket connection to Control Center.
 */
@Component
public class ControlCenterWsClient extends AbstractWebSocketHandler {
    /** WebSocket client. */
    private final WebSocketClient client = new StandardWebSocketClient();

    /** Control Center WebSocket URL. */
    @Value("${connector.control-center.url}")
    private String url;

    /** Connection state. */
    @Getter
    private volatile WebSocketConnectionStatus state = WebSocketConnectionStatus.DISCONNECTED;

    /**
     * Connects to Control Center unless connected or connecting; runs again a few seconds after each
     * run, so a lost connection is made again.
     */
    @Scheduled(fixedDelay = 3000)
    public void connect() {
        // Only DISCONNECTED starts an attempt, so the next scheduled run never opens a second
        // connection beside a handshake still running or an open session.
        if (state != WebSocketConnectionStatus.DISCONNECTED) {
            return;
        }

        // Set before the call, so a run that overlaps a slow handshake sees CONNECTING and
        // returns.
        state = WebSocketConnectionStatus.CONNECTING;

        client.execute(this, url).whenComplete((session, err) -> {
            // Only a failed handshake resets the state here; success is recorded in
            // afterConnectionEstablished, and a later close in afterConnectionClosed.
            if (err != null) {
                state = WebSocketConnectionStatus.DISCONNECTED;
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void afterConnectionEstablished(WebSocketSession session) {
        state = WebSocketConnectionStatus.CONNECTED;
    }

    /** {@inheritDoc} */
    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) {
        state = WebSocketConnectionStatus.DISCONNECTED;
    }
}
