/*
 * Reports actuator health from the Control Center WebSocket client: UP when the client's state is
 * CONNECTED, and OUT_OF_SERVICE for any other state.
 */
package org.renvano.gmc.connector.indicator.service;

import lombok.AllArgsConstructor;

import org.renvano.gmc.connector.client.ws.ControlCenterWsClient;
import org.renvano.gmc.connector.client.ws.WebSocketConnectionStatus;
import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.actuate.health.HealthIndicator;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class ConnectionHealthIndicator implements HealthIndicator {
    /** Control Center WebSocket client. */
    private final ControlCenterWsClient wsClient;

    /** {@inheritDoc} */
    @Override
    public Health health() {
        // The state is read fresh on each health call; comparing with == means a null state does
        // not throw and simply yields OUT_OF_SERVICE.
        if (wsClient.getState() == WebSocketConnectionStatus.CONNECTED) {
            return Health.up().build();
        } else {
            return Health.outOfService().build();
        }
    }
}
