/*
 * Registers as the manager for CustomerNotificationExtensionHandler beans by passing that type to
 * the ExtensionManager base. It also tells the base to go on after a handler reports handled.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerNotificationExtensionManager")
public class CustomerNotificationExtensionManager extends ExtensionManager<CustomerNotificationExtensionHandler> {

    public CustomerNotificationExtensionManager() {
        super(CustomerNotificationExtensionHandler.class);
    }

    /**
     * Every handler hears about every notice.
     */
    @Override
    public boolean continueOnHandled() {
        return true;
    }
}
