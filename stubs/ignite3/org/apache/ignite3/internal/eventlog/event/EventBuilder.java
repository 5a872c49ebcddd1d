/*
 * Stand-in for Ignite 3's event-log event builder, under the relocated package name that the
 * connector imports; no registry serves it. Holds only the members that the connector's Jackson
 * mix-ins use.
 */
package org.apache.ignite3.internal.eventlog.event;

import java.util.Map;

import org.apache.ignite3.internal.eventlog.api.Event;

/**
 * Builds an {@link Event}.
 */
public class EventBuilder {
    private String type;

    private long timestamp;

    private String productVersion;

    private EventUser user;

    private Map<String, Object> fields;

    public EventBuilder type(String type) {
        this.type = type;
        return this;
    }

    public EventBuilder timestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public EventBuilder productVersion(String productVersion) {
        this.productVersion = productVersion;
        return this;
    }

    public EventBuilder user(EventUser user) {
        this.user = user;
        return this;
    }

    public EventBuilder fields(Map<String, Object> fields) {
        this.fields = fields;
        return this;
    }

    public Event build() {
        return new Event(type, timestamp, productVersion, user, fields);
    }
}
