package org.renvano.gmc.connector.ignite3.eventlog.converter;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.apache.ignite3.internal.eventlog.event.EventBuilder;

/**
 * Jackson mix-in for Ignite 3's {@code Event}: written through its getters, read through {@link EventBuilder}.
 */
@JsonDeserialize(builder = EventBuilder.class)
public abstract class EventMixin {
}
