// Stand-in for the hosting platform's context holder, written for this project.
package org.dalnovan.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Gives static code the running application context (declared as a bean by the platform
 * configuration).
 */
public class ApplicationContextHolder implements ApplicationContextAware {

    private static volatile ApplicationContext context;

    public static ApplicationContext getApplicationContext() {
        return context;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }
}
