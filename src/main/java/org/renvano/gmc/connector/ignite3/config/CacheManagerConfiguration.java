/*
 * Enables annotation-driven caching backed by an in-memory ConcurrentMapCacheManager, so cached
 * values live only in this process's heap.
 */
package org.renvano.gmc.connector.ignite3.config;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Local caching configuration.
 */
@EnableCaching
@Configuration
public class CacheManagerConfiguration {
    @Bean
    public CacheManager localMapCacheManager() {
        // With no cache names given, this manager creates each named cache on first lookup.
        return new ConcurrentMapCacheManager();
    }
}
