/*
 * Stand-in for Ignite 3's event-log user, under the relocated package name that the connector
 * imports; no registry serves it. Holds only the members that the connector's Jackson mix-ins use.
 */
package org.apache.ignite3.internal.eventlog.event;

/**
 * User an event is about.
 */
public final class EventUser {
    private final String username;

    private final String authenticationProvider;

    private EventUser(String username, String authenticationProvider) {
        this.username = username;
        this.authenticationProvider = authenticationProvider;
    }

    public static EventUser of(String username, String authenticationProvider) {
        return new EventUser(username, authenticationProvider);
    }

    public String username() {
        return username;
    }

    public String authenticationProvider() {
        return authenticationProvider;
    }
}
