/*
 * Configures Jackson so that a customizer adjusts every mapper built from the Boot-provided
 * builder. Two mappers are built from that builder: a primary JSON mapper and a Smile mapper named
 * smileObjectMapper. Both therefore share the lenient settings and the mix-ins for the Ignite 3
 * event-log types Event, EventBuilder and EventUser.
 */
package org.renvano.gmc.connector.ignite3.config;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.apache.ignite3.internal.eventlog.api.Event;
import org.apache.ignite3.internal.eventlog.event.EventBuilder;
import org.apache.ignite3.internal.eventlog.event.EventUser;
import org.renvano.gmc.connector.ignite3.eventlog.converter.EventBuilderMixin;
import org.renvano.gmc.connector.ignite3.eventlog.converter.EventMixin;
import org.renvano.gmc.connector.ignite3.eventlog.converter.EventUserMixin;
import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * Object mapper configuration.
 */
@Configuration
public class ObjectMapperConfiguration {
    /**
     * @return Jackson2 object mapper builder customizer.
     */
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer jsonCustomizer() {
        // postConfigurer runs after the builder applies its own settings, so these values take
        // precedence. Empty beans serialize instead of failing, unknown fields are ignored on
        // read, and each mix-in adds its annotations to the matching event-log type.
        return builder -> builder.postConfigurer(objectMapper -> objectMapper
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .addMixIn(Event.class, EventMixin.class)
                .addMixIn(EventBuilder.class, EventBuilderMixin.class)
                .addMixIn(EventUser.class, EventUserMixin.class));
    }

    /**
     * @return JSON object mapper.
     */
    @Bean
    @Primary
    ObjectMapper jacksonObjectMapper(Jackson2ObjectMapperBuilder builder) {
        // createXmlMapper(false) keeps the result a plain JSON mapper even if Jackson's XML module
        // is present; @Primary makes it the default unqualified ObjectMapper.
        return builder.createXmlMapper(false).build();
    }

    /**
     * Same as {@link #jacksonObjectMapper(Jackson2ObjectMapperBuilder)} but as Smile object mapper.
     */
    @Bean("smileObjectMapper")
    public ObjectMapper smileObjectMapper(Jackson2ObjectMapperBuilder builder) {
        ObjectMapper objectMapper = Jackson2ObjectMapperBuilder.smile().build();
        // configure applies the shared builder's settings, including the customizer's
        // post-configurer, to this Smile mapper, so it differs from the JSON mapper only in wire
        // format.
        builder.configure(objectMapper);

        return objectMapper;
    }
}
