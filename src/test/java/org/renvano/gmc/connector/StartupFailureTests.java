/*
 * Starts the application on a port the test holds open and checks the captured output: exactly one
 * ERROR line, ending with the cause, and neither the failure-analysis banner nor stack frames.
 */
package org.renvano.gmc.connector;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * A start that fails logs one error line with the cause.
 */
@ExtendWith(OutputCaptureExtension.class)
class StartupFailureTests {
    @Test
    void portInUseLogsOneLine(CapturedOutput output) throws Exception {
        // The socket stays open for the whole main call, so the port is in use when the server
        // tries to bind.
        try (ServerSocket taken = new ServerSocket(0)) {
            int port = taken.getLocalPort();

            // Only asserts that main throws; the useful checks are on the output.
            assertThatThrownBy(() -> ConnectorApplication.main(new String[] {"--server.port=" + port}))
                .isNotNull();

            assertThat(output.getOut().lines().filter(line -> line.contains(" ERROR ")))
                .singleElement(org.assertj.core.api.InstanceOfAssertFactories.STRING)
                .endsWith("Failed to start RenvaNo Cloud Connector: Port " + port + " is already in use");
            // "\tat " matches the start of a stack frame line.
            assertThat(output.getAll()).doesNotContain("APPLICATION FAILED TO START").doesNotContain("\tat ");
        }
    }
}
