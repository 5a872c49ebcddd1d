/*
 * Enables processing of Spring @Scheduled tasks unless the connector.scheduling.enabled property
 * is set to false; when the property is absent, scheduling stays on.
 */
package org.renvano.gmc.connector.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@Configuration
@EnableScheduling
@ConditionalOnProperty(name = "connector.scheduling.enabled", matchIfMissing = true)
public class SchedulingConfiguration implements SchedulingConfigurer {
    /**
     * Adds no tasks and sets no scheduler, so the registrar keeps its defaults.
     */
    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
    }
}
