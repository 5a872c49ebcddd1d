/*
 * Turns on Spring's annotation-driven caching and supplies the cache manager it uses, an in-memory
 * manager whose caches live only inside this process.
 */
package org.renvano.gmc.connector.config;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Cache Manager configuration.
 */
@EnableCaching
@Configuration
public class CacheManagerConfiguration {

    /**
     * Configure and return new ConcurrentMapCacheManager.
     *
     * @return Prepared ConcurrentMapCacheManager
     */
    @Bean
    public CacheManager localMapCacheManager() {
        // With no cache names given, ConcurrentMapCacheManager creates each cache on first use, so
        // any cache name used by a caching annotation works without being declared here.
        return new ConcurrentMapCacheManager();
    }
}
