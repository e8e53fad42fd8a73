/*
 * Mutable job settings with Lombok getters and setters. The fields are protected, so subclasses
 * can use them directly.
 */
package org.norsator.pos.context.service.model;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class JobConfig {
    protected String beanName;
    protected boolean enabled;
    protected JobType type;
    protected String expression;
    protected boolean useRandomStartTime;
    protected boolean clusterEnabled;
    protected String initialDelay;

    public enum JobType {
        CRON,
        PERIODIC
    }

    @Override
    public String toString() {
        // Prints five fields, comma-separated. clusterEnabled and initialDelay are left out.
        return String.format("%s, %s, %s, %s, %s", beanName, enabled, type, expression, useRandomStartTime);
    }
}
