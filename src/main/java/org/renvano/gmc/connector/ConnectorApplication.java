package org.renvano.gmc.connector;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the RenvaNo Cloud Connector for Ignite 3.
 *
 * <p>The scan is limited to the program's packages: {@code org.renvano.gmc.connector.ignite3.config} holds
 * copies of the {@code config} classes from another version, which clash with them in one context.
 */
@SpringBootApplication(scanBasePackages = {
    "org.renvano.gmc.connector.config",
    "org.renvano.gmc.connector.client",
    "org.renvano.gmc.connector.indicator"
})
public class ConnectorApplication {
    /**
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // Start failures are thrown out of this call to the caller, so StartupFailureTests can
        // call main directly and expect an exception.
        SpringApplication.run(ConnectorApplication.class, args);
    }
}
