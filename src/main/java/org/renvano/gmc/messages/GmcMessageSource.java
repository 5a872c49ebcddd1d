package org.renvano.gmc.messages;

import org.springframework.context.MessageSource;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Shared message source over the GMC message bundle ({@code gmc-messages.properties}).
 */
public final class GmcMessageSource {
    /** Message source. */
    private static final ResourceBundleMessageSource MESSAGE_SOURCE = new ResourceBundleMessageSource();

    static {
        // The basename has no extension or locale suffix; lookups find gmc-messages.properties and
        // its locale variants on the classpath.
        MESSAGE_SOURCE.setBasename("gmc-messages");
    }

    /** Holds static members only. */
    private GmcMessageSource() {
    }

    /**
     * @return Shared GMC message source.
     */
    public static MessageSource getMessageSource() {
        return MESSAGE_SOURCE;
    }
}
