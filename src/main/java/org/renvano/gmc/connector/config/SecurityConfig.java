/*
 * Defines the HTTP security filter chain. It turns off basic authentication, CSRF,
 * security-context handling and the saved-request cache. It then rejects every path under the
 * Ignite 3 gateway API and lets all other requests through without authentication.
 */
package org.renvano.gmc.connector.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.annotation.web.configurers.RequestCacheConfigurer;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Security configuration.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfig {
    /**
     * Configure and return security filter chain.
     *
     * @param http HTTP security
     * @return Security filter chain
     */
    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // With CSRF off, state-changing requests need no token; with the request cache off, a
        // rejected request is never saved for replay.
        http.httpBasic(AbstractHttpConfigurer::disable)
            .csrf(AbstractHttpConfigurer::disable)
            .securityContext(AbstractHttpConfigurer::disable)
            .requestCache(RequestCacheConfigurer::disable)
            .authorizeHttpRequests(authorize -> {
                authorize
                    .requestMatchers("/gateway/ignite3/api/v1/**").denyAll()
                    .anyRequest().permitAll();
            })
        ;

        return http.build();
    }
}
