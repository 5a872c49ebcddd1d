package org.renvano.gmc.connector.ignite3.eventlog.converter;

import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * Jackson mix-in for Ignite 3's {@code EventBuilder}, whose setters carry the property names with no prefix.
 */
@JsonPOJOBuilder(withPrefix = "")
public abstract class EventBuilderMixin {
}
