package org.renvano.gmc.connector.ignite3.eventlog.converter;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.ignite3.internal.eventlog.event.EventUser;

/**
 * Jackson mix-in for Ignite 3's {@code EventUser}, whose accessors are not bean getters.
 */
public abstract class EventUserMixin {
    /**
     * Reads a user through {@link EventUser#of(String, String)}.
     */
    @JsonCreator
    static EventUser of(
        @JsonProperty("username") String username,
        @JsonProperty("authenticationProvider") String authenticationProvider
    ) {
        // Jackson takes only this signature from the mix-in and calls EventUser.of itself, so this
        // body never runs; null just satisfies the compiler.
        return null;
    }

    /** Written as {@code username}. */
    @JsonProperty("username")
    abstract String username();

    /** Written as {@code authenticationProvider}. */
    @JsonProperty("authenticationProvider")
    abstract String authenticationProvider();
}
