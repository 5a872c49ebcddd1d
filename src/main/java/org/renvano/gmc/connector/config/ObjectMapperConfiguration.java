/*
 * Builds the application's Jackson mappers from one shared customization. Unknown JSON properties
 * and empty beans are tolerated, and mixins control how the Ignite 3 event log types are read and
 * written. The customizer is applied to Spring Boot's Jackson2ObjectMapperBuilder. That builder
 * then produces the primary JSON mapper and also configures a separate Smile binary mapper, so
 * both carry the same settings.
 */
package org.renvano.gmc.connector.config;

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
 * Custom configuration for object mappers.
 */
@Configuration
public class ObjectMapperConfiguration {
    /**
     * Customized Jackson builder.
     */
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer jsonCustomizer() {
        // postConfigurer runs after the builder has applied its own settings, so these features
        // and mixins win over anything set earlier on the builder.
        return builder -> {
            builder.postConfigurer(mapper -> {
                mapper
                    .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .addMixIn(Event.class, EventMixin.class)
                    .addMixIn(EventBuilder.class, EventBuilderMixin.class)
                    .addMixIn(EventUser.class, EventUserMixin.class);
            });
        };
    }

    @Bean
    @Primary
    ObjectMapper jacksonObjectMapper(Jackson2ObjectMapperBuilder builder) {
        // createXmlMapper(false) yields a plain JSON mapper even when the XML data format is on
        // the classpath, and @Primary makes this mapper the one injected by type ahead of the
        // Smile mapper.
        return builder
            .createXmlMapper(false)
            .build();
    }

    @Bean("smileObjectMapper")
    public ObjectMapper smileObjectMapper(Jackson2ObjectMapperBuilder builder) {
        ObjectMapper mapper = Jackson2ObjectMapperBuilder.smile().build();

        // The Smile mapper comes from a fresh builder, and configure then copies the shared
        // builder's settings and post-configurer onto it; without this step it would lack the
        // event mixins.
        builder.configure(mapper);

        return mapper;
    }
}
