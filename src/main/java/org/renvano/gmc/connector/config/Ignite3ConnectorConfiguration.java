/*
 * Supplies the connector's shared web infrastructure. A clock and a REST client are each created
 * only when no other bean of that type exists. A validator resolves its constraint messages from
 * the shared GMC message source, and an extra Protobuf converter is added for Spring MVC. Because
 * the class is a WebMvcConfigurer, the validator and converter hooks also take part in MVC request
 * handling.
 */
package org.renvano.gmc.connector.config;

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
 * Basic configuration of connector.
 */
@Configuration
public class Ignite3ConnectorConfiguration implements WebMvcConfigurer {
    /**
     * Create system default clock bean.
     *
     * @return Clock bean.
     */
    @Bean
    @ConditionalOnMissingBean(Clock.class)
    public Clock clock() {
        // Uses the system default time zone; declaring any other Clock bean, such as a fixed clock
        // in tests, replaces this one.
        return Clock.systemDefaultZone();
    }

    /**
     * Create REST template bean.
     *
     * @return Rest template bean.
     */
    @Bean
    @ConditionalOnMissingBean(RestTemplate.class)
    public RestTemplate restTemplate(RestTemplateBuilder restTemplateBuilder) {
        // Building from the injected Spring Boot builder keeps the customizers and message
        // converters registered on it.
        return restTemplateBuilder.build();
    }

    /** {@inheritDoc} */
    @Override
    @Bean
    public LocalValidatorFactoryBean getValidator() {
        LocalValidatorFactoryBean bean = new LocalValidatorFactoryBean();

        // Validation messages are looked up in GmcMessageSource instead of the default validation
        // message bundle.
        bean.setValidationMessageSource(GmcMessageSource.getMessageSource());

        return bean;
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Appending keeps the default converters ahead of this one, so Protobuf is chosen only for
        // content types the earlier converters do not handle.
        converters.add(new ProtobufHttpMessageConverter());
    }
}
