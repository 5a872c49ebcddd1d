/*
 * Reports a failed Spring Boot startup by writing one error line to the commons-logging log,
 * giving the connector name and the message of the analysed failure's cause.
 */
package org.renvano.gmc.connector.config;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.diagnostics.FailureAnalysis;
import org.springframework.boot.diagnostics.FailureAnalysisReporter;

public class ConnectorFailureAnalysisReporter implements FailureAnalysisReporter {

    private static final Log logger = LogFactory.getLog(ConnectorFailureAnalysisReporter.class);

    @Override
    public void report(FailureAnalysis failureAnalysis) {
        Throwable cause = failureAnalysis.getCause();

        // Only the cause's message is logged; the stack trace and the analysis description and
        // action are not written.
        logger.error("Failed to start RenvaNo Cloud Connector: " + cause.getMessage());
    }
}
