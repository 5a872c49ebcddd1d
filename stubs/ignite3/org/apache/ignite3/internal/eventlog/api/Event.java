/*
 * Stand-in for Ignite 3's event-log event, under the relocated package name that the connector
 * imports; no registry serves it. Holds only the members that the connector's Jackson mix-ins use.
 */
package org.apache.ignite3.internal.eventlog.api;

import java.util.Map;

import org.apache.ignite3.internal.eventlog.event.EventUser;

/**
 * Event-log event.
 */
public class Event {
    /** Event type. */
    private final String type;

    /** Time of the event, in milliseconds since the epoch. */
    private final long timestamp;

    /** Version of the product that wrote the event. */
    private final String productVersion;

    /** User the event is about. */
    private final EventUser user;

    /** Event-specific fields. */
    private final Map<String, Object> fields;

    /**
     * @param type Event type.
     * @param timestamp Time of the event, in milliseconds since the epoch.
     * @param productVersion Version of the product that wrote the event.
     * @param user User the event is about.
     * @param fields Event-specific fields.
     */
    public Event(String type, long timestamp, String productVersion, EventUser user, Map<String, Object> fields) {
        this.type = type;
        this.timestamp = timestamp;
        this.productVersion = productVersion;
        this.user = user;
        this.fields = fields;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public EventUser getUser() {
        return user;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
