/*
 * Writes a Spring Boot startup failure to the log as a single error line built from the analysis
 * cause's message.
 */
package org.renvano.gmc.connector.ignite3.config;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.diagnostics.FailureAnalysis;
import org.springframework.boot.diagnostics.FailureAnalysisReporter;

/**
 * Report a startup failure to the logger.
 */
public class ConnectorFailureAnalysisReporter implements FailureAnalysisReporter {
    /**
     * Logger.
     */
    private static final Log logger = LogFactory.getLog(ConnectorFailureAnalysisReporter.class);

    @Override
    public void report(FailureAnalysis failureAnalysis) {
        Throwable cause = failureAnalysis.getCause();

        // Only the cause's message is logged; the stack trace and the analysis description and
        // action are not.
        logger.error("Failed to start RenvaNo Cloud Connector: " + cause.getMessage());
    }
}
