/*
 * Supplies shared web-layer beans: a clock and a REST client that each yield to a user-defined
 * bean of the same type, a validator whose messages come from GmcMessageSource, and a Protobuf
 * HTTP converter. Implementing WebMvcConfigurer lets the validator and converter plug into Spring
 * MVC's own setup.
 */
package org.renvano.gmc.connector.ignite3.config;

import java.time.Clock;
import java.util.List;

import org.renvano.gmc.messages.GmcMessageSource;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.protobuf.ProtobufHttpMessageConverter;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * RenvaNo Management Center for Ignite 3 connector configuration.
 */
@Configuration
public class Ignite3ConnectorConfiguration implements WebMvcConfigurer {
    /**
     * @return System default zone clock.
     */
    @Bean
    @ConditionalOnMissingBean(Clock.class)
    public Clock clock() {
        // Uses the JVM's default time zone; defining another Clock bean suppresses this one.
        return Clock.systemDefaultZone();
    }

    /**
     * @param restTemplateBuilder Rest template builder.
     * @return Rest template.
     */
    @Bean
    @ConditionalOnMissingBean(RestTemplate.class)
    public RestTemplate restTemplate(RestTemplateBuilder restTemplateBuilder) {
        // Building through the Boot-supplied builder keeps the customizers registered on it.
        return restTemplateBuilder.build();
    }

    /** {@inheritDoc} */
    @Override
    @Bean
    public LocalValidatorFactoryBean getValidator() {
        LocalValidatorFactoryBean bean = new LocalValidatorFactoryBean();
        // Bean Validation message keys are resolved against GmcMessageSource.
        bean.setValidationMessageSource(GmcMessageSource.getMessageSource());
        return bean;
    }

    /** {@inheritDoc} */
    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Added after the existing converters, so it is tried only after them when matching a type
        // and media type.
        converters.add(new ProtobufHttpMessageConverter());
    }
}
