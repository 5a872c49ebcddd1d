/*
 * Runs the connector on a fixed free port. The same server hosts a test WebSocket endpoint, and
 * the connector's Control Center URL points at it. The test then drives health through connect,
 * loss and reconnect: it closes the sessions the endpoint kept and switches accepting, so the
 * connector's scheduled retries are turned away and later kept. DirtiesContext discards the
 * context afterwards so the fixed port and URL don't carry into other test classes.
 */
package org.renvano.gmc.connector;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;
import org.springframework.web.socket.handler.AbstractWebSocketHandler;

import static org.awaitility.Awaitility.await;

/**
 * Health follows the Control Center connection, which the scheduled task makes again after a loss.
 */
@SpringBootTest(webEnvironment = WebEnvironment.DEFINED_PORT)
@DirtiesContext
class ControlCenterConnectionTests {
    /** Port of the connector, whose server also serves the test's Control Center endpoint. */
    private static final int PORT = freePort();

    @Autowired
    private TestRestTemplate http;

    @Autowired
    private ControlCenterEndpoint controlCenter;

    /**
     * Registered before the context starts, so server.port and the URL share the port picked once
     * when the class loads.
     */
    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
        registry.add("connector.control-center.url", () -> "ws://localhost:" + PORT + "/control-center");
    }

    @Test
    void healthFollowsConnection() throws IOException {
        // The first UP waits for the scheduled connect to succeed.
        awaitHealth("{\"status\":\"UP\"}");

        // Switched off before closing; otherwise the connector's next attempt would be kept at
        // once, and health could return to UP before a poll sees OUT_OF_SERVICE.
        controlCenter.accepting = false;
        // The copy-on-write list lets this loop run while the endpoint thread may still add
        // sessions.
        for (WebSocketSession session : controlCenter.sessions) {
            session.close();
        }

        // Refused connections are closed right after the handshake, so the connector keeps falling
        // back to disconnected.
        awaitHealth("{\"status\":\"OUT_OF_SERVICE\"}");

        // The connector's next scheduled attempt, made within its 3-second fixed delay, is now
        // kept.
        controlCenter.accepting = true;

        awaitHealth("{\"status\":\"UP\"}");
    }

    private void awaitHealth(String body) {
        // Polls health until the body equals the expected one; 10 seconds covers the client's
        // 3-second retry delay several times.
        await().atMost(Duration.ofSeconds(10))
            .until(() -> body.equals(http.getForObject("/actuator/health", String.class)));
    }

    private static int freePort() {
        // Port 0 makes the system pick a free port, which is read before the socket closes.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Control Center stand-in that can be told to turn connections away. */
    @TestConfiguration
    @EnableWebSocket
    static class ControlCenterEndpoint extends AbstractWebSocketHandler implements WebSocketConfigurer {
        /** Open sessions. */
        final List<WebSocketSession> sessions = new CopyOnWriteArrayList<>();

        /** Whether new connections are kept; when not, they are closed at once. */
        volatile boolean accepting = true;

        @Override
        public void registerWebSocketHandlers(WebSocketHandlerRegistry registry) {
            // The same path as the URL registered in properties.
            registry.addHandler(this, "/control-center");
        }

        @Override
        public void afterConnectionEstablished(WebSocketSession session) throws IOException {
            // A refused session is closed after the handshake rather than rejected during it, so
            // the connector first sees the connection established and then sees it closed.
            if (accepting) {
                sessions.add(session);
            } else {
                session.close();
            }
        }
    }
}
