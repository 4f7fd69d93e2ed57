// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import javax.persistence.PostPersist;
import javax.persistence.PostUpdate;

import org.dalnovan.common.util.ApplicationContextHolder;
import org.springframework.context.ApplicationContext;

/**
 * Publishes every customer that has just been inserted or updated as an application event
 * (payload: the Customer), so listeners can react with {@code @EventListener(Customer.class)}.
 */
public class CustomerPersistedEntityListener {

    @PostPersist
    @PostUpdate
    public void customerUpdated(Object entity) {
        if (!(entity instanceof Customer)) {
            return;
        }
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        // Outside a running context (plain JPA use) there is no one to tell.
        if (context != null) {
            context.publishEvent(entity);
        }
    }
}
